/*
 * Sets up the app process and holds process-wide state that other screens and services read
 * through static fields. In the main process it initialises the database, the HTTP client and the
 * IM SDK. It also routes every incoming IM message batch through fitMessage, which turns custom
 * call, gift and system messages into EventDto posts on EventBus or opens a call screen directly.
 * Push notifications are built by createNotification and its two notification helpers, which share
 * one notification id and one channel. An activity list kept by the lifecycle callbacks backs the
 * top-activity getters, the finish helpers and exit; a started-activity counter detects the move
 * to the background.
 */
package com.brilelio.meichat.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.widget.ImageView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.danikula.videocache.HttpProxyCacheServer;
import com.devil.library.media.MediaSelectorManager;
import com.devil.library.media.common.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.brilelio.meichat.NetworkChange;
import com.brilelio.meichat.R;
import com.brilelio.meichat.app.event.OfflineRecCall;
import com.brilelio.meichat.app.ui.activity.SplashActivity;
import com.brilelio.meichat.call.ILiveSDKManager;
import com.brilelio.meichat.chat.bean.CallUserListBean;
import com.brilelio.meichat.chat.bean.OutLineReceiveCallBean;
import com.brilelio.meichat.chat.bean.UnReadUserTopListBean;
import com.brilelio.meichat.chat.event.ReadReceiptEvent;
import com.brilelio.meichat.chat.model.MissCallRecordBean;
import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.common.http.MichatOkHttpUtils;
import com.brilelio.meichat.common.http.RetryAndChangeIpInterceptor;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.home.HomeIntentManager;
import com.brilelio.meichat.impush.IMEventService;
import com.brilelio.meichat.login.service.InitImService;
import com.brilelio.meichat.new_message_db.DBManager;
import com.brilelio.meichat.new_message_db.MessageDBUtils;
import com.brilelio.meichat.newcall.ChatSysBean;
import com.brilelio.meichat.newcall.EventDto;
import com.brilelio.meichat.newcall.MessageIncome;
import com.brilelio.meichat.newcall.NewSpeedVideoActivity;
import com.brilelio.meichat.newcall.NewSpeedVoiceActivity;
import com.brilelio.meichat.newcall.VideoActivity;
import com.brilelio.meichat.newcall.VoiceActivity;
import com.brilelio.meichat.newcall.service.FloatingSpeedDisplayService;
import com.brilelio.meichat.newcall.service.FloatingSpeedVideoDisplayService;
import com.brilelio.meichat.push.PushBean;
import com.brilelio.meichat.push.PushService;
import com.brilelio.meichat.utils.FileUtil;
import com.brilelio.meichat.utils.SPUtil;
import com.brilelio.meichat.utils.SoundPlayUtils;
import com.brilelio.meichat.utils.StartCoreProcessUtil;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.rom.RomUtils;
import com.mm.framework.http.cookie.CookieJarImpl;
import com.mm.framework.http.cookie.store.MemoryCookieStore;

import com.mm.framework.klog.KLog;
import com.mm.qcloud.tlslib.service.TlsBusiness;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMMessageReceipt;
import com.tencent.TIMMessageReceiptListener;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class MiChatApplication extends MultiDexApplication {
    /**
     * Set to each activity as it starts, by the lifecycle callbacks registered in onCreate; only
     * the main process registers them.
     */
    public static Activity TopActivity;//当前处在 前台 Activity
    /**
     * Number of activities started but not yet stopped. onCreate resets it to 0 before the
     * callbacks are registered, and a value of 0 after a stop means no activity of this process is
     * visible.
     */
    public static int mCount ;
    /**
     * Tags compared in fitMessage against the ext bytes of a message's first custom element, to
     * choose how that message is routed.
     */
    public static String GIFT = "gift";
    public static String SAYHI = "say_hi";

    public static String HEART = "call_listen";
    /**
     * Call tags: fitMessage treats "1" and "4" as voice calls and "2" and "3" as video calls, and
     * picks the normal or speed screen by which of the pair matched.
     */
    public static String VOICE = "1";
    public static String SPEEDVOICE = "4";
    public static String VIDEO = "2";
    public static String SPEEDVIDEO = "3";
    public static String CHARGE = "charge";
    public static String SYSTEM = "system";
    public static String BALANCE = "lack_of_balance";
    public static String DYNAMIC = "dynamic";

    /**
     * Values of ChatSysBean's status field that fitMessage compares. Call_SysEnd is checked only
     * in the video branch; the voice branch uses userAction 134 for that case.
     */
    public static String Call_Come = "1";
    public static String Call_Answer = "2";
    public static String Call_Cancel = "3";
    public static String Call_Out = "4";
    public static String Call_Refuse = "5";
    public static String Call_End = "6";
    public static String Call_SysEnd = "7";

    public static String VideoServer = "videoserver";
    public static String VoiceServer = "voiceserver";

    /**
     * Base host read by initHost from preferences and handed with hostList to the OkHttp
     * interceptor when the client is built.
     */
    public static String HOST;
    /**
     * Filled by initHost with the default host only, appended once per onCreate.
     */
    public static List<String> hostList = new ArrayList<>();
    public static List<MissCallRecordBean> missCallRecordBeanList = new ArrayList<>();
    public static List<CallUserListBean> callUserListBean = new ArrayList<>();

    /**
     * Action of the most recent notification that passed the permission check in
     * createNotification.
     */
    public static String PUSH_ACTION;


    public static int call_status = 0;
    public static int BadgeNum = 0;

    public static List<OutLineReceiveCallBean> hadHungupUserList = new ArrayList<>();

    public static boolean isCall = false;
    /**
     * 是否是语音倍速聊天
     */
    public static boolean isOnSpeed=false;
    /**
     * 是否在语音聊天中挂断对方并接听了接听的是倍速电话
     */
    public static boolean isOnSpeedAudio = false;
    /**
     * 是否在视频聊天中挂断对方并接听了接听的是倍速电话
     */
    public static boolean isOnSpeedBackAudio = false;
    public static boolean isOnSpeedBackVideo = false;

    public static String pair_free_time = "8";
    public static String quick_pay = "8";

    /**
     * True for the first 15 seconds after onCreate. While it is set, fitMessage opens no call
     * screen for an incoming call and stops routing the rest of that batch.
     */
    public static boolean isRefuseCall=false;
    public static boolean isLoginngIM=false;
    public static boolean isLoginOk=false;
    public static boolean isLoginHomeActivity=false;
    public static boolean isBackground = false;

    public static List<UnReadUserTopListBean> unReadUserTopListBeanList = new ArrayList<>();
    /**
     * Fetched lazily by both notification methods on first use and reused afterwards.
     */
    private NotificationManager notifManager;
    /**
     * Assigned in the constructor, so it is available before onCreate runs, and to code in every
     * process.
     */
    private static MiChatApplication instance;
    /**
     * Created lazily by getProxy and kept for the life of the process.
     */
    private HttpProxyCacheServer proxy;

    /**
     * Read in onActivityStarted; when true on an OPPO or vivo ROM, the first activity start opens
     * the permission prompt.
     */
    public static boolean needAutoStartPermission = false;//是否需要自启动权限

    /**
     * Returns the single application object. It is only null if called before the constructor has
     * run.
     */
    public static MiChatApplication getContext(){
        return instance;
    }

    public MiChatApplication() {
        instance = this;
    }

    @Override
    public void onCreate() {
        // Runs on the main thread, so every Handler created here posts back to the main thread.
        super.onCreate();

        // Opens the startup window in which incoming call requests are not answered with a call
        // screen; the delayed task closes it 15000 ms later.
        isRefuseCall =true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefuseCall=false;
            }
        },15000);

        // Must run before the background thread below builds the OkHttp client, because the
        // interceptor is constructed with HOST and hostList.
        initHost();
        initUmeng();//初始化友盟
        Log.e("kljllll", "onCreate: "+HOST );
        // shouldInit is true only in the process named after the package. Other processes skip
        // database, IM, lock service and lifecycle setup, but still reach the network receiver,
        // TRTC listener, image loader and push registration below.
        if (shouldInit()) {
            // Database, cache directory, sound, DBFlow and HTTP client setup run on this thread,
            // so they are not guaranteed to be finished when onCreate returns and the main thread
            // goes on.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //初始化db
                    DBManager.init(MiChatApplication.getContext());
                    //创建缓存文件
                    FileUtil.createCacheDir();
                    SoundPlayUtils.getInstance().init(MiChatApplication.this);
                    KLog.init(false);
                    FlowConfig flowConfig = new FlowConfig.Builder(MiChatApplication.this).build();
                    FlowManager.init(flowConfig);
                    CookieJarImpl cookieJar = new CookieJarImpl(new MemoryCookieStore());
                    // No automatic retry on connection failure, 25-second connect and read
                    // timeouts, and cookies kept only in memory, so they are lost when the process
                    // dies.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .retryOnConnectionFailure(false)
                            .connectTimeout(25, TimeUnit.SECONDS)
                            .readTimeout(25, TimeUnit.SECONDS)
                            .cookieJar(cookieJar)
                            .addInterceptor(new RetryAndChangeIpInterceptor(HOST,hostList))
                            .build();
                    // Installs the client into MichatOkHttpUtils; requests made through it before
                    // this line runs do not get this configuration.
                    MichatOkHttpUtils.initClient(okHttpClient);
                }
            }).start();
            //应用生命周期监听
            Foreground.init(this);
            TlsBusiness.init(getContext());
            InitImService.start(getContext());
            //初始化
            ILiveSDKManager.getInstance();

            // A second main-process check, this time from the IM SDK. Read receipts, the offline
            // push listener and the message listener are registered only when it holds.
            if (MsfSdkUtils.isMainProcess(getContext())) {
                //已读回调
                TIMManager.getInstance().enableReadReceipt();
                // For each receipt, takes the peer of its conversation and marks that peer read in
                // the local database. It then posts one ReadReceiptEvent carrying all the peers.
                // For example, receipts from peers A and B run updatePeerRead(A) and
                // updatePeerRead(B), then post ["A","B"]. A null or empty list posts nothing. An
                // exception stops the loop, and no event is posted for that batch.
                TIMManager.getInstance().setMessageReceiptListener(new TIMMessageReceiptListener() {
                    @Override
                    public void onRecvReceipt(List<TIMMessageReceipt> receipts) {
                        if (receipts!=null){
                            try {
                                int size = receipts.size();
                                if (size!=0){
                                    // Sized from the first size() call; the loop reads size()
                                    // again, so the list must not change during the loop.
                                    String[] mString = new String[size];
                                    for (int i =0;i<receipts.size();i++){

                                        mString [i] = (receipts.get(i).getConversation().getPeer());
                                        MessageDBUtils.updatePeerRead(mString[i]);

                                    }
                                    EventBus.getDefault().post(new ReadReceiptEvent(mString));
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                });

                //离线通知
                TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                    @Override
                    public void handleNotification(TIMOfflinePushNotification notification) {
                        // Only notifications whose group option is ReceiveAndNotify are forwarded
                        // to setNotificationToActivity, with the content, conversation id and
                        // conversation type.
                        if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify){
                            //消息被设置为需要提醒
                            setNotificationToActivity(notification.getContent(),notification.getConversationId(),notification.getConversationType());
                        }
                    }
                });


                // Every new-message batch from the IM SDK goes through fitMessage for routing.
                TIMManager.getInstance().addMessageListener(new TIMMessageListener() {
                    @Override
                    public boolean onNewMessages(List<TIMMessage> list) {
                        fitMessage(list);
                        return false; //返回true将终止回调链，不再调用下一个新消息监听器
                    }
                });

            }

            // Reads the lock setting from the "sys_setting" preferences. When it is false, which
            // is also the default, the IM event service is bound and started.
            boolean islock = new SPUtil("sys_setting").getBoolean(SPUtil.KEY_ISLOCK, false);
            if (!islock) {
                initLockService();
            }

            //启动后开启定时器
            AppFirstLunchSetFlag();
            //初始化activity生命周期回调
            mCount=0;
            // Registered only in the main process, so the activity list, TopActivity and mCount
            // are maintained there alone.
            registerActivityLifecycleCallbacks();
        }

        // Registered in every process, so each process gets its own NetworkChange delivery on
        // connectivity changes.
        IntentFilter filter=new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(NetworkChange.getInstance(),filter);

        // TRTC's shared instance gets a listener whose three overrides only call the base
        // implementation.
        TRTCCloud trtcCloud = TRTCCloud.sharedInstance(this.getApplicationContext());
        trtcCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                super.onError(errCode, errMsg, extraInfo);
            }

            @Override
            public void onEnterRoom(long result) {
                super.onEnterRoom(result);
            }

            @Override
            public void onExitRoom(int reason) {
                super.onExitRoom(reason);
            }
        });

        // Image loader setup and push registration run in every process, not only the main one.
        addLoader();
        initPush();

    }


    /**
     * Does nothing when AppConstants.IS_MI is set or when the user has turned off notifications
     * for the app. Otherwise it stores the action in PUSH_ACTION and shows a text notification at
     * once. When pushBean has an image, it first loads the image as a bitmap and shows the
     * notification with it as the large icon. A failed or cleared load falls back to text.
     */
    public void createNotification(String aTitle,PushBean pushBean,Context context){
        if (!AppConstants.IS_MI) {
            Log.d("2333333333333333", "createNotification: "+pushBean.toString());
            String content = pushBean.getContent();
            String action = pushBean.getAction();
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            if (manager.areNotificationsEnabled()) {//判断当前app通知权限是否开启
                PUSH_ACTION = action;
                if (pushBean.getImg() == null) {
                    notification(aTitle, content, action, context);
                } else {
                    // The image load is asynchronous; the notification appears only when one of
                    // the target callbacks below runs.
                    GlideInstance.with(this)
                            .asBitmap()
                            .load(pushBean.getImg())
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                    notification(aTitle, content, action, resource, context);

                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    // An image that cannot be loaded leaves a text-only notification.
                                    notification(aTitle, content, action, context);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                    // Glide calls this when the target is cleared, so a text-only
                                    // notification is posted in that case as well.
                                    notification(aTitle, content, action, context);
                                }
                            });
                }
            }

        }
    }

    /**
     * Posts one notification with a large bitmap icon. Because NOTIFY_ID is fixed at 0, each call
     * replaces the notification shown before, including one from the text-only variant. Tapping it
     * opens SplashActivity with the push action in the "action" extra.
     */
    private void notification(String aTitle, String aMessage, String action,Bitmap bitmap, Context context) {
        final int NOTIFY_ID = 0;
        String id = "通知";
        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService
                    (Context.NOTIFICATION_SERVICE);
        }

        NotificationCompat.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // A channel is created only once for the id "通知". Android keeps the importance and
            // vibration of an existing channel, so changing these values here does not affect
            // devices where the channel already exists.
            NotificationChannel mChannel = notifManager.getNotificationChannel(id);
            if (mChannel == null) {
                mChannel = new NotificationChannel(id, id, importance);
                mChannel.enableVibration(true);
                // The pattern alternates off and on durations in milliseconds, starting with a 100
                // ms wait.
                mChannel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L}); //震动的模式
                notifManager.createNotificationChannel(mChannel);
            }
            builder = new NotificationCompat.Builder(context, id);
            //点击通知跳转


            Intent intent1 = new Intent(context, SplashActivity.class);
            intent1.putExtra("action", action);
            // With CLEAR_TOP and SINGLE_TOP, an existing SplashActivity at the top of the task
            // receives the intent instead of a new instance being created, and activities above it
            // are cleared.
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
            // notification and replaces its "action" extra with the latest value. For example,
            // pushes with actions a and then b both open with b.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentTitle(aTitle)                            //标题
                    .setSmallIcon(R.drawable.app_logo)  //小图标
                    .setLargeIcon(bitmap)  //大图标
                    .setContentText(aMessage)                          //内容
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker(aMessage)  //收到信息后状态栏显示的文字信息
                    .setVibrate(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});


        } else {
            // Before Android O the channel id is ignored, so the HIGH priority set below takes the
            // place of the channel's importance.
            builder = new NotificationCompat.Builder(context, id);

            //点击通知跳转


            Intent intent1 = new Intent(context, SplashActivity.class);
            intent1.putExtra("action", action);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentTitle(aTitle)                            //标题
                    .setLargeIcon(bitmap)  //大图标
                    .setSmallIcon(R.drawable.app_logo)  //小图标
                    .setContentText(aMessage)                          //内容
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker(aMessage)  //收到信息后状态栏显示的文字信息
                    .setVibrate(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L})
                    .setPriority(Notification.PRIORITY_HIGH);  //设置该通知优先级


        }
        Notification notification = builder.build();
        notifManager.notify(NOTIFY_ID, notification);

    }


    /**
     * Text-only variant of the method above, with the same id 0, channel and tap intent, but no
     * large icon.
     */
    private void notification(String aTitle, String aMessage, String action, Context context) {
        final int NOTIFY_ID = 0;
        String id = "通知";
        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService
                    (Context.NOTIFICATION_SERVICE);
        }

        NotificationCompat.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = notifManager.getNotificationChannel(id);
            if (mChannel == null) {
                mChannel = new NotificationChannel(id, id, importance);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L}); //震动的模式
                notifManager.createNotificationChannel(mChannel);
            }
            builder = new NotificationCompat.Builder(context, id);
            //点击通知跳转


            Intent intent1 = new Intent(context, SplashActivity.class);
            intent1.putExtra("action", action);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentTitle(aTitle)                            //标题
                    .setSmallIcon(R.drawable.app_logo)  //小图标
                    .setContentText(aMessage)                          //内容
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker(aMessage)  //收到信息后状态栏显示的文字信息
                    .setVibrate(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});


        } else {
            builder = new NotificationCompat.Builder(context, id);

            //点击通知跳转


            Intent intent1 = new Intent(context, SplashActivity.class);
            intent1.putExtra("action", action);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentTitle(aTitle)                            //标题
                    .setSmallIcon(R.drawable.app_logo)  //小图标
                    .setContentText(aMessage)                          //内容
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker(aMessage)  //收到信息后状态栏显示的文字信息
                    .setVibrate(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L})
                    .setPriority(Notification.PRIORITY_HIGH);  //设置该通知优先级


        }
        Notification notification = builder.build();
        notifManager.notify(NOTIFY_ID, notification);

    }

    /**
     * Registers the device with the push service; a failure is only logged, and there is no retry.
     */
    private void initPush(){
        PushServiceFactory.init(this);
        CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        cloudPushService.register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("23333333333333333", "cloudPushService 初始化成功：" + response);
                // The device id is read again from the factory after registration succeeds.
                Log.d("23333333333333333", "onSuccess: " + PushServiceFactory.getCloudPushService().getDeviceId());
                // A signed-in user's push id goes to the backend, so that pushes reach this device.
                if (!StringUtil.isEmpty(AppConstants.SELF_ID)) {
                    PushService.getInstance().bindPushId();
                }

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("23333333333333333", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    /**
     * The analytics SDK is set up in every process, before the main-process check.
     */
    private void initUmeng(){
        UMConfigure.init(this,
                UMConfigure.DEVICE_TYPE_PHONE, null);

        // Pages are recorded manually in LEGACY_MANUAL mode. A return within 1000 * 30 = 30000 ms
        // of leaving the app continues the same session.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        MobclickAgent.setSessionContinueMillis(1000 * 30);

    }

    /**
     * Gives the media selector an image loader that draws each path with Glide into the given
     * view.
     */
    private void addLoader(){
        MediaSelectorManager.getInstance().initImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                GlideInstance.with(context)
                        .load(path)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false from both listener callbacks lets Glide apply
                                // its default handling: it sets the image, or the error drawable.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imageView);
            }
        });
    }


    void setNotificationToActivity(String contentStr, String userId, TIMConversationType type){
    }

    /** A call message's payload, or null when it is no JSON object or carries no status. */
    private static ChatSysBean parseCallBean(String data) {
        // JsonParseException covers malformed input and type mismatches. A parse that yields no
        // object, or an object with a null status, also returns null, and callers then skip the
        // message.
        try {
            ChatSysBean bean = new Gson().fromJson(data, ChatSysBean.class);
            return bean == null || bean.getStatus() == null ? null : bean;
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Routes each message in the batch by the type of its first element, so every message is
     * assumed to have at least one element. Null entries are skipped. Custom messages are
     * dispatched by their ext tag. Call messages are dispatched by the status in their JSON data:
     * an incoming call may open a call screen or end the loop, and each other status becomes an
     * EventDto code posted on EventBus.
     */
    private void fitMessage(List<TIMMessage> list) {

        for (TIMMessage message : list) {
            if (message == null) {
                continue;
            }
            // Only the first element decides how a message is routed. A non-custom message is
            // posted on its own as Chat_Messge.
            if (TIMElemType.Custom != message.getElement(0).getType()) {
                EventDto videodto = new EventDto();
                videodto.setCode(EventDto.Chat_Messge);
                videodto.setMsgs(Collections.singletonList(message));
                EventBus.getDefault().post(videodto);
                continue;
            }
            TIMCustomElem customElem = (TIMCustomElem) message.getElement(0);
            // Both byte arrays are decoded with the platform default charset, which is UTF-8 on
            // Android.
            String ext = new String(customElem.getExt());
            String data = new String(customElem.getData());

            if (HEART.equals(ext)) {//心跳
                // A heartbeat marks its conversation read up to this message, then deletes the
                // message locally once that succeeds. Errors are ignored, and no event is posted.
                message.getConversation().setReadMessage(message, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess() {
                        message.remove();
                    }
                });
                //删除不显示
            } else if (GIFT.equals(ext)) {//礼物
                // Gift, system and greeting messages are posted with the message attached, each
                // under its own EventDto code.
                EventDto videodto = new EventDto();
                videodto.setCode(EventDto.Chat_GIFT);
                videodto.setMessage(message);
                EventBus.getDefault().post(videodto);

            }else if (SYSTEM.equals(ext)) {//系统消息
                EventDto systemdto = new EventDto();
                systemdto.setCode(EventDto.Chat_SYSTEM);
                systemdto.setMessage(message);
                EventBus.getDefault().post(systemdto);

            } else if (SAYHI.equals(ext)) {//招呼
                EventDto sayhidto = new EventDto();
                sayhidto.setCode(EventDto.Chat_SAYHI);
                sayhidto.setMessage(message);
                EventBus.getDefault().post(sayhidto);
            }else if (DYNAMIC.equals(ext)) {
                // Only the code is posted; subscribers receive no message for a dynamic update.
                EventDto dto = new EventDto();
                dto.setCode(EventDto.Chat_DYNAMIC);
                EventBus.getDefault().post(dto);
            }else if (BALANCE.equals(ext)) {//余额不足
            }  else {
                // The literal "4" is the same value as SPEEDVOICE. Tag "1" opens VoiceActivity and
                // "4" opens NewSpeedVoiceActivity.
                if (VOICE.equals(ext) ||"4".equals(ext)) {
                    ChatSysBean surebean = parseCallBean(data);
                    if (surebean == null) {
                        continue;
                    }
                    // getStatus cannot be null here, because parseCallBean already discarded such
                    // beans. When the startup window is open, a voice or video call activity is
                    // running, or a floating speed service is started, the break ends the whole
                    // loop. Later messages in this batch, of any kind, are then not routed.
                    if (surebean.getStatus().equals(Call_Come)) {
                        //接收新音频通话请求
                        //1.查询当前app的内部有无音频通话在进行中
                        if (!isRefuseCall&&!VoiceActivity.isvoice && !VideoActivity.isvideo && !FloatingSpeedDisplayService.isStarted && !FloatingSpeedVideoDisplayService.isStarted) {
                            //2.无则，进入通话页面
                            int number = 1;
                            // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is
                            // required. The screen receives the raw JSON as "value" and number 1.
                            // For example, ext "4" with status "1" while idle opens
                            // NewSpeedVoiceActivity.
                            Intent intent = new Intent(getContext(), VOICE.equals(ext)?VoiceActivity.class:NewSpeedVoiceActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("number", number);
                            intent.putExtra("value", data);
                            getContext().startActivity(intent);
                            //删除这条消息
                            message.remove();
                        } else {
                            //3.有则，不再处理后续消息
                            break;
                        }
                    } else if (surebean.getStatus().equals(Call_Answer)) {
                        // Answer events carry only the message. Cancel, out, refuse, end and
                        // system-end events also attach the parsed bean.
                        EventDto voicedto = new EventDto();
                        voicedto.setCode(EventDto.Call_Answer);
                        voicedto.setMessage(message);
                        EventBus.getDefault().post(voicedto);
                    } else if (surebean.getStatus().equals(Call_Cancel)) {
                        EventDto voicedto = new EventDto();
                        voicedto.setCode(EventDto.Call_Cancel);
                        voicedto.setChatSysBean(surebean);
                        voicedto.setMessage(message);
                        EventBus.getDefault().post(voicedto);
                    } else if (surebean.getStatus().equals(Call_Out)) {
                        EventDto voicedto = new EventDto();
                        voicedto.setCode(EventDto.Call_Out);
                        voicedto.setChatSysBean(surebean);
                        voicedto.setMessage(message);
                        EventBus.getDefault().post(voicedto);
                    } else if (surebean.getStatus().equals(Call_Refuse)) {
                        EventDto voicedto = new EventDto();
                        voicedto.setCode(EventDto.Call_Refuse);
                        voicedto.setChatSysBean(surebean);
                        voicedto.setMessage(message);
                        EventBus.getDefault().post(voicedto);
                    } else if (surebean.getStatus().equals(Call_End)) {
                        EventDto voicedto = new EventDto();
                        voicedto.setCode(EventDto.Call_End);
                        voicedto.setChatSysBean(surebean);
                        voicedto.setMessage(message);
                        EventBus.getDefault().post(voicedto);
                    }else if (surebean.getUserAction() == 134) {
                        // Reached only when the status matched none of the values above and
                        // userAction is 134. The event is then posted as a system end.
                        EventDto voicedto = new EventDto();
                        voicedto.setCode(EventDto.Call_SysEnd);
                        voicedto.setMessage(message);
                        voicedto.setChatSysBean(surebean);

                        EventBus.getDefault().post(voicedto);
                    }

                }else if (VIDEO.equals(ext)||"3".equals(ext)){
                    // The literal "3" is the same value as SPEEDVIDEO. Tag "2" opens VideoActivity
                    // and "3" opens NewSpeedVideoActivity, under the same busy checks as voice.
                    ChatSysBean surebean = parseCallBean(data);
                    if (surebean == null) {
                        continue;
                    }
                    if (surebean.getStatus().equals(Call_Come)) {
                        //接收新视频通话请求
                        //1.查询当前app的内部有无视频通话在进行中
                        if (!isRefuseCall && !VideoActivity.isvideo && !VoiceActivity.isvoice && !FloatingSpeedVideoDisplayService.isStarted && !FloatingSpeedDisplayService.isStarted) {
                            //2.无则，进入通话页面
                            int number = 1;
                            // Same launch as the voice branch: new task, number 1, raw JSON in
                            // "value".
                            Intent intent = new Intent(getContext(), VIDEO.equals(ext)?VideoActivity.class:NewSpeedVideoActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("number", number);
                            intent.putExtra("value", data);
                            getContext().startActivity(intent);
                            //删除这条消息
                            message.remove();
                        } else {
                            //3.有则，不再处理后续消息
                            break;
                        }
                    } else if (surebean.getStatus().equals(Call_Answer)) {
                        EventDto voicedto = new EventDto();
                        voicedto.setCode(EventDto.Call_Answer);
                        voicedto.setMessage(message);
                        EventBus.getDefault().post(voicedto);
                    } else if (surebean.getStatus().equals(Call_Cancel)) {
                        EventDto voicedto = new EventDto();
                        voicedto.setCode(EventDto.Call_Cancel);
                        voicedto.setChatSysBean(surebean);
                        voicedto.setMessage(message);
                        EventBus.getDefault().post(voicedto);
                    } else if (surebean.getStatus().equals(Call_Out)) {
                        EventDto voicedto = new EventDto();
                        voicedto.setCode(EventDto.Call_Out);
                        voicedto.setChatSysBean(surebean);
                        voicedto.setMessage(message);
                        EventBus.getDefault().post(voicedto);
                    } else if (surebean.getStatus().equals(Call_Refuse)) {
                        EventDto voicedto = new EventDto();
                        voicedto.setCode(EventDto.Call_Refuse);
                        voicedto.setChatSysBean(surebean);
                        voicedto.setMessage(message);
                        EventBus.getDefault().post(voicedto);
                    } else if (surebean.getStatus().equals(Call_End)) {
                        EventDto voicedto = new EventDto();
                        voicedto.setCode(EventDto.Call_End);
                        voicedto.setChatSysBean(surebean);
                        voicedto.setMessage(message);
                        EventBus.getDefault().post(voicedto);
                    }else if (surebean.getStatus().equals(Call_SysEnd)) {
                        // In the video branch a system end is recognised by status "7", not by
                        // userAction.
                        EventDto voicedto = new EventDto();
                        voicedto.setCode(EventDto.Call_SysEnd);
                        voicedto.setMessage(message);
                        voicedto.setChatSysBean(surebean);
                        EventBus.getDefault().post(voicedto);
                    }
                }else if ("CallNotification".equals(ext)){
                    // Handles only userAction 134. It copies sender, action, both room ids and
                    // call type into a new bean, with no status set, and posts a system-end event.
                    // Any exception, including one from a missing parse result, is printed, and
                    // the message is dropped.
                    try {
                        MessageIncome income = new Gson().fromJson(data, MessageIncome.class);
                        if (income.getUserAction() ==134){
                            ChatSysBean surebean = new ChatSysBean();
                            surebean.setSender(income.getSender());
                            surebean.setUserAction(income.getUserAction());
                            surebean.setAVRoomID(income.getAVRoomID());
                            surebean.setRoom_id(income.getRoomId());
                            surebean.setCallType(income.getCallType());

                            EventDto voicedto = new EventDto();
                            voicedto.setCode(EventDto.Call_SysEnd);
                            voicedto.setMessage(message);
                            voicedto.setChatSysBean(surebean);
                            EventBus.getDefault().post(voicedto);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Creates a minimum-importance channel on Android O and later, then binds IMEventService with
     * BIND_AUTO_CREATE and also starts it. It runs again whenever the binding disconnects.
     */
    public void initLockService() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("leeboo", "leeboo", NotificationManager.IMPORTANCE_MIN);
            manager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(this, IMEventService.class);
        bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // On disconnect, this binding is dropped and the service is bound and started
                // again.
                unbindService(this);
                // Re-running this method recreates the channel, which is harmless for an existing
                // id, and binds and starts the service again.
                initLockService();
            }
        }, Context.BIND_AUTO_CREATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A service started this way must call startForeground soon after it starts, or the
            // system stops it.
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        StartCoreProcessUtil.start();
    }

    /**
     * HOST comes from KEY_CURRENTHOST in the "sys_setting" preferences and defaults to YUEPAOHOST.
     * hostList always receives YUEPAOHOST, even when a different saved host is used as HOST.
     */
    private void initHost(){

        HOST = new SPUtil("sys_setting").getString(SPUtil.KEY_CURRENTHOST,HttpApi.YUEPAOHOST);
        hostList.add(HttpApi.YUEPAOHOST);
    }

    /**
     *  App启动后延时切换flag
     */
    void AppFirstLunchSetFlag(){
        // After OfflineRecCall.appLunchTime milliseconds, OfflineRecCall.initFlag is set to true
        // on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OfflineRecCall.initFlag=true;
            }
        },OfflineRecCall.appLunchTime);
    }

    private void initThirdPush(){

    }

    /*-----------------------------------------------------*/
    /**
     * activity归属的Application
     */
    private List<Activity> activities = new ArrayList<Activity>();

    /**
     * 添加Activity到Application中
     */
    public void addActivity(Activity activity) {
        // Called from onActivityCreated, so the list is in creation order. An activity brought to
        // the front again is not moved to the end.
        activities.add(activity);
    }

    /**
     * 结束一个activity
     */
    public void finishActivity(Activity activity) {
        // A null argument is ignored. Removal here and again in onActivityDestroyed is harmless,
        // because the second remove finds nothing.
        if (null != activity) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * 退出
     */
    public void exit() {

        // finish only schedules destruction, so the list is not modified while this loop runs.
        // System.exit then ends the process.
        for (Activity activity : activities) {
            if (null != activity) {
                activity.finish();
            }
        }
        System.exit(0);
    }

    /**
     * 取得栈顶的 activity
     */
    public Activity getTopActivity() {
        // Returns the most recently created activity in the list, or null when the list is empty
        // or that activity is finishing. For example, with list [A, B, C] it returns C.
        if (null != activities && activities.size() > 0) {
            Activity activity = activities.get(activities.size() - 1);
            if (null != activity && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 取得栈顶的 activity的Top activity
     */
    public Activity getTop2Activity() {
        // Needs at least two entries. With [A, B, C] it returns B, unless B is finishing.
        if (null != activities && activities.size() > 1) {
            Activity activity = activities.get(activities.size() - 2);
            if (null != activity && !activity.isFinishing()) {
                return activity;
            }
        }

        return null;

    }

    public List<Activity> getAllActivity() {
        // Returns the live list, so changes made by a caller alter the tracking used by every
        // method here.
        return null != this.activities ? this.activities : null;
    }
    /**
     * 取得栈顶的 activity的Top activity的TOP activity
     */
    public Activity getTop3Activity() {
        // Needs at least three entries. With [A, B, C] it returns A.
        if (null != activities && activities.size() > 2) {
            Activity activity = activities.get(activities.size() - 3);
            if (null != activity && !activity.isFinishing()) {
                return activity;
            }
        }

        return null;

    }
    /**
     * 清理所有Activity
     */
    public void finishActivity() {
        // Iterates over a copy, so removing from activities inside the loop cannot cause a
        // ConcurrentModificationException.
        List<Activity> activitieList = new ArrayList<>();
        activitieList.addAll(activities);
        for (Activity activity : activitieList) {
            if (null != activity) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }



    public void registerActivityLifecycleCallbacks() {

        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                TopActivity = activity;
                mCount++;
                // mCount == 1 means the first activity has just started after none were visible.
                // The permission prompt appears only then, and only on OPPO or vivo ROMs when
                // needAutoStartPermission is set.
                if ((RomUtils.isOppo() || RomUtils.isVivo()) && needAutoStartPermission && mCount == 1){
                    HomeIntentManager.navToCommonPermissionActivity("自启动权限没有开启，语音和视频来电可能会无法及时接听哦~", "in://power?type=start", "自启动权限未开启");
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
               // Moving between screens starts the new activity before stopping the old one, so
               // mCount reaches 0 only when the app leaves the foreground. For example, starting A
               // gives 1, starting B gives 2, stopping A gives 1, and stopping B gives 0, which
               // stops any running floating speed services.
               mCount --;
               if (mCount ==0){
                   KLog.d("michatapplication__test",  "----mCount="+mCount+"----needAutoStartPermission="+needAutoStartPermission + "情侣前台到后台"+activity.getLocalClassName());

                   if (FloatingSpeedVideoDisplayService.isStarted){
                       stopService(new Intent(MiChatApplication.getContext(),FloatingSpeedVideoDisplayService.class));
                   }
                   if (FloatingSpeedDisplayService.isStarted){
                       stopService(new Intent(MiChatApplication.getContext(),FloatingSpeedDisplayService.class));
                   }

               }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Keeps the list free of destroyed activities, so the top-activity getters do not
                // return them.
                activities.remove(activity);
            }
        });
    }

    /**
     * Returns true only when the running-process list holds an entry with this process's pid and a
     * name equal to the package name, which is the main process.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Key-value store shared across the app through setDate and getDate.
     */
    public HashMap<String, Object> storeMap = new HashMap<String, Object>();  //存取东西
    public HashMap<Integer, String> endMap = new HashMap<>();
    public HashMap<Integer, String> startMap = new HashMap<>();
    public void setDate(String key, Object date) {
        storeMap.put(key, date);
    }
    /**
     * noRetain must not be null, because it is unboxed. When it is true the entry is removed after
     * reading, so a second call returns null. For example, setDate("k", x) followed by
     * getDate("k", true) returns x and then null.
     */
    public Object getDate(String key, Boolean noRetain) {
        Object obj = storeMap.get(key);
        if (noRetain) {
            storeMap.remove(key);  //取完后立刻销毁
        }
        return obj;
    }

    //开启缓存代理
    public static HttpProxyCacheServer getProxy(Context context) {
        // The context's application context must be a MiChatApplication, or the cast throws. The
        // proxy is built on first call and reused afterwards.
        MiChatApplication app = (MiChatApplication) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // The cache limit is 1024 * 1024 * 512 = 536,870,912 bytes (512 MiB), which still fits in
        // an int.
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024*1024*512)
                .build();
    }

}
