/*
 * Runs one voice call screen. It reads the call description from the "value" extra (JSON for
 * ChatSysBean) and the role from the "number" extra: 0 means this side placed the call, 1 means it
 * is receiving one, and 2 is set once the room is entered. Call signals go out as custom IM
 * messages built from the shared bean. Each button or timer sets a status, setStatus maps it to a
 * user action code, and the bean is serialized with Gson and sent through ChatUilt.setMsgCustom.
 * Incoming signals arrive as EventDto events in onMessageEvent. Entering the room is addRoom
 * followed by TRTC's onEnterRoom, and every ending path runs exitRoom and then destroy_2, which
 * releases audio, timers, TRTC and the EventBus registration only once.
 */
package com.brilelio.meichat.newcall;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音通话页
 */
public class VoiceActivity extends MichatBaseActivity implements ChatUilt.OnImMsgClick {
    /**
     * Static flag that is true from initView until destroy_2 runs, so other classes can read it
     * while this screen is alive.
     */
    public static boolean isvoice = false;
    @BindView(R.id.voice_head)
    CircleImageView voiceHead;
    @BindView(R.id.voice_time)
    TextView voiceTime;
    @BindView(R.id.voice_zoom)
    ImageView voiceZoom;
    @BindView(R.id.voice_name)
    TextView voiceName;
    @BindView(R.id.voice_mute)
    TextView voiceMute;
    @BindView(R.id.voice_hands)
    TextView voiceHands;
    @BindView(R.id.voice_gift)
    TextView voiceGift;
    @BindView(R.id.voice_hangup)
    TextView voiceHangup;
    @BindView(R.id.voice_answer)
    TextView voiceAnswer;
    @BindView(R.id.voice_hangup_one)
    TextView voiceHangupOne;
    @BindView(R.id.voice_brg)
    ImageView voiceBrg;
    @BindView(R.id.voice_txt)
    TextView voice_txt;

    private GiftsService giftsService = new GiftsService();
    private String userid;      //  对方id
    private int roomid;         //  房间号
    /**
     * Only onEnterRoom changes this to 2. setIntView and setAudioHandFree check type == 1 to
     * decide which TextView carries the hands-free icon.
     */
    private int type = 0;             //  通话类型，0是主叫，1是被叫，2是通话中
    private boolean isAudio = false;  //  是否静音
    private boolean ishand = true;    //  是否免提
    private String data;              //  传递过来的数据
    private boolean is_online;         //是否在线
    private RxTimer rxTimer;
    private RxTimer waiTimer;
    /**
     * Timestamp of the last TimerRunnable tick. addRoom resets it to 0, so the first tick always
     * passes the 900 ms check.
     */
    private long time;                 //  上次计时的时间戳
    /**
     * True only when this side placed the call (type 0). setVoiceTimes uses it so that only the
     * caller sends heartbeats and the max-time end message.
     */
    private boolean isPlay = false;
    /**
     * Set once the max-time end message has gone out, so later timer ticks do not send it again.
     */
    boolean issend = false;
    /**
     * Ring time elapsed in milliseconds, taken from the wait timer's tick count times 1000.
     */
    private long waittime;
    private SendGiftsViewPager sendGiftsViewPager;
    private CustomPopWindow sendGiftWindow;
    boolean isheart;
    /**
     * 连接 Service 服务
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    @BindView(R.id.callAudioFloat)
    LinearLayout mFloatView;
    /**
     * Guard that makes destroy_2 do its cleanup only on the first call.
     */
    private boolean isDestroyed = false;
    private Handler dateHandler = new Handler();
    /**
     * Call length in milliseconds built up by TimerRunnable, one 1000 ms step per accepted tick.
     */
    private long timer = 0;
    /**
     * Call length in milliseconds from rxTimer. End messages send it as the duration, with 1000
     * used while it is still 0.
     */
    private long newtime;
    private Runnable TimerRunnable = new Runnable() {
        @Override
        public void run()
        {
            // A tick counts only if more than 900 ms have passed since the last one. The repost
            // sits inside this check, so the loop continues only while each run lands more than
            // 900 ms after the previous one.
            if (Math.abs(time - System.currentTimeMillis()) >900){
                time = System.currentTimeMillis();
                timer = timer + 1000l;
                // Once an hour is reached (3600 ticks, timer = 3,600,000), the text switches from
                // minutes:seconds to hours:minutes:seconds.
                if (timer >= (3600*1000)){
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS((int) timer);
                }else{
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS((int) timer);
                }
                dateHandler.postDelayed(this,1000);
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_voice;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        sendGiftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());
        chatGiftAnimation=new ChatGiftAnimation(this);
        isvoice = true;
        // Without the "value" JSON there is no call to show, so the screen closes before any SDK
        // or timer is set up.
        type = getIntent().getIntExtra("number", 0);
        data = getIntent().getStringExtra("value");
        if (StringUtil.isEmpty(data)) {
            finish();
            return;
        }
        bean = new Gson().fromJson(data, ChatSysBean.class);
        roomid = bean.getRoom_id();
        // For a received call the peer is the sender of the invitation (sends_id); for a placed
        // call it is the invited user (meet_id).
        userid = type == 1 ? bean.getSends_id() : bean.getMeet_id();
        maxtime = bean.getMax_call_time();
        is_online = bean.isIs_online();
        // TRTC must exist before setIntView and the later steps, because initTRTCSDK already calls
        // setAudioHandFree and setLocalAudio, and both use mTRTCCloud.
        initTRTCSDK();
        setIntView();
        // The caller hears a ringback tone and starts the 60 s no-answer timer. The callee hears a
        // ringtone and vibrates with a repeating pattern of 800 ms steps, which Audiostop ends.
        if (type == 0) {
            isPlay = true;
            MediaUtils.getInstance().StartPlay(this, R.raw.called_wait);
            setWaiTimer();
        } else if (type == 1) {
            MediaUtils.getInstance().StartPlay(this, R.raw.call_wait);
            VibratorUtils.Vibrate(this, new long[]{(long) (800), (long) (800), (long) (800), (long) (800), (long) (800), (long) (800)}, true);
        }
        // The registration is undone in destroy_2. It must be in place before any call signal
        // arrives for onMessageEvent to see it.
        EventBus.getDefault().register(this);
        loadGiftData();
        initHead();
    }

    private ChatGiftAnimation chatGiftAnimation;
    /**
     * Fetches the peer's profile to show the avatar and nickname. On failure the default views
     * stay as they are.
     */
    void initHead() {
        if (!StringUtil.isEmpty(userid)) {
            OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
            otherUserInfoReqParam.userid = userid;
            new UserService().getUserinfo(otherUserInfoReqParam, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam data) {
                    GlideUtils.loadImageView(VoiceActivity.this, data.headpho, voiceHead);
                    voiceName.setText(data.nickname);
                }

                @Override
                public void onFail(int error, String message) {
                }
            });
        }

    }

    /**
     * 初始化狀態
     */
    private void setIntView() {
        // For a callee (type 1), the gift slot becomes hands-free and the hands slot becomes quick
        // reply, with answer and hang-up shown. Other roles get gift, hands-free and a single
        // hang-up. onEnterRoom calls this again after type becomes 2, so a callee switches to the
        // in-call layout.
        voiceGift.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? ishand ? R.mipmap.phone_hands : R.mipmap.phone_hands_no : R.mipmap.phone_gift), null, null);
        voiceGift.setText(type == 1 ? "免提" : "送礼物");
        voiceHands.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? R.mipmap.phone_reply : ishand ? R.mipmap.phone_hands : R.mipmap.phone_hands_no), null, null);
        voiceHands.setText(type == 1 ? "快速回复" : "免提");
        voiceHangup.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        voiceAnswer.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        voiceHangupOne.setVisibility(type != 1 ? View.VISIBLE : View.GONE);
        voiceTime.setText(type == 1 ? "正在邀请你语音聊天..." :is_online ? "等待对方接受邀请..." :"等待对方接受邀请......");
    }

    /**
     * 腾讯聊天，初始化sdk
     */
    private TRTCCloudListener mTRTCListener;
    private TRTCCloud mTRTCCloud;
    private TRTCCloudDef.TRTCParams mTRTCParams;

    private void initTRTCSDK() {
        // The listener holds the activity only through a weak reference. The call starts with the
        // speaker on and the microphone unmuted (setLocalAudio(false)).
        mTRTCListener = new TRTCCloudListenerImpl(this);
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        mTRTCCloud.setListener(mTRTCListener);
        mTRTCParams = new TRTCCloudDef.TRTCParams();
        setAudioHandFree(true);
        setLocalAudio(false);
    }


    /**
     * 进入房间
     */
    private void addRoom() {
        // Stops the ringing, fills the room parameters from the session and the bean's room id,
        // starts the microphone and enters the room. The call layout appears only when onEnterRoom
        // fires.
        Audiostop();
        mTRTCParams.sdkAppId = 1400087584;
        mTRTCParams.userId = UserSession.getUserid();
        mTRTCParams.userSig = UserSession.getUsersig();
        mTRTCParams.roomId = roomid;
        mTRTCCloud.startLocalAudio();
        mTRTCCloud.enterRoom(mTRTCParams, 0);

        //开始通话
        time = 0;
        // Restarts the elapsed-time text kept in sendCustomCallRecordUtils.timeStr from zero; the
        // first tick comes after 1 s.
        timer = 0;
        dateHandler.postDelayed(TimerRunnable,1000);
    }

    private void Audiostop() {
        // Both roles stop playback, but only the callee stops the vibration, since only the callee
        // started it in initView.
        if (type == 1) {
            MediaUtils.getInstance().StopPlay();
            VibratorUtils.stop(this);
        } else {
            MediaUtils.getInstance().StopPlay();
        }
    }

    @OnClick({R.id.voice_zoom, R.id.voice_hands, R.id.voice_mute, R.id.voice_hangup, R.id.voice_answer, R.id.voice_hangup_one, R.id.voice_gift})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.voice_zoom:
                // On API 23 and above, the floating-window permission is requested first, with
                // request code 326, and onActivityResult finishes the zoom. Otherwise the task
                // just moves to the back.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 326);
                    } else {
                        startVoiceService();
                    }
                } else {
                    startVoiceService();
                }
                break;
            case R.id.voice_hands:
                // The callee gets a quick-reply dialog. The refusal and exit happen only after the
                // chosen text has been sent. The other roles toggle hands-free here.
                if (type == 1) {
                    ReplyToDialog dialog = new ReplyToDialog(this);
                    dialog.setOnItemClick(new ReplyToDialog.OnItemClick() {
                        @Override
                        public void OnItem(String text) {
                            ChatUilt.setMsgTxt(ChatUilt.setTIM(userid), VoiceActivity.this, text, new ChatUilt.OnImMsgClick() {
                                @Override
                                public void onSender(TIMMessage msg) {

                                }

                                @Override
                                public void onSuccess(TIMMessage msg) {
                                    // The refusal goes out only after the reply text succeeds. If
                                    // that send fails, onError does nothing and the call screen
                                    // stays open.
                                    bean.setStatus(MiChatApplication.Call_Refuse);
                                    setStatus();
                                    bean.setExt("CallNotification");
                                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VoiceActivity.this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, VoiceActivity.this);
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
                    setAudioHandFree(!ishand);
                }
                break;
            case R.id.voice_gift:
                // For the callee this slot holds hands-free, matching the layout from setIntView.
                if (type == 1) {
                    setAudioHandFree(!ishand);
                } else {
                    sendGift();
                }
                break;
            case R.id.voice_mute:
                setLocalAudio(!isAudio);
                break;
            case R.id.voice_hangup:
                // Refusing a received call follows the usual signal order: set the status, map it
                // to the action code, mark the message as a call notification, give the room id as
                // a string, send, then clean up.
                bean.setStatus(MiChatApplication.Call_Refuse);
                setStatus();
                bean.setExt("CallNotification");
                bean.setAVRoomID(bean.getRoom_id() + "");
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, this);
                exitRoom();
                break;
            case R.id.voice_answer:
                // The answer signal is sent and the room entered right away. The call UI waits for
                // onEnterRoom, not for any reply from the caller.
                bean.setStatus(MiChatApplication.Call_Answer);
                setStatus();
                bean.setExt("CallNotification");
                bean.setAVRoomID(bean.getRoom_id() + "");
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, this);
                addRoom();
                break;
            case R.id.voice_hangup_one:
                // Before connecting, the caller cancels. During a call, either side ends it with
                // its duration and posts a CustomCallRecordEvent carrying the shown time text. A
                // callee still ringing (type 1) has this button hidden.
                if (type == 0) {
                    bean.setStatus(MiChatApplication.Call_Cancel);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, VoiceActivity.this);
                    exitRoom();
                } else if (type == 2) {
                    bean.setStatus(MiChatApplication.Call_End);
                    // A call that ends before the first timer tick is reported as lasting 1000 ms
                    // rather than 0.
                    bean.setTime(newtime == 0 ? 1000 : newtime);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    EventBus.getDefault().post(new CustomCallRecordEvent(134,voiceTime.getText().toString(),userid));
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, this);
                    exitRoom();
                }

                break;
        }
    }

    /**
     * 修改状态判断
     */
    private void setStatus() {
        // Maps status "1" to "6" onto user actions 129 to 134 in order. Any other status leaves
        // userAction as it was, for example the 136 written by a heartbeat.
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
     * 退到后台
     */
    private void startVoiceService() {
        // The activity and the call keep running in the background; nothing is torn down here.
        moveTaskToBack(true);
    }

    /**
     * 免提开关
     */
    private void setAudioHandFree(boolean bEnable) {
        // Stores the new state, updates the icon in whichever slot holds hands-free for the
        // current type, and routes audio to the speaker or the earpiece.
        ishand = bEnable;
        if (type == 1) {
            voiceGift.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, bEnable ? R.mipmap.phone_hands : R.mipmap.phone_hands_no), null, null);
        } else {
            voiceHands.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, bEnable ? R.mipmap.phone_hands : R.mipmap.phone_hands_no), null, null);
        }
        if (bEnable) {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    /**
     * 麦克风开关
     */
    private void setLocalAudio(boolean audio) {
        // true means muted. The icon shows the muted image when audio is true, and muteLocalAudio
        // gets the same value.
        isAudio = audio;
        voiceMute.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, !audio ? R.mipmap.phone_voice : R.mipmap.phone_voice_no), null, null);
        mTRTCCloud.muteLocalAudio(audio);
    }


    /**
     * 监听聊天 关闭信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDto dto) {
        // Handles call signals by code. Cancel, Refuse and End close the screen unless the
        // incoming bean is flagged as exption, and each branch still records the remote end with
        // its own number: 1 for cancel, 2 for out, 3 for refuse, 4 for end.
        if (dto.getCode() == EventDto.Call_Come) {
            //  主叫过来的通话，不处理
        } else if (dto.getCode() == EventDto.Call_Answer) {
            //  被叫接受主叫信息
            addRoom();
            // The received answer message is removed after the room is entered.
            dto.getMessage().remove();
        } else if (dto.getCode() == EventDto.Call_Cancel) {
            //  主叫挂断被叫还没接收的电话，被叫收到这条信息
            if (!dto.getChatSysBean().isExption()) {
                exitRoom();
            }
            sendCustomCallRecordUtils.onRemoteCallEnd(userid,0,bean.getRoom_id(),1,1001,sendCustomCallRecordUtils.mode,"endInfo");
        } else if (dto.getCode() == EventDto.Call_Out) {
            //  主叫主动取消，超时未拨打，被叫收到这条信息
            exitRoom();
            sendCustomCallRecordUtils.onRemoteCallEnd(userid,0,bean.getRoom_id(),2,1001,sendCustomCallRecordUtils.mode,"endInfo");
        } else if (dto.getCode() == EventDto.Call_Refuse) {
            //  被叫挂断主叫收到这条信息
            if (!dto.getChatSysBean().isExption()) {
                exitRoom();
            }
            sendCustomCallRecordUtils.onRemoteCallEnd(userid,0,bean.getRoom_id(),3,1001,sendCustomCallRecordUtils.mode,"endInfo");
        } else if (dto.getCode() == EventDto.Call_End) {
            //  通话中一方挂断，主叫被叫都接受这条
            EventBus.getDefault().post(new CustomCallRecordEvent(134,MiChatActivity.call_desc,userid));
            if (!dto.getChatSysBean().isExption()) {
                exitRoom();
            }
            sendCustomCallRecordUtils.onRemoteCallEnd(userid,0,bean.getRoom_id(),4,1001,sendCustomCallRecordUtils.mode,"endInfo");
        } else if (dto.getCode() == EventDto.Call_SysEnd) {
            //  聊天时间中虚拟币又没啦，主动发起的这条消息，因为这一条是属于程序自己发出的所以都接受到这条
            if (dto.getMessage().getSender().equals(userid)) {
                ChatSysBean chatSysBean = dto.getChatSysBean();
                chatSysBean.setStatus(MiChatApplication.Call_End);
                chatSysBean.setTime(newtime == 0 ? 1000 : newtime);
                chatSysBean.setAVRoomID(chatSysBean.getRoom_id() + "");
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, MiChatApplication.VOICE, new Gson().toJson(chatSysBean), MiChatApplication.VOICE, this);
                dto.getMessage().remove();
            }
            exitRoom();
            sendCustomCallRecordUtils.onRemoteCallEnd(userid,0,bean.getRoom_id(),4,1001,sendCustomCallRecordUtils.mode,"endInfo");
        } else if (dto.getCode() == EventDto.Chat_BALANCE) {
            //  余额不足，不处理
        } else if (dto.getCode() == EventDto.Chat_HEART) {
            //  心跳，不处理
        } else if (dto.getCode() == EventDto.Chat_End) {
            //  聊天结束
            //  修改状态
            if (type == 0) {
                bean.setStatus(MiChatApplication.Call_Cancel);
            } else if (type == 1) {
                bean.setStatus(MiChatApplication.Call_Refuse);
            } else if (type == 2) {
                bean.setStatus(MiChatApplication.Call_End);
            }
            bean.setExption(true);
            setStatus();
            bean.setExt("CallNotification");
            bean.setAVRoomID(bean.getRoom_id() + "");
            ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, this);
            exitRoom();
        }
    }

    /**
     * 腾讯聊天中 发送数据的容器
     */
    private ChatSysBean bean;
    /**
     * The activity passes itself as the ChatUilt callback for signal messages; the send results
     * are not acted on.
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
     * Longest call in seconds, compared against newtime in milliseconds. For example, maxtime 600
     * ends the call at newtime 600000.
     */
    private long maxtime;

    /**
     * 主动离开房间
     */
    private void exitRoom() {
        // Stops the TimerRunnable loop first, then runs the once-only cleanup, which also finishes
        // the activity.
        dateHandler.removeCallbacks(TimerRunnable);
        destroy_2();
    }

    private void setWaiTimer() {
        waiTimer = new RxTimer();
        waiTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                // Only the tick where waittime is exactly 60000 (number 60) sends Call_Out and
                // exits. setVoiceTimes cancels this timer as soon as the room is entered.
                waittime = number * 1000;
                if (waittime == (60 * 1000)) {
                    bean.setStatus(MiChatApplication.Call_Out);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VoiceActivity.this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, VoiceActivity.this);
                    exitRoom();
                }
            }
        });
    }



    /**
     * Replaces the no-answer timer with the call timer. Each tick updates newtime, may send a
     * heartbeat or the max-time end, and refreshes the shown time.
     */
    private void setVoiceTimes() {
        if (waiTimer != null) {
            waiTimer.cancel();
        }
        waiTimer = null;
        rxTimer = new RxTimer();
        rxTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                newtime = number * 1000;
                // 主叫每10秒发送一次心跳
                if (newtime%10000 == 0&&isPlay){
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    bean.setSender(bean.getSends_id());
                    bean.setCallType("2");
                    bean.setUserAction(136);
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VoiceActivity.this, "CallNotification", new Gson().toJson(bean), MiChatApplication.HEART, VoiceActivity.this);
                }
                // With maxtime 300, tick 300 gives newtime 300000, which meets the limit. The
                // caller sends Call_End once, guarded by issend, and closes.
                if (isPlay & !issend & newtime >= maxtime * 1000) {
                    bean.setStatus(MiChatApplication.Call_End);
                    bean.setTime(newtime == 0 ? 1000 : newtime);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VoiceActivity.this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, VoiceActivity.this);
                    issend = true;
                    exitRoom();
                }
                // Runs on every tick, including the one that ended the call.
                voiceTime.setText(TimeUtil.getHMStime(newtime));
            }
        });
    }


    /**
     * Holds the activity weakly, and each callback checks for null, so the SDK's listener does not
     * keep a finished screen in memory.
     */
    class TRTCCloudListenerImpl extends TRTCCloudListener {

        private WeakReference<VoiceActivity> mContext;

        public TRTCCloudListenerImpl(VoiceActivity activity) {
            mContext = new WeakReference<>(activity);
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // Any SDK error ends the call through the same cleanup as a hang-up.
            final VoiceActivity activity = mContext.get();
            if (activity != null) {
                //发生错误，直接退出房间
                activity.exitRoom();
            }
        }

        @Override
        public void onEnterRoom(long elapsed) {
            // Room entry switches the screen to the in-call state: type 2, call timer started and
            // buttons redrawn. The zoom button is also hidden.
            final VoiceActivity activity = mContext.get();
            if (activity != null) {
                //开启麦克风
                activity.mTRTCCloud.startLocalAudio();
                activity.voiceAnswer.setEnabled(true);
                activity.voiceZoom.setVisibility(View.GONE);
                activity.type = 2;
                //开始通话计时
                activity.setVoiceTimes();
                activity.setIntView();
            }
        }

        @Override
        public void onExitRoom(int reason) {

        }

        @Override
        public void onUserEnter(String userId) {
            super.onUserEnter(userId);
        }

        @Override
        public void onUserExit(String userId, int reason) {
            super.onUserExit(userId, reason);
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is swallowed, so the screen closes only through the hang-up paths or is
        // sent to the back by zoom.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onPause() {
        if (sendGiftWindow != null) {
            sendGiftWindow.dissmiss();
        }
        super.onPause();
        // When the activity is finishing, cleanup runs here, before onDestroy.
        if (isFinishing()) {
            destroy_2();
        }
    }

    /**
     * Cleanup order: popup, ringing, both timers, then the TRTC microphone, room, listener and
     * shared instance, then the EventBus registration, the static flag, and finish. The flag keeps
     * later calls from repeating any of it.
     */
    private void destroy_2() {
        if (!isDestroyed) {
            if (sendGiftWindow != null) {
                sendGiftWindow.dissmiss();
            }
            Audiostop();
            if (waiTimer != null) {
                waiTimer.cancel();
            }
            waiTimer = null;
            if (rxTimer != null) {
                rxTimer.cancel();
            }
            rxTimer = null;
            //释放音视频资源
            if (mTRTCCloud != null) {
                //关闭麦克风
                mTRTCCloud.stopLocalAudio();
                //离开房间
                mTRTCCloud.exitRoom();
                //取消事件监听回调
                mTRTCCloud.setListener(null);
                TRTCCloud.destroySharedInstance();
            }
            EventBus.getDefault().unregister(this);
            isvoice = false;
            finish();
            isDestroyed = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the activity finishes, onPause has already run destroy_2 because isFinishing() is
        // true. The flag set there makes this call return without repeating that cleanup.
        destroy_2();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 326 is the overlay permission prompt from the zoom button. If permission was granted,
        // the screen moves to the back; if not, a toast is shown.
        if (requestCode == 326) {
            if (!Settings.canDrawOverlays(this)) {
                showShortToast("授权失败");
            } else {
                startVoiceService();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.GiftsAnimation giftAnimation) {
        // Shows the gift image as a full-screen overlay animation. The callback does nothing, and
        // start is called both directly and after the view is laid out.
        chatGiftAnimation.setGiftResource(giftAnimation.getBitmap());

        chatGiftAnimation.m_viewCallBack = new FastCallBack() {
            @Override
            public void callback(int eventModel, Object ob) {
            }
        };
        chatGiftAnimation.post(new Runnable() {
            @Override
            public void run() {
                chatGiftAnimation.start(true);
            }
        });
        addContentView(chatGiftAnimation,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chatGiftAnimation.start(true);
    }


    private void loadGiftData() {
        // Fills the gift panel first from the cached list stored under the call-mode key, then
        // asks the server for a fresh list. userid must be non-null here because it is compared
        // with equals.
        SPUtil mSP = new SPUtil("michat_systemsetting");
        giftsListInfo = GiftsListsInfo.PaseJsonData(mSP.getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, ""));
        if (giftsListInfo != null && !userid.equals("")) {
            sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_AUDIO);
        }
        if (!AppConstants.IS_MI) {
            giftsService.giftFloatData(new ReqCallback<GiftFloatBean>() {
                @Override
                public void onSuccess(GiftFloatBean data) {
                    // The inflated layout and the server data go to the GiftFloatView already
                    // placed in this screen's layout.
                    View view = LayoutInflater.from(VoiceActivity.this).inflate(R.layout.gift_float_layout, null);
                    GiftFloatView giftFloatView = (GiftFloatView) findViewById(R.id.call_audio_float_view);
                    giftFloatView.addViews(view, data);
                }

                @Override
                public void onFail(int error, String message) {

                }
            });
        }
        giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL,userid, new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo data) {
                // The result is dropped if the screen is closing. Otherwise it replaces the cached
                // list, adds one floating icon per floating_window entry and reloads the gift
                // panel.
                if (!isFinishing()) {
                    giftsListInfo = data;
                    if (giftsListInfo.floating_window!=null){
                        for (int i = 0;i<giftsListInfo.floating_window.size();i++){
                            addFloatView(data.floating_window.get(i).img,data.floating_window.get(i).url);
                        }
                    }
                    if (!userid.equals(""))
                        sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_AUDIO);
                }
            }

            @Override
            public void onFail(int error, String message) {

            }
        });
    }

    /**
     * Adds a 70 dp square icon with an 8 dp bottom margin to the floating column. A tap hands its
     * url to PaseJsonData.parseWebViewTag.
     */
    private void addFloatView(String img,String url) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtil.dp2px(this, 70), DimenUtil.dp2px(this, 70));
        params.bottomMargin = DimenUtil.dp2px(this,8);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaseJsonData.parseWebViewTag(url, VoiceActivity.this);
            }
        });
        mFloatView.addView(imageView);
        GlideInstance.with(this).load(img).into(imageView);
    }

    private void sendGift() {
        // On API 17 and above, a closing or destroyed activity shows no popup.
        if (Build.VERSION.SDK_INT >= 17) {
            if (isFinishing() || isDestroyed()) {
                return;
            }

        }
        // Three quarters of the width of a four-column grid plus 61 dp, using integer math. For
        // example, with width 1080 px at density 3: (1080 - 96) / 4 * 3 + 183 = 921 px.
        int viewHeight = (DimenUtil.getScreenWidth(this) - DimenUtil.dp2px(this,32))/4*3+DimenUtil.dp2px(this,61);
        sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .size(DimenUtil.getScreenWidth(this),viewHeight)
                .setView(sendGiftsViewPager)
                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create()
                .showAtLocation(voiceHead, Gravity.BOTTOM, 0, 0);
        // The pager is refilled each time the popup opens, using whichever gift list was loaded
        // last.
        if (!userid.equals("") && giftsListInfo != null) {
            sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_AUDIO);
        }

    }

    /**
     * The last gift list loaded, first from preferences and then replaced by the server response.
     */
    private GiftsListsInfo giftsListInfo;
}
