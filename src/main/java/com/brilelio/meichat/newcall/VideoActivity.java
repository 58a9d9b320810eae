/*
 * Runs one side of a one-to-one video call over TRTC and keeps the peer in step with custom IM
 * messages. initView parses the call JSON and prepares the shared TRTC instance with a local
 * camera preview, then starts ringing; the caller also starts a 60 s no-answer countdown. The room
 * is entered through addRoom, either when the callee taps answer or when the caller receives the
 * callee's Answer event. onEnterRoom then switches type to 2, swaps the buttons and starts the
 * in-call clock. Every way out goes through exitRoom and destroy_2, which tears down once; each
 * status sent first changes the shared bean in place.
 */
package com.brilelio.meichat.newcall;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.entity.GiftsListsInfo;
import com.brilelio.meichat.chat.event.CustomCallRecordEvent;
import com.brilelio.meichat.chat.event.SendGiftsEvent;
import com.brilelio.meichat.chat.ui.activity.MiChatActivity;
import com.brilelio.meichat.chat.ui.emoticons.SendGiftsViewPager;
import com.brilelio.meichat.chat.view.ChatGiftAnimation;
import com.brilelio.meichat.chat.view.FastCallBack;
import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.common.base.MichatBaseActivity;
import com.brilelio.meichat.common.base.PaseJsonData;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.common.utils.GlideUtils;
import com.brilelio.meichat.common.widget.CustomPopWindow;
import com.brilelio.meichat.home.entity.GiftFloatBean;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.service.GiftsService;
import com.brilelio.meichat.home.ui.widget.GiftFloatView;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.DrawUtils;
import com.brilelio.meichat.utils.SPUtil;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.TimeUtil;
import com.brilelio.meichat.utils.sendCustomCallRecordUtils;
import com.mm.framework.widget.CircleImageView;
import com.tencent.TIMMessage;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频通话页. The video counterpart of VoiceActivity: the "number" extra is the type (0 caller, 1
 * callee, 2 once the TRTC room is entered) and "value" the call's ChatSysBean JSON. Every state
 * change goes to the peer as a custom IM message with ext VIDEO.
 */
public class VideoActivity extends MichatBaseActivity implements ChatUilt.OnImMsgClick {
    /**
     * Set true in initView and back to false in destroy_2; being static, it is one flag shared by
     * every instance.
     */
    public static boolean isvideo = false;
    @BindView(R.id.video_brg)
    ImageView videoBrg;
    @BindView(R.id.video_head)
    CircleImageView videoHead;
    @BindView(R.id.video_name)
    TextView videoName;
    @BindView(R.id.video_txt)
    TextView videoTxt;
    @BindView(R.id.video_time)
    TextView videoTime;
    @BindView(R.id.video_btn1)
    TextView videoBtn1;
    @BindView(R.id.video_btn2)
    TextView videoBtn2;
    @BindView(R.id.video_btn3)
    TextView videoBtn3;
    @BindView(R.id.video_btn4)
    TextView videoBtn4;
    @BindView(R.id.video_btn5)
    TextView videoBtn5;
    @BindView(R.id.video_btn6)
    TextView videoBtn6;
    @BindView(R.id.trtc_lay)
    TRTCVideoLayoutManager mTRTCVideoLayout;
    @BindView(R.id.video_head_brg)
    ImageView videoHeadBrg;
    @BindView(R.id.video_progress2)
    SeekBar videoProgress2;
    @BindView(R.id.video_progress_txt1)
    TextView videoProgressTxt1;
    @BindView(R.id.video_play1)
    LinearLayout videoPlay1;
    @BindView(R.id.video_progress1)
    SeekBar videoProgress1;
    @BindView(R.id.video_progress_txt2)
    TextView videoProgressTxt2;
    @BindView(R.id.video_play2)
    LinearLayout videoPlay2;
    @BindView(R.id.video_zoom)
    ImageView videoZoom;
    @BindView(R.id.callAudioFloat)
    LinearLayout mFloatView;

    /**
     * Copied into mTRTCParams.sdkAppId in initTRTCSDK.
     */
    private static final int TRTC_SDK_APP_ID = 1400087584;
    /**
     * Ties the overlay-permission settings page opened by video_zoom to its result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 326;

    private GiftsService giftsService = new GiftsService();
    private String userid;            //  对方id
    private int roomid;               //  房间号
    private int type = 0;             //  通话类型，0是主叫，1是被叫，2是通话中
    private boolean isAudio = false;  //  是否静音
    private boolean ishand = true;    //  是否免提
    private boolean isBeauty = false; //  美颜面板是否打开
    private String data;              //  传递过来的数据
    /**
     * Only chooses which waiting text the caller sees in initview.
     */
    private boolean is_online;
    /**
     * In-call clock from setVideoTimes; it also drives the caller's heartbeat and the max-time
     * check.
     */
    private RxTimer rxTimer;
    /**
     * The caller's no-answer countdown; setVideoTimes cancels it once the room is entered.
     */
    private RxTimer waiTimer;
    private boolean isPlay = false;   //  主叫发送心跳
    /**
     * Latch so the max-time End path runs only once.
     */
    private boolean issend = false;
    /**
     * In seconds, from max_call_time; zero or less means no limit, because the check in
     * setVideoTimes requires maxtime > 0.
     */
    private long maxtime;
    /**
     * Elapsed in-call ms from rxTimer ticks; sent as the duration with End.
     */
    private long newtime;
    /**
     * Elapsed waiting ms while ringing on the caller's side; compared with 60,000 in setWaiTimer.
     */
    private long waittime;
    private ChatSysBean bean;
    private SendGiftsViewPager sendGiftsViewPager;
    private CustomPopWindow sendGiftWindow;
    private ChatGiftAnimation chatGiftAnimation;
    private GiftsListsInfo giftsListInfo;
    /**
     * Guards destroy_2, so the teardown runs once although exitRoom, onPause and onDestroy can all
     * reach it.
     */
    private boolean isDestroyed = false;

    /**
     * These start values also seed the sliders in initBeauty; the style and ruddy level are never
     * changed by the panel.
     */
    private int mBeautyStyle = TRTCCloudDef.TRTC_BEAUTY_STYLE_SMOOTH;
    private int mBeautyLevel = 5;
    private int mWhiteningLevel = 3;
    private int mRuddyLevel = 2;

    private TRTCCloud mTRTCCloud;
    private TRTCCloudDef.TRTCParams mTRTCParams;
    private TRTCCloudListener mTRTCListener;

    /**
     * Call clock for the call record: counts a second only when more than 900 ms passed since the
     * last counted one.
     */
    private Handler dateHandler = new Handler();
    /**
     * Wall-clock ms of the last counted second. addRoom sets it to 0, so the first run always
     * passes the 900 ms gate.
     */
    private long time;
    /**
     * Counted call ms, formatted into sendCustomCallRecordUtils.timeStr.
     */
    private long timer = 0;
    private Runnable TimerRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: a run 1003 ms after the last counted one passes the gate and adds 1000 ms
            // to timer. The repost sits inside the gate.
            if (Math.abs(time - System.currentTimeMillis()) > 900) {
                time = System.currentTimeMillis();
                timer = timer + 1000L;
                // From one hour on, the text includes hours; below that it has minutes and
                // seconds. Example: 3,600,000 ms takes the first branch.
                if (timer >= (3600 * 1000)) {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS((int) timer);
                } else {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS((int) timer);
                }
                dateHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // Keeps the screen on and shows the call over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    protected void initView() {
        super.initView();
        sendGiftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());
        chatGiftAnimation = new ChatGiftAnimation(this);
        // Set before the data check. If initView returns early, destroy_2 still clears it, because
        // that reset sits outside its bean check.
        isvideo = true;
        // Defaults to 0, the caller, when the extra is absent.
        type = getIntent().getIntExtra("number", 0);
        data = getIntent().getStringExtra("value");
        // Without the call JSON there is no room or peer, so the screen closes at once.
        if (StringUtil.isEmpty(data)) {
            finish();
            return;
        }
        bean = new Gson().fromJson(data, ChatSysBean.class);
        roomid = bean.getRoom_id();
        // The peer is the sender for the callee and meet_id otherwise; both the caller and the
        // in-call case read meet_id.
        userid = type == 1 ? bean.getSends_id() : bean.getMeet_id();
        maxtime = bean.getMax_call_time();
        is_online = bean.isIs_online();
        // The SDK must exist before initview, because the hands-free and mute setters call it.
        initTRTCSDK();
        // Draws the waiting layout; onEnterRoom redraws it with isstart true.
        initview(false);
        initBeauty();
        if (type == 0) {
            // Only the caller sends heartbeats and enforces max_call_time; for the callee this
            // flag stays false.
            isPlay = true;
            MediaUtils.getInstance().StartPlay(this, R.raw.call_wait);
            setWaiTimer();
        } else if (type == 1) {
            MediaUtils.getInstance().StartPlay(this, R.raw.called_wait);
            // Pairs of 800 ms off and on, looped until Audiostop cancels them.
            VibratorUtils.Vibrate(this, new long[]{800, 800, 800, 800, 800, 800}, true);
        }
        // Registered only after bean is set, which matches destroy_2, where unregister runs only
        // when bean is not null.
        EventBus.getDefault().register(this);
        // Runs after userid is set, because the gift pager is filled only for a known peer.
        loadGiftData();
        initHead();
    }

    private void initHead() {
        // Skipped when there is no peer id; on failure the views keep what the layout shows.
        if (!StringUtil.isEmpty(userid)) {
            OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
            otherUserInfoReqParam.userid = userid;
            new UserService().getUserinfo(otherUserInfoReqParam, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam data) {
                    // The same picture fills both the round head and the full-screen background.
                    GlideUtils.loadImageView(VideoActivity.this, data.headpho, videoHead);
                    GlideUtils.loadImageView(VideoActivity.this, data.headpho, videoBrg);
                    videoName.setText(data.nickname);
                    videoTxt.setText(data.nickname);
                }

                @Override
                public void onFail(int error, String message) {
                }
            });
        }
    }

    /**
     * Prepares the shared TRTC instance and the local camera preview; the room is entered only in
     * addRoom.
     */
    private void initTRTCSDK() {
        // The listener holds this activity only weakly, so a late SDK callback cannot keep a
        // finished screen alive.
        mTRTCListener = new TRTCCloudListenerImpl(this);
        // A process-wide instance; destroy_2 clears its listener and releases it with
        // destroySharedInstance.
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        mTRTCCloud.setListener(mTRTCListener);
        mTRTCCloud.enableCustomVideoCapture(false);
        mTRTCParams = new TRTCCloudDef.TRTCParams();
        mTRTCParams.sdkAppId = TRTC_SDK_APP_ID;
        // The own IM user id serves as the TRTC user id and as the key of the local view in the
        // layout.
        mTRTCParams.userId = UserSession.getUserid();
        mTRTCParams.userSig = UserSession.getUsersig();
        // roomid is already parsed here, because initView calls this after reading the bean.
        mTRTCParams.roomId = roomid;
        // Set before the preview is placed, so the layout can tell the own view from the peer's.
        mTRTCVideoLayout.setMySelfUserId(mTRTCParams.userId);
        mTRTCCloud.setBeautyStyle(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
        mTRTCCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        mTRTCCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
        mTRTCCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        // Default is speaker on and microphone unmuted. Both setters also draw the matching button
        // icon, so mTRTCCloud must already exist.
        setAudioHandFree(true);
        setLocalAudio(false);
        mTRTCCloud.setVideoEncoderMirror(false);
        // The preview starts before any room is entered, so the caller sees the own camera while
        // waiting; for the callee, initview keeps the layout invisible until connected.
        startSDKLocalPreview(true);
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = 112;
        // 15 fps at a bitrate of 1250 kbps.
        encParam.videoFps = 15;
        encParam.videoBitrate = 1250;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        mTRTCCloud.setVideoEncoderParam(encParam);
    }

    /**
     * 进入房间
     */
    private void addRoom() {
        // Ringing, and for the callee vibration, stop before audio capture starts.
        Audiostop();
        // Capture starts only here, not in initTRTCSDK, so nothing is recorded while the call
        // rings.
        mTRTCCloud.startLocalAudio();
        // Entering is asynchronous: onEnterRoom in the listener later sets type 2 and starts the
        // in-call timers.
        mTRTCCloud.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        // Resets the record clock. With time 0 the first run counts, so timer reads 1000 ms about
        // one second after entering.
        time = 0;
        timer = 0;
        dateHandler.postDelayed(TimerRunnable, 1000);
    }

    private void Audiostop() {
        MediaUtils.getInstance().StopPlay();
        // Only the callee started vibration in initView, so only it stops the vibrator.
        if (type == 1) {
            VibratorUtils.stop(this);
        }
    }

    /**
     * Button roles depend on type. Callee (type 1): hands-free, quick reply, mute, refuse and
     * answer, with btn5 hidden. Caller and in call: gift, beauty, switch camera, hands-free, mute
     * and hang up. isstart true shows the connected layout.
     */
    private void initview(boolean isstart) {
        // Every button line picks its icon and text by type: type 1 gets the callee set, types 0
        // and 2 the caller and in-call set. onViewClicked and the two audio setters use the same
        // mapping.
        videoBtn1.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? (ishand ? R.mipmap.phone_hands : R.mipmap.phone_hands_no) : R.mipmap.phone_gift), null, null);
        videoBtn1.setText(type == 1 ? "免提" : "送礼物");
        videoBtn2.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? R.mipmap.phone_reply : R.mipmap.phone_beauty), null, null);
        videoBtn2.setText(type == 1 ? "快速回复" : "美颜");
        videoBtn3.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? (isAudio ? R.mipmap.phone_voice_no : R.mipmap.phone_voice) : R.mipmap.phone_switch), null, null);
        videoBtn3.setText(type == 1 ? "静音" : "切换摄像头");
        videoBtn4.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? R.mipmap.phone_hangup : (ishand ? R.mipmap.phone_hands : R.mipmap.phone_hands_no)), null, null);
        videoBtn4.setText(type == 1 ? "挂断" : "免提");
        // btn5 is the mute button only outside type 1; for the callee, btn3 mutes.
        videoBtn5.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        videoBtn5.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, isAudio ? R.mipmap.phone_voice_no : R.mipmap.phone_voice), null, null);
        videoBtn5.setText("静音");
        videoBtn6.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? R.mipmap.phone_answer : R.mipmap.phone_hangup), null, null);
        videoBtn6.setText(type == 1 ? "接听" : "挂断");
        // The two waiting texts for the caller differ only in the number of dots, online or not.
        videoTime.setText(type == 1 ? "正在邀请你视频聊天..." : is_online ? "等待对方接受邀请..." : "等待对方接受邀请......");
        // A started call hides the background picture and the centered name and shows the round
        // head and the name.
        videoBrg.setVisibility(isstart ? View.GONE : View.VISIBLE);
        videoHeadBrg.setVisibility(isstart ? View.GONE : (type == 1 ? View.VISIBLE : View.GONE));
        videoHead.setVisibility(isstart ? View.VISIBLE : View.GONE);
        videoName.setVisibility(isstart ? View.VISIBLE : View.GONE);
        videoTxt.setVisibility(isstart ? View.GONE : View.VISIBLE);
        // The callee sees the caller's picture, not the own preview, until the call starts.
        mTRTCVideoLayout.setVisibility(type == 1 ? (isstart ? View.VISIBLE : View.INVISIBLE) : View.VISIBLE);
    }

    /**
     * The two sliders of the beauty panel set the smoothing and whitening levels (0 to 9).
     */
    private void initBeauty() {
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // One listener serves both sliders; any bar other than videoProgress1 counts as
                // whitening.
                if (seekBar == videoProgress1) {
                    mBeautyLevel = progress;
                } else {
                    mWhiteningLevel = progress;
                }
                // setBeautyStyle takes every level at once, so each change re-sends the full set
                // and refreshes both labels.
                videoProgressTxt1.setText(String.valueOf(mBeautyLevel));
                videoProgressTxt2.setText(String.valueOf(mWhiteningLevel));
                mTRTCCloud.setBeautyStyle(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        videoProgress1.setMax(9);
        videoProgress2.setMax(9);
        // Progress is set before the listener is attached, so setup does not call the SDK again.
        videoProgress1.setProgress(mBeautyLevel);
        videoProgress2.setProgress(mWhiteningLevel);
        videoProgressTxt1.setText(String.valueOf(mBeautyLevel));
        videoProgressTxt2.setText(String.valueOf(mWhiteningLevel));
        videoProgress1.setOnSeekBarChangeListener(listener);
        videoProgress2.setOnSeekBarChangeListener(listener);
        // Both slider rows stay hidden until btn2 toggles isBeauty.
        videoPlay1.setVisibility(View.GONE);
        videoPlay2.setVisibility(View.GONE);
    }

    /**
     * Sends the bean with the given status to the peer.
     */
    private void sendStatus(String status) {
        // The shared bean changes in place: status, user action, ext and room id stay on it for
        // later sends such as the heartbeat.
        bean.setStatus(status);
        setStatus();
        bean.setExt("CallNotification");
        // AVRoomID is room_id written as a string.
        bean.setAVRoomID(bean.getRoom_id() + "");
        // This activity is the send callback, and its callbacks are empty, so nothing reacts to
        // the outcome of a status send.
        ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, MiChatApplication.VIDEO, new Gson().toJson(bean), MiChatApplication.VIDEO, this);
    }

    @OnClick({R.id.video_btn1, R.id.video_btn2, R.id.video_btn3, R.id.video_btn4, R.id.video_btn5, R.id.video_btn6, R.id.video_zoom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_zoom:
                // From Android M on, floating over other apps needs the user's grant. Without it
                // the settings page opens and onActivityResult carries on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    startVideoService();
                }
                break;
            case R.id.video_btn1:
                if (type == 1) {
                    // For the callee, btn1 is hands-free; otherwise it opens the gift popup.
                    setAudioHandFree(!ishand);
                } else {
                    sendGift();
                }
                break;
            case R.id.video_btn2:
                if (type == 1) {
                    ReplyToDialog dialog = new ReplyToDialog(this);
                    dialog.setOnItemClick(new ReplyToDialog.OnItemClick() {
                        @Override
                        public void OnItem(String text) {
                            // The quick reply goes first; the refusal follows once it is sent.
                            ChatUilt.setMsgTxt(ChatUilt.setTIM(userid), VideoActivity.this, text, new ChatUilt.OnImMsgClick() {
                                @Override
                                public void onSender(TIMMessage msg) {
                                }

                                @Override
                                public void onSuccess(TIMMessage msg) {
                                    // Refusal goes out only after the reply is sent. If the reply
                                    // fails, onError does nothing and the screen stays open.
                                    sendStatus(MiChatApplication.Call_Refuse);
                                    exitRoom();
                                }

                                @Override
                                public void onError(TIMMessage msg, int code, String desc) {
                                }
                            });
                        }
                    });
                    dialog.show();
                } else {
                    // Shows or hides both beauty slider rows together.
                    isBeauty = !isBeauty;
                    videoPlay1.setVisibility(isBeauty ? View.VISIBLE : View.GONE);
                    videoPlay2.setVisibility(isBeauty ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.video_btn3:
                if (type == 1) {
                    setLocalAudio(!isAudio);
                } else {
                    // For caller and in-call types btn3 flips between cameras.
                    mTRTCCloud.switchCamera();
                }
                break;
            case R.id.video_btn4:
                if (type == 1) {
                    // For the callee, hanging up counts as a refusal; the peer gets Call_Refuse
                    // before teardown.
                    sendStatus(MiChatApplication.Call_Refuse);
                    exitRoom();
                } else {
                    setAudioHandFree(!ishand);
                }
                break;
            case R.id.video_btn5:
                // btn5 is hidden for the callee, so only types 0 and 2 reach the mute toggle here.
                if (type != 1) {
                    setLocalAudio(!isAudio);
                }
                break;
            case R.id.video_btn6:
                if (type == 1) {
                    // Answer is sent before addRoom; the caller enters its own room when that
                    // message arrives there as a Call_Answer event.
                    sendStatus(MiChatApplication.Call_Answer);
                    addRoom();
                } else if (type == 0) {
                    // The caller hanging up before any answer sends Cancel, not End.
                    sendStatus(MiChatApplication.Call_Cancel);
                    exitRoom();
                } else if (type == 2) {
                    // A zero duration is sent as 1000 ms, so an ended call records at least one
                    // second.
                    bean.setTime(newtime == 0 ? 1000 : newtime);
                    // The local call record takes the duration text shown on screen, set by
                    // setVideoTimes.
                    EventBus.getDefault().post(new CustomCallRecordEvent(134, videoTime.getText().toString(), userid));
                    sendStatus(MiChatApplication.Call_End);
                    exitRoom();
                }
                break;
        }
    }

    /**
     * Maps status "1" to "6" onto user action 129 to 134.
     */
    private void setStatus() {
        // Example: status "4" gives action 132. Any other status leaves the action already on the
        // bean.
        switch (bean.getStatus()) {
            case "1":
                bean.setUserAction(129);
                break;
            case "2":
                bean.setUserAction(130);
                break;
            case "3":
                bean.setUserAction(131);
                break;
            case "4":
                bean.setUserAction(132);
                break;
            case "5":
                bean.setUserAction(133);
                break;
            case "6":
                bean.setUserAction(134);
                break;
        }
    }

    /**
     * 退到后台: the call keeps running.
     */
    private void startVideoService() {
        // Sends the whole task to the background; timers, room and audio keep running.
        moveTaskToBack(true);
    }

    /**
     * 免提开关. The icon is on btn1 for the callee and on btn4 otherwise, as in initview.
     */
    private void setAudioHandFree(boolean bEnable) {
        ishand = bEnable;
        // The button follows the current type, so after onEnterRoom sets type 2 the icon goes to
        // btn4.
        TextView button = type == 1 ? videoBtn1 : videoBtn4;
        button.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, bEnable ? R.mipmap.phone_hands : R.mipmap.phone_hands_no), null, null);
        // True routes call audio to the speaker, false to the earpiece.
        mTRTCCloud.setAudioRoute(bEnable ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
    }

    /**
     * 麦克风开关: true mutes. The icon is on btn3 for the callee and on btn5 otherwise.
     */
    private void setLocalAudio(boolean audio) {
        isAudio = audio;
        // With type 2 after entering the room, the icon lands on btn5, matching initview.
        TextView button = type == 1 ? videoBtn3 : videoBtn5;
        button.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, audio ? R.mipmap.phone_voice_no : R.mipmap.phone_voice), null, null);
        mTRTCCloud.muteLocalAudio(audio);
    }

    /**
     * 监听聊天 关闭信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDto dto) {
        // Caller side: the callee's Answer arrives and the room is entered. The signalling message
        // is removed once acted on.
        if (dto.getCode() == EventDto.Call_Answer) {
            //  被叫接受主叫信息
            addRoom();
            dto.getMessage().remove();
        } else if (dto.getCode() == EventDto.Call_Cancel) {
            // isExption is set by the Chat_End branch below before sending; a received status
            // carrying it does not close this screen, but the record is still written.
            if (!dto.getChatSysBean().isExption()) {
                exitRoom();
            }
            // The fourth argument sorts the end reason by branch: 1 cancel, 2 no answer, 3 refuse,
            // 4 end or system end.
            sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0, bean.getRoom_id(), 1, 1000, sendCustomCallRecordUtils.mode, "endInfo");
        } else if (dto.getCode() == EventDto.Call_Out) {
            exitRoom();
            sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0, bean.getRoom_id(), 2, 1000, sendCustomCallRecordUtils.mode, "endInfo");
        } else if (dto.getCode() == EventDto.Call_Refuse) {
            if (!dto.getChatSysBean().isExption()) {
                exitRoom();
            }
            sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0, bean.getRoom_id(), 3, 1000, sendCustomCallRecordUtils.mode, "endInfo");
        } else if (dto.getCode() == EventDto.Call_End) {
            EventBus.getDefault().post(new CustomCallRecordEvent(134, MiChatActivity.call_desc, userid));
            if (!dto.getChatSysBean().isExption()) {
                exitRoom();
            }
            sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0, bean.getRoom_id(), 4, 1000, sendCustomCallRecordUtils.mode, "endInfo");
        } else if (dto.getCode() == EventDto.Call_SysEnd) {
            //  余额用完，系统结束通话: the peer's notice is answered with End.
            if (dto.getMessage().getSender().equals(userid)) {
                ChatSysBean chatSysBean = dto.getChatSysBean();
                chatSysBean.setStatus(MiChatApplication.Call_End);
                chatSysBean.setTime(newtime == 0 ? 1000 : newtime);
                chatSysBean.setAVRoomID(chatSysBean.getRoom_id() + "");
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, MiChatApplication.VIDEO, new Gson().toJson(chatSysBean), MiChatApplication.VIDEO, this);
                dto.getMessage().remove();
            }
            exitRoom();
            sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0, bean.getRoom_id(), 4, 1000, sendCustomCallRecordUtils.mode, "endInfo");
        } else if (dto.getCode() == EventDto.Chat_End) {
            // The sent status follows the role: the caller cancels, the callee refuses, and in
            // call the call ends.
            if (type == 0) {
                bean.setStatus(MiChatApplication.Call_Cancel);
            } else if (type == 1) {
                bean.setStatus(MiChatApplication.Call_Refuse);
            } else {
                bean.setStatus(MiChatApplication.Call_End);
            }
            // The flag travels in the JSON; the receiving branches above skip exitRoom for a
            // status that carries it.
            bean.setExption(true);
            sendStatus(bean.getStatus());
            exitRoom();
        }
    }

    /**
     * These three callbacks receive the results of sendStatus, the heartbeat and the system-end
     * reply; the results are ignored.
     */
    @Override
    public void onSender(TIMMessage msg) {
    }

    @Override
    public void onSuccess(TIMMessage msg) {
    }

    @Override
    public void onError(TIMMessage msg, int code, String desc) {
    }

    /**
     * 主动离开房间
     */
    private void exitRoom() {
        // Stopped here as well, because destroy_2 skips all of its steps once it has already run.
        dateHandler.removeCallbacks(TimerRunnable);
        destroy_2();
    }

    /**
     * The caller gives up after 60 s without an answer and tells the callee with Call_Out.
     */
    private void setWaiTimer() {
        // Ticks start at number 0 one second after the call, so number 60 (waittime 60,000 ms)
        // comes about 61 s after ringing began.
        waiTimer = new RxTimer();
        waiTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                waittime = number * 1000;
                // Exact equality works because waittime only takes whole multiples of 1000.
                if (waittime == (60 * 1000)) {
                    sendStatus(MiChatApplication.Call_Out);
                    exitRoom();
                }
            }
        });
    }

    /**
     * In call: shows the duration; the caller sends a heartbeat every 10 s and ends the call when
     * max_call_time (seconds) is reached.
     */
    private void setVideoTimes() {
        // The no-answer countdown must stop once connected, or it would send Call_Out during the
        // call.
        if (waiTimer != null) {
            waiTimer.cancel();
        }
        waiTimer = null;
        rxTimer = new RxTimer();
        rxTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                // The first tick gives newtime 0, so the duration starts at zero one second after
                // entering.
                newtime = number * 1000;
                // Example: ticks 0, 10 and 20 give 0, 10,000 and 20,000 ms, so the first heartbeat
                // goes out on the very first tick.
                if (newtime % 10000 == 0 && isPlay) {
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    // The heartbeat names sends_id as the sender and overwrites the user action
                    // with 136 on the shared bean.
                    bean.setSender(bean.getSends_id());
                    bean.setCallType(MiChatApplication.VIDEO);
                    bean.setUserAction(136);
                    bean.setExt("CallNotification");
                    // Unlike sendStatus, this send passes HEART as its last argument.
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VideoActivity.this, "CallNotification", new Gson().toJson(bean), MiChatApplication.HEART, VideoActivity.this);
                }
                // Example: with maxtime 300, the call ends on tick 300, when newtime reaches
                // 300,000 ms. The return skips that tick's time display.
                if (isPlay && !issend && maxtime > 0 && newtime >= maxtime * 1000) {
                    issend = true;
                    bean.setTime(newtime == 0 ? 1000 : newtime);
                    sendStatus(MiChatApplication.Call_End);
                    exitRoom();
                    return;
                }
                // In call, only this line changes, replacing the waiting text.
                videoTime.setText(TimeUtil.getHMStime(newtime));
            }
        });
    }

    private void startSDKLocalPreview(boolean enable) {
        if (enable) {
            // The own view is keyed by the own id and the big stream type, the same key used to
            // recycle it below.
            TXCloudVideoView localVideoView = mTRTCVideoLayout.allocCloudVideoView(mTRTCParams.userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            if (localVideoView != null) {
                mTRTCCloud.startLocalPreview(true, localVideoView);
            } else {
                // allocCloudVideoView returns null for an empty id or a full layout; in that case
                // only a toast shows and setup goes on.
                showShortToast("通话失败");
            }
        } else {
            mTRTCCloud.stopLocalPreview();
            mTRTCVideoLayout.recyclerCloudViewView(mTRTCParams.userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        }
    }

    private void startSDKRender(String userId, boolean enable) {
        if (enable) {
            // A repeated available=true finds the existing view instead of adding another.
            TXCloudVideoView renderView = mTRTCVideoLayout.allocCloudVideoView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            if (renderView != null) {
                mTRTCCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                mTRTCCloud.startRemoteView(userId, renderView);
            }
        } else {
            // Stops the stream first, then removes the view from the layout.
            mTRTCCloud.stopRemoteView(userId);
            mTRTCVideoLayout.recyclerCloudViewView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        }
    }

    /**
     * Callbacks reach the activity through a weak reference and do nothing once it is gone.
     */
    private static class TRTCCloudListenerImpl extends TRTCCloudListener {
        private WeakReference<VideoActivity> mContext;

        TRTCCloudListenerImpl(VideoActivity activity) {
            mContext = new WeakReference<>(activity);
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // Any SDK error ends the call through exitRoom.
            VideoActivity activity = mContext.get();
            if (activity != null) {
                activity.exitRoom();
            }
        }

        @Override
        public void onEnterRoom(long elapsed) {
            VideoActivity activity = mContext.get();
            if (activity != null) {
                // Re-enables btn6 and hides video_zoom once in the room.
                activity.videoBtn6.setEnabled(true);
                activity.videoZoom.setVisibility(View.GONE);
                // type must be 2 before setVideoTimes and initview, so the in-call buttons are
                // drawn and btn6 acts as End.
                activity.type = 2;
                activity.setVideoTimes();
                activity.initview(true);
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            VideoActivity activity = mContext.get();
            if (activity != null) {
                activity.startSDKRender(userId, available);
            }
        }

        @Override
        public void onUserExit(String userId, int reason) {
            VideoActivity activity = mContext.get();
            if (activity != null) {
                // Frees the peer's view whether or not an unavailable callback came first.
                activity.startSDKRender(userId, false);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is swallowed: the call ends only through its buttons or a call event, each of
        // which tells the peer first.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onPause() {
        // The gift popup is closed on every pause.
        if (sendGiftWindow != null) {
            sendGiftWindow.dissmiss();
        }
        super.onPause();
        // Only a finishing pause tears down; the pause from moveTaskToBack keeps the call running.
        if (isFinishing()) {
            destroy_2();
        }
    }

    /**
     * One-time teardown, from exitRoom, onPause or onDestroy.
     */
    private void destroy_2() {
        if (!isDestroyed) {
            isDestroyed = true;
            if (sendGiftWindow != null) {
                sendGiftWindow.dissmiss();
            }
            dateHandler.removeCallbacks(TimerRunnable);
            // bean is null only when initView returned early for missing data; then no SDK, timers
            // or EventBus registration exist.
            if (bean != null) {
                Audiostop();
                if (waiTimer != null) {
                    waiTimer.cancel();
                }
                waiTimer = null;
                if (rxTimer != null) {
                    rxTimer.cancel();
                }
                rxTimer = null;
                if (mTRTCCloud != null) {
                    // Stops the preview and frees its view before leaving the room and releasing
                    // the shared instance.
                    startSDKLocalPreview(false);
                    mTRTCCloud.stopLocalAudio();
                    mTRTCCloud.exitRoom();
                    // Cleared before the release, so no further callback reaches this activity.
                    mTRTCCloud.setListener(null);
                    TRTCCloud.destroySharedInstance();
                    mTRTCCloud = null;
                }
                EventBus.getDefault().unregister(this);
            }
            isvideo = false;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Before super, which unbinds the views that the teardown still uses.
        destroy_2();
        super.onDestroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not used; the grant is checked again directly.
        if (requestCode == REQUEST_CODE) {
            if (!Settings.canDrawOverlays(this)) {
                showShortToast("授权失败");
            } else {
                startVideoService();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.GiftsAnimation giftAnimation) {
        // Each gift event sets the bitmap on the single animation view and gives it an empty
        // callback.
        chatGiftAnimation.setGiftResource(giftAnimation.getBitmap());
        chatGiftAnimation.m_viewCallBack = new FastCallBack() {
            @Override
            public void callback(int eventModel, Object ob) {
            }
        };
        // The animation view is added to the content only once; later gifts reuse it.
        if (chatGiftAnimation.getParent() == null) {
            addContentView(chatGiftAnimation,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // post defers the start until the view's queued layout has run.
        chatGiftAnimation.post(new Runnable() {
            @Override
            public void run() {
                chatGiftAnimation.start(true);
            }
        });
    }

    /**
     * The cached gift list fills the pager at once; the network result replaces it.
     */
    private void loadGiftData() {
        // Reads the cached list from the michat_systemsetting prefs under the call-mode gift key,
        // with an empty string as default.
        SPUtil mSP = new SPUtil("michat_systemsetting");
        giftsListInfo = GiftsListsInfo.PaseJsonData(mSP.getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, ""));
        if (giftsListInfo != null && !StringUtil.isEmpty(userid)) {
            sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_VIDEO);
        }
        // The floating gift view is only requested when IS_MI is false.
        if (!AppConstants.IS_MI) {
            giftsService.giftFloatData(new ReqCallback<GiftFloatBean>() {
                @Override
                public void onSuccess(GiftFloatBean data) {
                    View view = LayoutInflater.from(VideoActivity.this).inflate(R.layout.gift_float_layout, null);
                    // Looked up in the activity layout by id; the inflated view is handed to it
                    // with the data.
                    GiftFloatView giftFloatView = (GiftFloatView) findViewById(R.id.call_audio_float_view);
                    giftFloatView.addViews(view, data);
                }

                @Override
                public void onFail(int error, String message) {
                }
            });
        }
        giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, userid, new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo data) {
                // A result arriving after finish is dropped.
                if (!isFinishing()) {
                    giftsListInfo = data;
                    // Every floating_window entry adds one image to mFloatView.
                    if (giftsListInfo.floating_window != null) {
                        for (int i = 0; i < giftsListInfo.floating_window.size(); i++) {
                            addFloatView(data.floating_window.get(i).img, data.floating_window.get(i).url);
                        }
                    }
                    if (!StringUtil.isEmpty(userid)) {
                        sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_VIDEO);
                    }
                }
            }

            @Override
            public void onFail(int error, String message) {
            }
        });
    }

    /**
     * A 70 dp image in the side column that opens its url when tapped.
     */
    private void addFloatView(final String img, final String url) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtil.dp2px(this, 70), DimenUtil.dp2px(this, 70));
        params.bottomMargin = DimenUtil.dp2px(this, 8);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap hands the url to parseWebViewTag.
                PaseJsonData.parseWebViewTag(url, VideoActivity.this);
            }
        });
        mFloatView.addView(imageView);
        GlideInstance.with(this).load(img).into(imageView);
    }

    private void sendGift() {
        // Skips a screen that is closing or already destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Screen width less 32 dp, divided by 4 in integers, times 3, plus 61 dp. Example: 1080 px
        // at density 3 gives (1080 - 96) / 4 * 3 + 183 = 921 px.
        int viewHeight = (DimenUtil.getScreenWidth(this) - DimenUtil.dp2px(this, 32)) / 4 * 3 + DimenUtil.dp2px(this, 61);
        // Each tap builds a new popup; sendGiftWindow keeps only the latest, which onPause and
        // destroy_2 close.
        sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .size(DimenUtil.getScreenWidth(this), viewHeight)
                .setView(sendGiftsViewPager)
                .enableBackgroundDark(false)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAtLocation(videoBrg, Gravity.BOTTOM, 0, 0);
        // Refreshes the pager with the current list, cached or from the network.
        if (!StringUtil.isEmpty(userid) && giftsListInfo != null) {
            sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_VIDEO);
        }
    }
}
