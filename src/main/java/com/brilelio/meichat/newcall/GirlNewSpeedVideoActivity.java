/*
 * Runs a one-to-one video matching screen on the Tencent TRTC SDK: it asks the server for
 * candidates, sends the first one a call invitation, and moves into a live room once the
 * invitation is answered. Polling timers keep the matching going. getDataTime cycles placeholder
 * avatars and asks for candidates again when its countdown runs out, and getDataTime2 gives up on
 * an unanswered invitation after about twenty seconds. Call signaling goes both ways through the
 * shared ChatSysBean `bean`: outgoing steps mutate it, map its status to a userAction and send it
 * as Gson JSON through ChatUilt. Incoming steps arrive as EventDto events on the main thread.
 * Background timers never touch views; they post numbered messages to mHandler. exitRoom returns
 * to matching, while destroy_2 releases the SDK a single time.
 */
package com.brilelio.meichat.newcall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.call.event.CloseCallAudioEvent;
import com.brilelio.meichat.chat.entity.CallCheck;
import com.brilelio.meichat.chat.entity.GiftsListsInfo;
import com.brilelio.meichat.chat.event.CustomCallRecordEvent;
import com.brilelio.meichat.chat.event.SendGiftsEvent;
import com.brilelio.meichat.chat.ui.activity.MiChatActivity;
import com.brilelio.meichat.chat.ui.emoticons.SendGiftsViewPager;
import com.brilelio.meichat.chat.view.ChatGiftAnimation;
import com.brilelio.meichat.chat.view.FastCallBack;
import com.brilelio.meichat.common.activity.FastPayWebActivity2;
import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.common.base.MichatBaseActivity;
import com.brilelio.meichat.common.base.PaseJsonData;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.common.utils.GlideUtils;
import com.brilelio.meichat.common.widget.CustomPopWindow;
import com.brilelio.meichat.db.OtherUserInfoDB;
import com.brilelio.meichat.douyin.entity.SResult;
import com.brilelio.meichat.home.entity.GiftFloatBean;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.service.GiftsService;
import com.brilelio.meichat.home.ui.widget.GiftFloatView;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.newcall.service.FloatingSpeedDisplayService;
import com.brilelio.meichat.newcall.service.FloatingSpeedVideoDisplayService;
import com.brilelio.meichat.personal.entity.AuthStatusBean;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.speed_call.entity.SpeedInfo;
import com.brilelio.meichat.speed_call.entity.Speedpeoples;
import com.brilelio.meichat.speed_call.entity.SpringScaleInterpolator;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.DrawUtils;
import com.brilelio.meichat.utils.JsonParse;
import com.brilelio.meichat.utils.LifeCycleUtil;
import com.brilelio.meichat.utils.ProgressDialogUtils;
import com.brilelio.meichat.utils.SPUtil;
import com.brilelio.meichat.utils.SendGiftUtil;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.TimeUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.brilelio.meichat.utils.sendCustomCallRecordUtils;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.tencent.TIMMessage;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ChatUilt.OnImMsgClick so the activity itself can be passed as the result callback of
 * each custom-message send. Its three callbacks are empty, so those sends have no follow-up. The
 * quick-reply send is the exception: it uses its own callback to exit the room on success.
 */
public class GirlNewSpeedVideoActivity extends MichatBaseActivity implements ChatUilt.OnImMsgClick {
    // 腾讯云 TRTC 应用标识
    private static final int TRTC_SDK_APP_ID = 1400087584;
    // 云端混流使用的应用 ID 与业务 ID
    private static final int MIX_APP_ID = 0;
    private static final int MIX_BIZ_ID = 0;

    /**
     * Holds the local and remote TXCloudVideoViews, keyed by user id and stream type. It is also
     * published through the static layoutManager when the screen is minimised.
     */
    @BindView(R.id.trtc_lay)
    TRTCVideoLayoutManager mTRTCVideoLayout;
    @BindView(R.id.video_brg)
    ImageView videoBrg;
    @BindView(R.id.video_head)
    CircleImageView videoHead;
    @BindView(R.id.video_head_brg)
    ImageView videoHeadBrg;
    @BindView(R.id.video_name)
    TextView videoName;
    @BindView(R.id.video_zoom)
    ImageView videoZoom;
    /**
     * videoBtn1 to videoBtn6 change meaning with type. initview and onViewClicked must keep the
     * same mapping for each type.
     */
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
    /**
     * Shows the waiting text before the call and the elapsed time once setVoiceTimes runs.
     * Messages 8 and 9 hide it and show it again while the free-time countdown is on screen.
     */
    @BindView(R.id.video_time)
    TextView videoTime;
    /**
     * Receives the 70 dp icons built by addFloatView for each floating_window entry in the gift
     * list response.
     */
    @BindView(R.id.callAudioFloat)
    LinearLayout mFloatView;
    /**
     * Matching panel: addRoom hides it when a call starts and exitRoom shows it again when the
     * call ends.
     */
    @BindView(R.id.cl_speed)
    ConstraintLayout clSpeed;
    @BindView(R.id.tv_nums)
    TextView tv_nums;

    @BindView(R.id.video_txt)
    TextView videoTxt;
    @BindView(R.id.video_progress_txt1)
    TextView videoProgressTxt1;
    @BindView(R.id.video_progress_txt2)
    TextView videoProgressTxt2;
    /**
     * Beauty control rows; the beauty button of a non-incoming call toggles both rows together
     * through isBeauty.
     */
    @BindView(R.id.video_play1)
    LinearLayout videoPlay1;
    @BindView(R.id.video_play2)
    LinearLayout videoPlay2;
     @BindView(R.id.video_progress1)
    SeekBar videoProgress1;
    @BindView(R.id.video_progress2)
    SeekBar videoProgress2;

    /**
     * tvLast shows the free-time seconds left (callAcceptTime) and tvLastContent shows the paid
     * rate. Message 12 makes both visible, and message 9 or exitRoom hides them.
     */
    @BindView(R.id.tv_lasts)
    TextView tvLast;
    @BindView(R.id.tv_last_contents)
    TextView tvLastContent;
    /**
     * Matching poll timer driven by dataTime. A new Timer is created on each start because a
     * cancelled java.util.Timer can't be scheduled again.
     */
    private Timer getDataTime;
    /**
     * Wait-for-answer timer driven by dataTime2. When it runs out, message 7 requests the next
     * candidate.
     */
    private Timer getDataTime2;
    @BindView(R.id.tv_back_home)
    TextView tv_back_home;
    /**
     * Matching-card views are looked up by hand in initSpeedView, not bound by ButterKnife. They
     * stay null until that method has run.
     */
    private CircleImageView civHead;

    private TextView iv_back;
    private TextView tvName;

    private TextView tvNum;

    private TextView tv_people;

    private TextView tv_money;

    /**
     * Status line of the matching card, switched between the matching and waiting-for-answer
     * texts.
     */
    private TextView tv;

    private GiftsService giftsService = new GiftsService();
    private String data;
    /**
     * Filled first from the SharedPreferences cache in loadGiftData and replaced when the network
     * list arrives. sendGift reuses whichever value is current.
     */
    private GiftsListsInfo giftsListInfo;
    private SendGiftsViewPager sendGiftsViewPager;
    private CustomPopWindow sendGiftWindow;
    /**
     * Read from the intent bean before initTRTCSDK copies it into mTRTCParams.roomId; later
     * candidates do not change the room parameters.
     */
    private int roomid;
    /**
     * Peer user id. It starts from the intent bean (sender for an incoming call, meet_id
     * otherwise). initSpeedData and beforCallCheck replace it with each matched candidate, and
     * every send and profile load uses the current value.
     */
    private String userid;
    /**
     * Shared signaling record: each outgoing step mutates status, userAction, ext and room fields
     * on this one object before it is serialised.
     */
    private ChatSysBean bean;
    /**
     * 0 is the calling side and 1 the called side. onEnterRoom sets 2 when connected. initview,
     * the click handler, setAudioHandFree and setLocalAudio all branch on it.
     */
    private int type = 0;
    /**
     * true means the local microphone is muted, matching the muteLocalAudio argument in
     * setLocalAudio.
     */
    private boolean isAudio = false;
    /**
     * true means audio goes to the speaker, false to the earpiece; setAudioHandFree keeps the
     * flag, icon and route together.
     */
    private boolean ishand = true;
    private TRTCCloud mTRTCCloud;
    private TRTCCloudListener mTRTCListener;
    private TRTCCloudDef.TRTCParams mTRTCParams;
    /**
     * Gates the ten-second heartbeat in setVoiceTimes. sendCall sets it, so only calls started
     * from this side send heartbeats.
     */
    private boolean isPlay = false;

    /**
     * Remote streams currently available. updateCloudMixtureParams lays out one mix tile per entry
     * in list order.
     */
    private ArrayList<TRTCVideoStream> mTRTCVideoStreams;
    /**
     * Call-duration timer started in setVoiceTimes; exitRoom cancels it and destroy_2 also clears
     * the reference.
     */
    private RxTimer rxTimer;
    private boolean is_online;

    /**
     * Static so code outside this activity can reach the video layout after moveTaskToBack.
     * destroy_2 resets it to null.
     */
    public static TRTCVideoLayoutManager layoutManager;

    /**
     * These run for every send that passes the activity as callback, such as exitSpeeds and the
     * heartbeat; nothing reacts to send success or failure.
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
     * 定义远端视频流数据
     */
    private static class TRTCVideoStream {
        public String userId;
        public int streamType;
    }

    /**
     * Window flags are set before the content view exists so the call screen can wake the device
     * and appear over the lock screen.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_new_speed_girl;
    }

    /**
     * Reads the call description from the intent, then sets up the SDK, the buttons, the gift
     * data, the peer header and the matching card, in that order.
     */
    @Override
    protected void initView() {
        super.initView();
        sendGiftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());
        chatGiftAnimation = new ChatGiftAnimation(this);
        VideoActivity.isvideo = true;
        // A missing "number" extra gives 0, so the screen starts in the calling-side layout.
        type = getIntent().getIntExtra("number", 0);
        data = getIntent().getStringExtra("value");
        // With no "value" extra the activity finishes at once, and nothing after this check is set
        // up.
        if (StringUtil.isEmpty(data)) {
            finish();
        } else {
            // Gson throws JsonSyntaxException on malformed JSON, so a broken extra fails here
            // before any SDK state exists.
            bean = new Gson().fromJson(data, ChatSysBean.class);
            roomid = bean.getRoom_id();
            // For an incoming call (type 1) the peer is the sender, and otherwise the meet_id.
            // Example: type 1 with sends_id "A" and meet_id "B" gives userid "A".
            userid = type == 1 ? bean.getSends_id() : bean.getMeet_id();
            is_online = bean.isIs_online();
            // roomid must already be assigned, because initTRTCSDK copies it into the enterRoom
            // parameters only once.
            initTRTCSDK();
            initview(false);
            // Registered before any call signal can arrive; destroy_2 unregisters it. An
            // unregistered activity would miss answer, cancel and end events.
            EventBus.getDefault().register(this);
            loadGiftData();
            initHead();
            initSpeedView();

        }
    }

    /**
     * Configures the shared TRTC instance for a video call without entering a room. Local preview
     * starts now, but microphone capture starts only in addRoom.
     */
    private void initTRTCSDK() {
        mTRTCVideoStreams = new ArrayList<>();
        // SDK回调
        mTRTCListener = new TRTCCloudListenerImpl(this);
        // 初始化 SDK 实例
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        // 设置 SDK 回调
        mTRTCCloud.setListener(mTRTCListener);
        // 关闭自定义视频采集
        mTRTCCloud.enableCustomVideoCapture(false);
        // 进房参数
        mTRTCParams = new TRTCCloudDef.TRTCParams();
        // 应用标识（SDKAppID）
        mTRTCParams.sdkAppId = TRTC_SDK_APP_ID;
        // 用户 ID
        mTRTCParams.userId = UserSession.getUserid();
        // 用户身份验证签名
        mTRTCParams.userSig = UserSession.getUsersig();
        // 业务房间号
        mTRTCParams.roomId = roomid;
        // 设置自己的 userid
        mTRTCVideoLayout.setMySelfUserId(mTRTCParams.userId);
        // Uses mBeautyStyle and the three level fields, whose initialisers have already run during
        // construction. Nothing in this activity changes them afterwards.
        mTRTCCloud.setBeautyStyle(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
        // 设置本地图像的渲染模式为 TRTC_VIDEO_RENDER_MODE_FILL
        mTRTCCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        // 设置本地图像的顺时针旋转角度，默认0度
        mTRTCCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);


        // Turns off gravity-sensor rotation adaptation, so the encoded picture keeps the fixed
        // rotation set above.
        mTRTCCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);

        // 设置默认音频路由为扬声器
        setAudioHandFree(true);

        // false here means unmuted; the matching icon is drawn on videoBtn3 or videoBtn5 depending
        // on type.
        setLocalAudio(false);

        // 关闭编码画面镜像
        mTRTCCloud.setVideoEncoderMirror(false);

        //开启本地预览
        startSDKLocalPreview(true);
        // setTRTCCloudParam sets encoder and QoS values, which must be in place before enterRoom
        // in addRoom starts sending video.
        setTRTCCloudParam();


    }

    /**
     * Moves from matching or ringing into a live call. It starts the free-time countdown, stops
     * every matching timer and the ring, enables the microphone, enters the room and restarts the
     * stopwatch.
     */
    private void addRoom() {
        // 开始免费时长倒计时
        mHandler.sendEmptyMessage(12);
        // userid may have changed through matching since initView, so the peer header is loaded
        // again for the current id.
        initHead();
        // Both matching timers are stopped so neither can post message 7 and look for a new
        // candidate during the call.
        stopDataTimer2();
        clSpeed.setVisibility(View.GONE);
        MiChatApplication.isCall = true;
        stopDataTimer();
        Audiostop();

        // 启动本地音频的采集和上行
        mTRTCCloud.startLocalAudio();
        // 进入指定房间号
        mTRTCCloud.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        // 隐藏返回首页按钮
        tv_back_home.setVisibility(View.GONE);
        // Resetting time to 0 lets the first TimerRunnable run pass its 900 ms gap check at once,
        // and timer restarts the call text at zero.
        time = 0;
        timer = 0;
        dateHandler.postDelayed(TimerRunnable, 1000);

        // CallTimer is only created when none exists; stopTimer clears it to null so a later call
        // can create a new one.
        if (CallTimer == null) {
            startTimer();
        }
    }

    /**
     * Both sides stop the ringtone; the called side also stops the vibration pattern that the type
     * 1 branch of sendCall starts.
     */
    private void Audiostop() {
        if (type == 1) {
            MediaUtils.getInstance().StopPlay();
            VibratorUtils.stop(GirlNewSpeedVideoActivity.this);
        } else {
            MediaUtils.getInstance().StopPlay();

        }
    }

    /**
     * isstart is false for the waiting screen and true once connected. For type 1 the buttons are
     * speaker, quick reply, mute, hang up and answer, with button 5 hidden. Types 0 and 2 show
     * gift, beauty, camera switch, speaker, mute and hang up.
     */
    private void initview(boolean isstart) {
        //布局
        videoBtn1.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? ishand ? R.mipmap.phone_hands : R.mipmap.phone_hands_no : R.mipmap.phone_gift), null, null);
        videoBtn1.setText(type == 1 ? "免提" : "送礼物");
        videoBtn2.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? R.mipmap.phone_reply : R.mipmap.phone_beauty), null, null);
        videoBtn2.setText(type == 1 ? "快速回复" : "美颜");
        videoBtn3.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? !isAudio ? R.mipmap.phone_voice : R.mipmap.phone_voice_no : R.mipmap.phone_switch), null, null);
        videoBtn3.setText(type == 1 ? "静音" : "切换摄像头");
        videoBtn4.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? R.mipmap.phone_hangup : ishand ? R.mipmap.phone_hands : R.mipmap.phone_hands_no), null, null);
        videoBtn4.setText(type == 1 ? "挂断" : "免提");
        videoBtn5.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        videoBtn5.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, !isAudio ? R.mipmap.phone_voice : R.mipmap.phone_voice_no), null, null);
        videoBtn6.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? R.mipmap.phone_answer : R.mipmap.phone_hangup), null, null);
        videoBtn6.setText(type == 1 ? "接听" : "挂断");
        // is_online only changes the number of dots in the waiting text; setVoiceTimes overwrites
        // this text every second after connecting.
        videoTime.setText(type == 1 ? "正在邀请你视频聊天" : is_online ? "等待对方接受邀请..." : "等待对方接受邀请......");
        videoBrg.setVisibility(isstart ? View.GONE : View.VISIBLE);
        videoHeadBrg.setVisibility(isstart ? View.GONE : type == 1 ? View.VISIBLE : View.GONE);
        videoHead.setVisibility(isstart ? View.VISIBLE : View.GONE);
        videoName.setVisibility(isstart ? View.VISIBLE : View.GONE);
        tv_nums.setVisibility(isstart ? View.VISIBLE : View.GONE);
        videoTxt.setVisibility(isstart ? View.GONE : View.VISIBLE);
        // For the called side the video area stays INVISIBLE, not GONE, until connected, so it
        // keeps its layout space while the local preview is hidden.
        mTRTCVideoLayout.setVisibility(type == 1 ? isstart ? View.VISIBLE : View.INVISIBLE : View.VISIBLE);
    }


    /**
     * Handles call signaling on the main thread. Cancel and timeout are only honoured when the
     * event's sender is this call's meet_id and the event is not flagged exceptional, so signals
     * for other calls are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDto dto) {
        if (dto.getCode() == EventDto.Call_Come) {
            // 来电
        } else if (dto.getCode() == EventDto.Call_Answer) {
            // 接听
            addRoom();
            // The answer signal is removed from the message store once it has been acted on.
            dto.getMessage().remove();
        } else if (dto.getCode() == EventDto.Call_Cancel) {
            // 取消
            if (!dto.getChatSysBean().isExption() && dto.getChatSysBean().getSends_id().equals(bean.getMeet_id())) {
                exitRoom();
                // The reason argument of onRemoteCallEnd differs per branch: 1 for cancel, 2 for
                // timeout, 3 for refuse and 4 for end or system end.
                sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0,
                        bean.getRoom_id(),
                        1, 1000, sendCustomCallRecordUtils.mode, "endInfo");
            }
        } else if (dto.getCode() == EventDto.Call_Out) {
            // 超时
            if (!dto.getChatSysBean().isExption() && dto.getChatSysBean().getSends_id().equals(bean.getMeet_id())) {
                exitRoom();
                sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0,
                        bean.getRoom_id(),
                        2, 1000, sendCustomCallRecordUtils.mode, "endInfo");
            }
        } else if (dto.getCode() == EventDto.Call_Refuse) {
            // 拒绝
            if (!dto.getChatSysBean().isExption()) {
                exitRoom();
            }
            // Unlike cancel and timeout, the refuse record is sent even when the event is flagged
            // exceptional; only exitRoom is skipped then.
            sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0,
                    bean.getRoom_id(),
                    3, 1000, sendCustomCallRecordUtils.mode, "endInfo");
        } else if (dto.getCode() == EventDto.Call_End) {
            // 挂断
            EventBus.getDefault().post(new CustomCallRecordEvent(134, MiChatActivity.call_desc, userid));

            if (!dto.getChatSysBean().isExption()) {
                exitRoom();
            }
            sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0,
                    bean.getRoom_id(),
                    4, 1000, sendCustomCallRecordUtils.mode, "endInfo");
        } else if (dto.getCode() == EventDto.Call_SysEnd) {
            // 系统结束通话
            if (dto.getMessage().getSender().equals(userid)) {
                ChatSysBean chatSysBean = dto.getChatSysBean();
                chatSysBean.setStatus(MiChatApplication.Call_End);
                // A zero duration is reported as 1000 ms. Example: an end before the first rxTimer
                // tick sends 1000, not 0.
                chatSysBean.setTime(newtime == 0 ? 1000 : newtime);
                chatSysBean.setAVRoomID(chatSysBean.getRoom_id() + "");
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), GirlNewSpeedVideoActivity.this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(chatSysBean), MiChatApplication.SPEEDVIDEO, GirlNewSpeedVideoActivity.this);
                dto.getMessage().remove();
            }
            exitRoom();
            sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0,
                    bean.getRoom_id(),
                    4, 1000, sendCustomCallRecordUtils.mode, "endInfo");

        } else if (dto.getCode() == EventDto.Chat_BALANCE) {
            // 余额
        } else if (dto.getCode() == EventDto.Chat_HEART) {
            // 心跳
            dto.getMessage().remove();

        } else if (dto.getCode() == EventDto.Chat_End) {
            // 断开
            if (type == 0) {
                // The calling side reports a disconnect as cancelled and the called side as
                // refused. Type 2 matches neither branch and keeps its current status.
                bean.setStatus(MiChatApplication.Call_Cancel);
            } else if (type == 1) {
                bean.setStatus(MiChatApplication.Call_Refuse);
            }
            bean.setExption(true);
            // setStatus reads the status just set, so it must run after setStatus on the bean and
            // before serialisation.
            setStatus();
            bean.setExt("CallNotification");
            bean.setAVRoomID(bean.getRoom_id() + "");
            ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), GirlNewSpeedVideoActivity.this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO, GirlNewSpeedVideoActivity.this);
            exitRoom();
        }
    }

    /**
     * Sixty-second limit for an unanswered invitation. On expiry a timeout signal is sent and the
     * screen returns to matching.
     */
    private void setWaiTimer() {
        waiTimer = new RxTimer();
        waiTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                waittime = number * 1000;
                // number counts seconds, so this equality holds on the sixtieth tick only: 60 ×
                // 1000 = 60000.
                if(waittime == 60000){
                    exitSpeeds(MiChatApplication.Call_Out);
                    exitRoom();
                }


            }

        });


    }

    /**
     * Wall-clock stopwatch for the call-record text. time is the last accepted tick in epoch ms
     * and timer the accumulated ms, both reset in addRoom and exitRoom.
     */
    private long time;
    private long timer = 0;
    private Handler dateHandler = new Handler();
    private Runnable TimerRunnable = new Runnable() {
        @Override
        public void run() {

            // A run is only counted when more than 900 ms have passed since the last one; each
            // counted run adds exactly 1000 ms.
            if (Math.abs(time - System.currentTimeMillis()) > 900) {
                time = System.currentTimeMillis();
                timer = timer + 1000;
                // From one hour on the hour:minute:second formatter is used. Example: 65000 ms
                // uses ms2MS, while 3600000 ms switches to ms2HMS.
                if (timer >= 60 * 60 * 1000) {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS((int) timer);
                } else {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS((int) timer);
                }
                dateHandler.postDelayed(TimerRunnable, 1000);
            }

        }
    };

    /**
     * Starts the in-call clock once the room is entered. It cancels the invitation timeout first
     * so a late wait tick can't end a connected call.
     */
    private void setVoiceTimes() {

        if (waiTimer != null) {
            waiTimer.cancel();
            waiTimer = null;
        }
        rxTimer = new RxTimer();
        rxTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                // number counts one-second ticks, so newtime is the elapsed call time in ms.
                // exitSpeeds and the end branches report this value as the duration.
                newtime = number * 1000;
                // 每 10 秒发送一次心跳
                if (newtime % (1000 * 10) == 0 && isPlay) {
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    bean.setSender(bean.getSends_id());
                    bean.setCallType("3");
                    bean.setUserAction(136);
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), GirlNewSpeedVideoActivity.this,
                            "CallNotification", new Gson().toJson(bean), MiChatApplication.HEART, GirlNewSpeedVideoActivity.this);
                }
                videoTime.setText(TimeUtil.getHMStime(newtime));
            }
        });


    }

    /**
     * Maps status "1" to "6" onto userAction 129 to 134 in order, so "1" becomes 129 and "4"
     * becomes 132. Any other status leaves userAction unchanged.
     */
    private void setStatus() {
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
     * Beauty parameters read once in initTRTCSDK; the beauty button only shows or hides the
     * control rows.
     */
    private int mBeautyLevel = 5;
    private int mWhiteningLevel = 3;
    private int mRuddyLevel = 2;
    private int mBeautyStyle = TRTCCloudDef.TRTC_BEAUTY_STYLE_SMOOTH;

    /**
     * One handler for all call buttons; type decides what each of videoBtn1 to videoBtn6 does,
     * mirroring the labels set in initview.
     */
    @OnClick({R.id.video_zoom, R.id.video_btn1, R.id.video_btn2, R.id.video_btn3, R.id.video_btn4, R.id.video_btn5, R.id.video_btn6,R.id.tv_back_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Leaves for the home screen while matching. It closes every tracked activity except
            // the first, and shows the floating window when overlay permission is already granted
            // on API 23 and above.
            case R.id.tv_back_home:
                if (!FloatingSpeedVideoDisplayService.isStarted) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //先判断有没有权限，没有就在设置界面那里动态获取
                        if (!Settings.canDrawOverlays(this)) {
                            Toast.makeText(this, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
                            startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri
                                    .parse("package:" + getPackageName())), 1);
                        } else {
                            //启动悬浮窗
                            startService(new Intent(MiChatApplication.getContext(), FloatingSpeedVideoDisplayService.class));
                        }
                    }
                    List<Activity> cou = MiChatApplication.getContext().getAllActivity();
                    if (cou != null && cou.size() > 1) {
                        // The loop starts at index 1, so the first activity in the app's list
                        // stays open; this activity is finished afterwards.
                        for (int i = 1; i < cou.size(); i++) {
                            MiChatApplication.getContext().finishActivity(cou.get(i));
                        }
                    }
                    finish();
                }
                break;
            // Minimising needs overlay permission on API 23 and above; request code 325 is what
            // onActivityResult checks before calling startVideoService.
            case R.id.video_zoom:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //先判断有没有权限，没有就在设置界面那里动态获取
                    if (!Settings.canDrawOverlays(this)) {
                        startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri
                                .parse("package:" + getPackageName())), 325);
                    } else {
                        //启动悬浮窗
                        startVideoService();
                    }
                } else {
                    startVideoService();
                }

                break;
            case R.id.video_btn1:
                if (type == 1) {
                    // Toggles between speaker and earpiece; setAudioHandFree updates the flag, the
                    // icon and the route together.
                    setAudioHandFree(ishand ? false : true);
                } else {
                    sendGift();
                }
                break;
            case R.id.video_btn2:
                if (type == 1) {
                    ReplyToDialog dialog = new ReplyToDialog(this);
                    // The picked text is sent first. Only once that send succeeds is the call
                    // refused and the room left, so the reply reaches the peer before the refusal.
                    dialog.setOnItemClick(txt -> {
                        ChatUilt.setMsgTxt(ChatUilt.setTIM(userid), GirlNewSpeedVideoActivity.this, txt, new ChatUilt.OnImMsgClick() {
                            @Override
                            public void onSender(TIMMessage msg) {

                            }

                            @Override
                            public void onSuccess(TIMMessage msg) {
                                bean.setStatus(MiChatApplication.Call_Refuse);
                                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), GirlNewSpeedVideoActivity.this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO,GirlNewSpeedVideoActivity.this);
                                exitRoom();
                            }

                            @Override
                            public void onError(TIMMessage msg, int code, String desc) {
                            }
                        });
                    });
                    dialog.show();
                } else {
                    // The rows are shown while isBeauty is false and hidden while it is true, and
                    // then the flag flips, so each tap alternates between the two.
                    videoPlay1.setVisibility(isBeauty ? View.GONE : View.VISIBLE);
                    videoPlay2.setVisibility(isBeauty ? View.GONE : View.VISIBLE);
                    isBeauty = isBeauty ? false : true;
                }
                break;
            case R.id.video_btn3:
                if (type == 1) {
                    setLocalAudio(isAudio ? false : true);
                } else {
                    mTRTCCloud.switchCamera();
                }
                break;
            case R.id.video_btn4:
                if (type == 1) {
                    // Refusal is signalled before leaving the room. The button is then disabled so
                    // a second tap can't send another refusal.
                    exitSpeeds(MiChatApplication.Call_Refuse);
                    exitRoom();
                    videoBtn4.setEnabled(false);
                } else {
                    setAudioHandFree(ishand ? false : true);
                }
                break;
            case R.id.video_btn5:
                if (type != 1) {
                    setLocalAudio(isAudio ? false : true);
                }
                break;
            case R.id.video_btn6:
                if (type == 1) {
                    // The answer signal goes out before addRoom so the caller learns of the answer
                    // while this side enters the room.
                    exitSpeeds(MiChatApplication.Call_Answer);
                    addRoom();
                } else if (type == 0) {
                    exitSpeeds(MiChatApplication.Call_Cancel);
                    //取消发送出去的邀请
                    exitRoom();
                } else if (type == 2) {
                    // Connected hang-up: the end status and duration are sent with the same
                    // one-second minimum used for system end, then the room is left.
                    bean.setStatus(MiChatApplication.Call_End);
                    setStatus();
                    bean.setTime(newtime == 0 ? 1000 : newtime);
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), GirlNewSpeedVideoActivity.this,
                            MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO, GirlNewSpeedVideoActivity.this);
                    exitRoom();
                }
                break;
        }
    }

    /**
     * Sends the given status to the peer: it sets status, derives userAction through setStatus,
     * tags the bean as a call notification and sends it as JSON. Example: "1" gives userAction
     * 129.
     */
    private void exitSpeeds(String call_cancel) {
        bean.setStatus(call_cancel);
        setStatus();
        bean.setExt("CallNotification");
        bean.setAVRoomID(bean.getRoom_id() + "");
        ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), GirlNewSpeedVideoActivity.this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO, GirlNewSpeedVideoActivity.this);
    }

    /**
     * Moves the whole task to the background instead of finishing, so the room and SDK stay alive;
     * the layout is published through the static field.
     */
    private void startVideoService() {
        moveTaskToBack(true);
        layoutManager = mTRTCVideoLayout;
    }

    /**
     * Which button carries the speaker icon depends on type: videoBtn1 for the called side and
     * videoBtn4 otherwise.
     */
    private void setAudioHandFree(boolean bEnable) {
        ishand = bEnable;
        if (type == 1) {
            videoBtn1.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, ishand ? R.mipmap.phone_hands : R.mipmap.phone_hands_no), null, null);
        } else {
            videoBtn4.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, ishand ? R.mipmap.phone_hands : R.mipmap.phone_hands_no), null, null);
        }

        if (bEnable) {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    /**
     * true mutes the local microphone in the SDK; the icon lives on videoBtn3 for the called side
     * and videoBtn5 otherwise.
     */
    private void setLocalAudio(boolean isaudio) {
        isAudio = isaudio;
        if (type == 1) {
            videoBtn3.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, isaudio ? R.mipmap.phone_voice_no : R.mipmap.phone_voice), null, null);
        } else {
            videoBtn5.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, isaudio ? R.mipmap.phone_voice_no : R.mipmap.phone_voice), null, null);
        }
        mTRTCCloud.muteLocalAudio(isaudio);
    }

    /**
     * Ends the call in the UI and returns to matching: timers stop, free time is reset from
     * pair_free_time, and message 17 restarts matching after 1 s. The call's room and timers end
     * here; the SDK itself is released in destroy_2.
     */
    private void exitRoom() {
        stopDataTimer();
        stopAcceptTimer();
        // waiTimer is cancelled but the reference is kept; setVoiceTimes and destroy_2 clear it.
        if (waiTimer != null) {
            waiTimer.cancel();
        }
        if (rxTimer != null) {
            rxTimer.cancel();
        }
        // Leaves the TRTC room but keeps the shared instance, so a later addRoom can enter a room
        // again without initTRTCSDK.
        mTRTCCloud.exitRoom();
        if (dateHandler != null) {
            time = 0;
        }
        timer = 0;
        dateHandler.removeCallbacks(TimerRunnable);
        EventBus.getDefault().post(new CloseCallAudioEvent(true));
        Audiostop();
        // The free-time countdown is refilled for the next call. A non-numeric pair_free_time
        // throws NumberFormatException here.
        callAcceptTime = Integer.parseInt(MiChatApplication.pair_free_time);
        tvLast.setVisibility(View.GONE);
        tvLastContent.setVisibility(View.GONE);
        clSpeed.setVisibility(View.VISIBLE);
        // A pending candidate request is dropped so matching restarts only through message 17, one
        // second later.
        mHandler.removeMessages(7);
        mHandler.sendEmptyMessageDelayed(17,1000);
    }

    /**
     * A field named like Activity.isDestroyed(): the isDestroyed() calls elsewhere go to the
     * Activity method, and only destroy_2 reads this flag.
     */
    private boolean isDestroyed = false;

    /**
     * One-time teardown, called from onPause when finishing and again from onDestroy. The flag
     * makes the second call do nothing.
     */
    private void destroy_2() {
        if (!isDestroyed) {
            // 关闭本地音频采集
            Audiostop();
            //关闭本地视频采集
            startSDKLocalPreview(false);
            if (waiTimer != null) {
                waiTimer.cancel();
            }
            waiTimer = null;
            if (rxTimer != null) {
                rxTimer.cancel();
            }
            rxTimer = null;
            if (mTRTCCloud != null) {
                // The order is stop capture, leave room, detach the listener and then destroy the
                // shared instance, so no callback reaches this activity after teardown.
                mTRTCCloud.stopLocalAudio();
                // 退出TRTC音视频房间
                mTRTCCloud.exitRoom();
                //取消回调
                mTRTCCloud.setListener(null);
                // 销毁SDK
                TRTCCloud.destroySharedInstance();
            }

            // EventBus throws on a second unregister, which the isDestroyed flag prevents.
            EventBus.getDefault().unregister(this);
            layoutManager = null;
            stopDataTimer();
            stopDataTimer2();
            stopTimer();
            stopAcceptTimer();
            finish();
            // Set last, after finish, so every release step above runs before the guard closes.
            isDestroyed = true;
        }
    }

    @Override
    public void onPause() {
        // The gift popup is anchored to this window and is dismissed before the window goes away.
        if (sendGiftWindow != null) {
            sendGiftWindow.dissmiss();
        }
        super.onPause();
        // Releasing while finishing, instead of waiting for onDestroy, frees the camera and room
        // as soon as the screen is closing.
        if (isFinishing()) {
            destroy_2();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MiChatApplication.isOnSpeedBackVideo = false;
        destroy_2();
        VideoActivity.isvideo = false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes every back key event, both down and up, so the call screen can only be left
        // through its own buttons.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @SuppressLint("NewApi")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the minimise request (325) is handled; the overlay permission is checked again
        // because the user may have denied it in settings.
        if (requestCode == 325) {
            if (!Settings.canDrawOverlays(this)) {
                ToastUtils.showShort("授权失败");
            } else {
                //启动Service
                startVideoService();
            }
        }
    }

    /**
     * Local preview uses the big-stream view allocated under the own user id. A null view means
     * the layout had no slot, and the call-failed toast is shown.
     */
    private void startSDKLocalPreview(boolean enable) {
        if (enable) {
            TXCloudVideoView cloudView = mTRTCVideoLayout.allocCloudVideoView(mTRTCParams.userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            if (cloudView != null) {
                // 开启本地预览
                mTRTCCloud.startLocalPreview(true, cloudView);
            } else {
                showShortToast("通话失败");
            }
        } else {
            mTRTCCloud.stopLocalPreview();
            mTRTCVideoLayout.recyclerCloudViewView(mTRTCParams.userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        }
    }

    /**
     * Main stream is 15 fps at 1250 kbps in portrait, and the server controls QoS with clarity
     * preferred. The small-stream parameters are filled in but the small stream is switched off.
     */
    private void setTRTCCloudParam() {
        // 通过 API 设置 TRTC 的画面质量参数
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = 112;
        encParam.videoFps = 15;
        encParam.videoBitrate = 1250;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        mTRTCCloud.setVideoEncoderParam(encParam);

        // 设置网络流控相关参数
        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = TRTCCloudDef.TRTC_VIDEO_QOS_CONTROL_SERVER;
        qosParam.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_CLEAR;
        mTRTCCloud.setNetworkQosParam(qosParam);

        // 关闭大小画面双路编码模式
        TRTCCloudDef.TRTCVideoEncParam smallParam = new TRTCCloudDef.TRTCVideoEncParam();
        smallParam.videoResolution = 100;
        smallParam.videoFps = 15;
        smallParam.videoBitrate = 100;
        smallParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        mTRTCCloud.enableEncSmallVideoStream(false, smallParam);
        mTRTCCloud.setPriorRemoteVideoStreamType(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    }

    /**
     * Starts or stops drawing one remote stream. The view is reused when one exists and allocated
     * otherwise, then setViewss is applied.
     */
    private void startSDKRender(String userId, boolean enable, int streamType) {
        if (enable) {
            TXCloudVideoView renderView = mTRTCVideoLayout.findCloudViewView(userId, streamType);
            if (renderView == null) {
                renderView = mTRTCVideoLayout.allocCloudVideoView(userId, streamType);
            }
            mTRTCVideoLayout.setViewss();
            if (renderView != null) {
                mTRTCCloud.setDebugViewMargin(userId, new TRTCCloud.TRTCViewMargin(0, 0, 0.1f, 0));
                if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                    mTRTCCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                    mTRTCCloud.startRemoteView(userId, renderView);
                } else if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
                    mTRTCCloud.setRemoteSubStreamViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                    mTRTCCloud.startRemoteSubStreamView(userId, renderView);
                }
            }
        } else {
            // Only the sub-stream branch recycles its view here; big-stream views are recycled in
            // onUserExit.
            if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                mTRTCCloud.stopRemoteView(userId);
            } else if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
                mTRTCCloud.stopRemoteSubStreamView(userId);
                mTRTCVideoLayout.recyclerCloudViewView(userId, streamType);
            }
        }
    }

    /**
     * Rebuilds the whole mix layout each time. The own stream fills the 720×1280 canvas at zOrder
     * 0, and each tracked remote stream becomes a 180×320 tile stacked down the right edge.
     */
    private void updateCloudMixtureParams() {
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.appId = MIX_APP_ID;
        config.bizId = MIX_BIZ_ID;
        int videoWidth = 720;
        int videoHeight = 1280;
        //小图宽高
        int subVideoWidth = 180;
        int subVideoHeight = 320;

        config.videoWidth = videoWidth;
        config.videoHeight = videoHeight;

        config.videoGOP = 1;
        config.videoFramerate = 15;
        config.videoBitrate = 1500;
        config.audioSampleRate = 48000;
        config.audioBitrate = 64;
        config.audioChannels = 1;

        // 设置混流后主播的画面位置
        TRTCCloudDef.TRTCMixUser anchorParams = new TRTCCloudDef.TRTCMixUser();
        anchorParams.userId = mTRTCParams.userId;
        anchorParams.zOrder = 0;

        anchorParams.x = 0;
        anchorParams.y = 0;
        anchorParams.width = videoWidth;
        anchorParams.height = videoHeight;
        config.mixUsers = new ArrayList<>();
        config.mixUsers.add(anchorParams);
        int index = 0;
        // 设置混流后各个小画面的位置
        for (TRTCVideoStream item : mTRTCVideoStreams) {
            TRTCCloudDef.TRTCMixUser userParams = new TRTCCloudDef.TRTCMixUser();
            userParams.userId = item.userId;

            userParams.streamType = item.streamType;
            userParams.zOrder = index + 1;
            // x = 535 puts the 180-wide tile's right edge at 715, 5 px inside the 720 canvas.
            userParams.x = 535;
            // y = index × 320 + 60. Example: the first tile starts at 60, the second at 380 and
            // the third at 700.
            userParams.y = index * subVideoHeight + 50 + 10;
            userParams.width = subVideoWidth;
            userParams.height = subVideoHeight;
            config.mixUsers.add(userParams);
            index++;
        }

        mTRTCCloud.setMixTranscodingConfig(config);
    }

    /**
     * Linear scan with null checks, so entries with null ids are skipped rather than throwing.
     */
    private boolean isContainVideoStream(String userId, int streamType) {
        boolean result = false;
        for (TRTCVideoStream stream : mTRTCVideoStreams) {
            if (stream != null && stream.userId != null && stream.userId.equals(userId) && stream.streamType == streamType) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Removes only the first match; duplicates are kept out by the contains check in
     * onUserVideoAvailable.
     */
    private void removeVideoStream(String userId, int streamType) {
        int indexRemove = -1;

        for (int i = 0; i < mTRTCVideoStreams.size(); i++) {
            TRTCVideoStream stream = mTRTCVideoStreams.get(i);
            if (stream != null && stream.userId != null && stream.userId.equals(userId) && stream.streamType == streamType) {
                indexRemove = i;
                break;
            }
        }

        if (indexRemove != -1) {
            mTRTCVideoStreams.remove(indexRemove);
        }
    }


    /**
     * Holds the activity weakly for view access. Being an inner class, it also writes type and
     * calls setVoiceTimes on the enclosing activity directly.
     */
    private class TRTCCloudListenerImpl extends TRTCCloudListener {
        private WeakReference<GirlNewSpeedVideoActivity> mWefActivity;

        public TRTCCloudListenerImpl(GirlNewSpeedVideoActivity activity) {
            mWefActivity = new WeakReference<>(activity);
        }

        @Override
        public void onEnterRoom(long l) {
            super.onEnterRoom(l);
            GirlNewSpeedVideoActivity activity = mWefActivity.get();
            if (activity != null) {
                //能挂断
                activity.videoBtn6.setEnabled(true);
                activity.videoZoom.setVisibility(View.GONE);
                // type must be 2 before initview(true) so the buttons take the in-call set and
                // videoBtn6 ends the call rather than cancelling an invitation.
                type = 2;
                setVoiceTimes();
                activity.initview(true);
                activity.updateCloudMixtureParams();
            } else {
                //取消断开房间
                activity.exitRoom();
            }
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // 异常回调
            GirlNewSpeedVideoActivity activity = mWefActivity.get();
            if (activity != null) {
                // The room is left first; finish then reaches onPause, where isFinishing()
                // triggers destroy_2.
                activity.exitRoom();
                activity.finish();
            }

        }

        @Override
        public void onUserExit(String userId, int reason) {
            super.onUserExit(userId, reason);
            GirlNewSpeedVideoActivity activity = mWefActivity.get();
            if (activity != null) {
                // Both stream kinds are stopped and both views recycled, because the departing
                // user may have sent either one.
                activity.mTRTCCloud.stopRemoteView(userId);
                activity.mTRTCCloud.stopRemoteSubStreamView(userId);
                activity.mTRTCVideoLayout.recyclerCloudViewView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                activity.mTRTCVideoLayout.recyclerCloudViewView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
                activity.updateCloudMixtureParams();
            }
        }

        @Override
        public void onUserEnter(String userId) {
            GirlNewSpeedVideoActivity activity = mWefActivity.get();
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            super.onUserVideoAvailable(userId, available);
            GirlNewSpeedVideoActivity activity = mWefActivity.get();
            TRTCVideoStream streamInfo = new TRTCVideoStream();
            streamInfo.userId = userId;
            streamInfo.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
            if (activity != null) {
                activity.startSDKRender(userId, available, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                if (available) {
                    // The contains check keeps the list unique per user and stream type, so
                    // repeated available=true callbacks add no extra mix tiles.
                    if (!activity.isContainVideoStream(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)) {
                        activity.mTRTCVideoStreams.add(streamInfo);
                    }
                } else {
                    activity.removeVideoStream(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                }
                activity.updateCloudMixtureParams();
            }
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
        }

        @Override
        public void onExitRoom(int reason) {
            super.onExitRoom(reason);
        }
    }

    private boolean isBeauty = false;

    private ChatGiftAnimation chatGiftAnimation;

    /**
     * Loads the peer profile and fills both the in-call header and the matching card; nothing
     * happens while userid is empty, and failures are ignored.
     */
    private void initHead() {
        if (!StringUtil.isEmpty(userid)) {
            OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
            otherUserInfoReqParam.userid = userid;
            new UserService().getUserinfo(otherUserInfoReqParam, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam data) {
                    GlideUtils.loadImageView(GirlNewSpeedVideoActivity.this, data.headpho, videoHead);
                    GlideUtils.loadImageView(GirlNewSpeedVideoActivity.this, data.headpho, civHead);
                    videoName.setText(data.nickname);
                    tv_nums.setText("蜜蜜号：" + data.userid);
                    videoHead.setVisibility(View.VISIBLE);
                    videoName.setVisibility(View.VISIBLE);
                    tv_nums.setVisibility(View.VISIBLE);
                    tvName.setText(data.nickname);
                    // The number label uses the userid field at callback time, not data.userid, so
                    // it follows whatever peer is current when the reply arrives.
                    tvNum.setText("蜜蜜号：" + userid);
                }

                @Override
                public void onFail(int error, String message) {

                }
            });
        }

    }

    /**
     * Each gift event sets the bitmap, adds the animation view full screen over the content and
     * starts it. start(true) is called once right away and again through post, after the view is
     * attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(SendGiftsEvent.GiftsAnimation giftAnimation) {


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
        addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        chatGiftAnimation.start(true);

    }

    /**
     * An empty userid starts matching through message 7. Otherwise the known peer is called
     * directly with the twenty-second wait timer running.
     */
    @Override
    protected void initData() {
        super.initData();
        if (userid.equals("")) {
            mHandler.sendEmptyMessage(7);
        } else {
            // This is Activity.isDestroyed(), not the isDestroyed field.
            if (!isDestroyed()) {
                tv.setText("等待接听");
                stopDataTimer();
                startDataTimer2();
                initHead();
                beforCallCheck(userid);
                tv_back_home.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Shows the cached gift list at once, then requests the current list from the network. The
     * floating gift view is loaded only when AppConstants.IS_MI is false.
     */
    private void loadGiftData() {

        // The cache key is the list endpoint joined with the call gift mode, in the
        // "michat_systemsetting" preferences; an empty cache string is passed to PaseJsonData.
        giftsListInfo = GiftsListsInfo.PaseJsonData(new SPUtil("michat_systemsetting").getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, ""));
        if (giftsListInfo != null) {
            if (!userid.equals(""))
                sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_AUDIO);
        }

        if (!AppConstants.IS_MI) {
            giftsService.giftFloatData(new ReqCallback<GiftFloatBean>() {
                @Override
                public void onSuccess(GiftFloatBean data) {

                    View giftFloatLayout = LayoutInflater.from(GirlNewSpeedVideoActivity.this).inflate(R.layout.gift_float_layout, null);
                    GiftFloatView giftFloatView = findViewById(R.id.call_audio_float_view);
                    giftFloatView.addViews(giftFloatLayout, data);
                }

                @Override
                public void onFail(int i, String s) {

                }
            });
        }

        // 请求礼物列表
        giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, userid, new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo o) {
                // A reply that arrives after the screen started closing is dropped before it
                // touches views.
                if (isFinishing()) {
                    return;
                }
                giftsListInfo = o;

                // Each response appends icons to mFloatView without clearing earlier ones.
                if (o.floating_window != null) {
                    for (int i = 0; i < o.floating_window.size(); i++) {
                        addFloatView(o.floating_window.get(i).img, o.floating_window.get(i).url);
                    }
                }
                if (!userid.equals(""))
                    sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_AUDIO);

            }

            @Override
            public void onFail(int i, String s) {
            }
        });
    }

    /**
     * Builds a 70 dp square icon with an 8 dp bottom margin; a tap hands the link to
     * PaseJsonData.parseWebViewTag.
     */
    private void addFloatView(String icon, String link) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtil.dp2px(this, 70f), DimenUtil.dp2px(this, 70f));
        layoutParams.bottomMargin = DimenUtil.dp2px(this, 8f);
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaseJsonData.parseWebViewTag(link, GirlNewSpeedVideoActivity.this);
            }
        });
        mFloatView.addView(imageView);
        GlideInstance.with(this).load(icon).into(imageView);

    }

    private void sendGift() {
        // isDestroyed() exists only from API 17, so older devices skip that check. && binds
        // tighter than ||, so both finishing checks apply only from API 17 on.
        if (Build.VERSION.SDK_INT < 17 || !isFinishing() && !isDestroyed()) {
            // Height is (screenWidth − 32 dp) / 4 × 3 + 61 dp with integer division. Example: 1080
            // px at density 3 gives (1080 − 96) / 4 = 246, × 3 = 738, + 183 = 921 px.
            int height = (DimenUtil.getScreenWidth(this) - DimenUtil.dp2px(this, 32f)) / 4 * 3 + DimenUtil.dp2px(this, 61f);
            sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .size(DimenUtil.getScreenWidth(this), height)
                    .setView(sendGiftsViewPager)
                    .enableBackgroundDark(false)
                    .setBgDarkAlpha(0.7f) //控制亮度
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Log.e("TAG", "onDismiss");
                        }
                    })
                    .create().showAtLocation(videoBrg, Gravity.BOTTOM, 0, 0);

            if (!userid.equals("")) {
                if (giftsListInfo != null) {
                    sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_AUDIO);
                }
            }
        }
    }

    /**
     * Requests the candidate list. An empty list keeps matching through startDataTimer, while a
     * non-empty one makes the first candidate the peer and starts the call check with the
     * twenty-second wait timer.
     */
    private void initSpeedData() {
        UserService.getInstance().speedPeoples("get", "3", new ArrayList<>(), new ReqCallback<Speedpeoples>() {
            @Override
            public void onSuccess(Speedpeoples data) {
                if (isDestroyed()) {
                    return;
                }
                if (data != null) {
                    if (data.getErrno() == 0) {
                        if (data.getData().size() == 0) {
                            startDataTimer();
                            stopDataTimer2();
                            tv.setText("匹配中");
                            tv_back_home.setVisibility(View.VISIBLE);
                            iv_back.setVisibility(View.VISIBLE);
                        } else {
                            tv_back_home.setVisibility(View.GONE);
                            iv_back.setVisibility(View.GONE);
                            tv.setText("等待接听");
                            stopDataTimer();
                            startDataTimer2();
                            // The list is replaced, not merged, so index 0 is always from the
                            // latest response.
                            if (peoples.size() > 0) {
                                peoples.clear();
                            }
                            peoples.addAll(data.getData());
                            if (peoples.size() > 0) {
                                userid = peoples.get(0).getUser_id();
                                updatePeople();
                                beforCallCheck(userid);
                            }
                        }
                    } else {
                        ToastUtil.showShortToastCenter(data.getContent());
                    }
                }
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    private ArrayList<Speedpeoples.DataBean> peoples = new ArrayList<>();
    /**
     * dataTime counts the avatar frames before the next candidate request, and dataTime2 counts
     * seconds to wait for an answer; their stop methods reset them to 10 and 20.
     */
    private int dataTime = 10;
    private int dataTime2 = 20;

    /**
     * Cancelling also resets dataTime to 10, so every start begins a full avatar cycle.
     */
    public void stopDataTimer() {
        dataTime = 10;
        try {
            if (getDataTime != null) {
                getDataTime.cancel();
                getDataTime = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopDataTimer2() {
        dataTime2 = 20;
        try {
            if (getDataTime2 != null) {
                getDataTime2.cancel();
                getDataTime2 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs every 500 ms on the Timer thread, starting after 100 ms; it only posts messages, and
     * the handler changes the views. Example: from 10, message 10 shows imgs[9] and decrements,
     * and after ten frames dataTime reaches 0, so the next tick requests candidates with message
     * 7.
     */
    public void startDataTimer() {
        stopDataTimer();
        getDataTime = new Timer();
        getDataTime.schedule(new TimerTask() {

            @Override
            public void run() {
                if (dataTime <= 0) {
                    dataTime = 10;
                    stopDataTimer();
                    mHandler.removeMessages(7);
                    mHandler.sendEmptyMessage(7);
                    // The ≤ 0 branch also resets the stopwatch and stops CallTimer, so nothing
                    // from an earlier call keeps counting during matching.
                    if (dateHandler != null && TimerRunnable != null) {
                        time = 0;
                    }
                    timer = 0;
                    dateHandler.removeCallbacks(TimerRunnable);
                    stopTimer();
                } else {
                    mHandler.sendEmptyMessage(10);
                }
            }

        }, 100, 500);  //在100毫秒后开启线程，每次延迟500毫秒
    }

    /**
     * Decrements once per second on the Timer thread. Example: the first tick at 100 ms takes 20
     * to 19, the twentieth at 19.1 s reaches 0, and the tick at 20.1 s posts message 7 for the
     * next candidate.
     */
    public void startDataTimer2() {
        stopDataTimer2();
        getDataTime2 = new Timer();
        getDataTime2.schedule(new TimerTask() {

            @Override
            public void run() {
                if (dataTime2 <= 0) {
                    dataTime2 = 20;
                    stopDataTimer2();
                    mHandler.sendEmptyMessage(7);
                } else {
                    dataTime2--;
                }
            }

        }, 100, 1000);  //在100毫秒后开启线程，每次延迟1000毫秒
    }

    /**
     * Created during construction on the main thread, so its no-argument constructor binds it to
     * the main looper and every case may change views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 7 asks for candidates again unless the activity is already destroyed.
                case 7:
                    if (!isDestroyed()) {
                        iv_back.setVisibility(View.VISIBLE);
                        initSpeedData();
                    }
                    break;
                case 10:
                    if (dataTime <= 0) {
                        dataTime = 10;
                    }
                    // dataTime runs from 10 down to 1, so the index goes 9 down to 0 over the ten
                    // placeholder images.
                    civHead.setImageResource(imgs[dataTime - 1]);
                    dataTime--;
                    break;
                case 17:
                    if (!isDestroyed()) {
                        iv_back.setVisibility(View.VISIBLE);
                        tv.setText("匹配中");
                        tv_back_home.setVisibility(View.VISIBLE);
                        dataTime = 20;
                        // startDataTimer calls stopDataTimer first, which sets dataTime back to 10
                        // before the first tick.
                        startDataTimer();
                    }
                    break;
                case 8:
                    // The label shows the value and then decrements it. Example: with a free time
                    // of 30, the ticks show 30, 29 and so on down to 1, then the timer switches to
                    // message 9.
                    tvLast.setText(String.valueOf(callAcceptTime));
                    tvLastContent.setText("倒计时结束后开始收益，" + speedPrice + "金币/分钟");
                    callAcceptTime--;
                    videoTime.setVisibility(View.GONE);
                    break;
                case 9:
                    tvLast.setVisibility(View.GONE);
                    tvLastContent.setVisibility(View.GONE);
                    videoTime.setVisibility(View.VISIBLE);
                    // Stopping here ends the stream of message 9 posts; AcceptCallTimer keeps
                    // posting 9 each second until it is cancelled.
                    stopAcceptTimer();
                    break;
                case 12:
                    tvLast.setVisibility(View.VISIBLE);
                    // Message 12 is sent by addRoom; the labels must be visible before message 8
                    // starts filling them.
                    tvLastContent.setVisibility(View.VISIBLE);
                    startAcceptTimer();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }


        }
    };

    /**
     * Shows the candidate at index 0, the one that initSpeedData also makes the peer.
     */
    private void updatePeople() {
        GlideUtils.loadImageView(GirlNewSpeedVideoActivity.this, peoples.get(0).getHeadpho(), civHead);
        tvName.setText(peoples.get(0).getNickname());
        tvNum.setText("蜜蜜号：" + peoples.get(0).getUser_id());
    }

    /**
     * Ten placeholder avatars indexed 0 to 9 by message 10 while matching.
     */
    private int[] imgs = {R.mipmap.boy1, R.mipmap.boy2, R.mipmap.boy3, R.mipmap.boy4, R.mipmap.boy5,
            R.mipmap.boy6, R.mipmap.boy7, R.mipmap.boy8, R.mipmap.boy9, R.mipmap.boy10};

    /**
     * Binds the matching-card views, wires the leave button, fetches the rate and online count,
     * and starts the title slide and pulse animations.
     */
    private void initSpeedView() {
        civHead = findViewById(R.id.civ_head);
        tvName = findViewById(R.id.tv_name);
        tvNum = findViewById(R.id.tv_num);
        tv_people = findViewById(R.id.tv_people);
        tv = findViewById(R.id.tv);
        tv_money = findViewById(R.id.tv_money);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tells the server to stop matching before the activity closes; the result is not
                // awaited.
                exitSpeed();
                finish();

            }
        });
        UserService.getInstance().getSpeedInfo("3", new ReqCallback<SpeedInfo>() {
            @Override
            public void onSuccess(SpeedInfo data) {
                if (data.getErrno() == 0) {
                    tv_people.setText("有" + data.getData().getTotal_num() + "人正在这里进行缘分视频");
                    // Replaces the default rate of "20" used by the countdown label in message 8.
                    speedPrice = String.valueOf(data.getData().getPrice());
                    tv_money.setText(data.getData().getPrice() + "金币/分钟收益");
                    tvLastContent.setText("倒计时结束后开始收益，" + data.getData().getPrice() + "金币/分钟");
                } else {
                    ToastUtil.showShortToastCenter(data.getContent());
                }
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
        // The title slides 220 dp down over 3 s after a 0.5 s delay, using the spring interpolator
        // for overshoot.
        findViewById(R.id.ll_title).animate().setDuration(3000).translationY(DimenUtil.dp2px(this, 220f)).setInterpolator(new SpringScaleInterpolator(0.5f)).setStartDelay(500).start();
        setAnim1(findViewById(R.id.anim_1));
        setAnim2(findViewById(R.id.anim_2));
    }

    /**
     * Inner pulse ring, scaling 1.0 to 1.4 about the centre while fading from full to half alpha,
     * repeating every 800 ms.
     */
    private void setAnim1(View view) {
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        as.setDuration(800);
        as.addAnimation(scaleAnimation);
        as.addAnimation(alphaAnimation);
        view.startAnimation(as);
    }

    /**
     * Outer ring that continues the inner one: scale 1.4 to 1.8 and alpha 0.5 to 0.1 over the same
     * 800 ms.
     */
    private void setAnim2(View view) {
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.4f, 1.8f, 1.4f, 1.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.1f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        as.setDuration(800);
        as.addAnimation(scaleAnimation);
        as.addAnimation(alphaAnimation);
        view.startAnimation(as);
    }

    /**
     * Stop request for matching mode "3"; both callbacks are empty, so failures are silent.
     */
    private void exitSpeed() {
        UserService.getInstance().boyStop(new ReqCallback<SResult>() {
            @Override
            public void onSuccess(SResult data) {
            }

            @Override
            public void onFail(int error, String message) {
            }
        }, "3", "in_activity");
    }


    /**
     * Pre-call check with the server. On success the checked id becomes userid and sendCall sends
     * the invitation.
     */
    void beforCallCheck(String friendUserId) {
        UserService.getInstance().getBeforCallCheck("pair", AppConstants.SELF_ID, friendUserId, "userinfo", "Y", new ReqCallback<String>() {
            @Override
            public void onSuccess(String value) {
                // 通话前检查
                ProgressDialogUtils.closeProgressDialog();
                CallCheck callCheck = JsonParse.jsonParseCallCheck(value);
                String jsonData = null;
                if (OtherUserInfoDB.queryOtherUserInfo(friendUserId) != null) {
                    jsonData = OtherUserInfoDB.queryOtherUserInfo(friendUserId).json;
                }
                userid = friendUserId;
                sendCall();
            }

            @Override
            public void onFail(int error, String message) {
                KLog.d(message);
                ProgressDialogUtils.closeProgressDialog();

                // 404 且性别为 2 时查询认证状态
                if (error == 404 && AppConstants.SELF_SEX.equals("2")) {
                    new UserService().getAuthStatus(new ReqCallback<AuthStatusBean>() {
                        @Override
                        public void onSuccess(AuthStatusBean data) {
                            if (LifeCycleUtil.isFinishing(GirlNewSpeedVideoActivity.this)) {
                                return;
                            }

                            //2 需要继续认证
                            if (data.getStatus() == 2) {
                                Intent intent = new Intent(GirlNewSpeedVideoActivity.this, FastPayWebActivity2.class);
                                intent.putExtra("URI", data.getUrl());
                                intent.putExtra("title", "");
                                GirlNewSpeedVideoActivity.this.startActivity(intent);
                            }
                        }

                        @Override
                        public void onFail(int error, String message) {

                        }
                    });
                    return;
                }
                // Other failures carry a CallCheck in the message. Without a button name its
                // content is shown as a toast, and otherwise the quick-pay data goes to
                // SendGiftUtil.
                CallCheck callCheck = JsonParse.jsonParseCallCheck(message);
                if (callCheck == null) {
                    return;
                }
                if (callCheck.getbuttonname() == null) {
                    ToastUtil.showLongToastCenter(GirlNewSpeedVideoActivity.this, callCheck.getContent());
                } else {
                    SendGiftUtil sendGiftUtil = new SendGiftUtil();
                    sendGiftUtil.analysisGiftData(GirlNewSpeedVideoActivity.this, callCheck.getQuick_pay(), 2);
                }
            }
        });
    }

    /**
     * Starts the outgoing invitation as the calling side: type becomes 0, heartbeats are enabled
     * through isPlay, the wait tone plays and status "1" (userAction 129) is sent.
     */
    private void sendCall() {
        type = 0;
        if (type == 0) {
            isPlay = true;
            MediaUtils.getInstance().StartPlay(this, R.raw.call_wait);
            exitSpeeds("1");
        } else if (type == 1) {
            MediaUtils.getInstance().StartPlay(this, R.raw.called_wait);
            VibratorUtils.Vibrate(this, new long[]{800, 800, 800, 800, 800, 800}, true);
        }
    }

    private RxTimer waiTimer;
    private long waittime;
    /**
     * Elapsed call time in ms, written by rxTimer and read by the end branches as the reported
     * duration.
     */
    private long newtime;
    /**
     * Parsed once at construction and again in exitRoom; a non-numeric pair_free_time throws
     * NumberFormatException.
     */
    int callAcceptTime = Integer.parseInt(MiChatApplication.pair_free_time);
    private String speedPrice = "20";
    private Timer AcceptCallTimer = null;

    public void stopAcceptTimer() {
        if (AcceptCallTimer != null) {
            AcceptCallTimer.cancel();
            AcceptCallTimer = null;
        }
    }

    /**
     * First tick after 100 ms, then every second. It only posts messages; the handler changes
     * callAcceptTime and the views.
     */
    public void startAcceptTimer() {
        stopAcceptTimer();
        AcceptCallTimer = new Timer();
        AcceptCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (callAcceptTime <= 0) {
                    mHandler.sendEmptyMessage(9);
                } else {
                    mHandler.sendEmptyMessage(8);
                }

            }

        }, 100, 1000);  //在100毫秒后开启线程，每次延迟1000毫秒
    }

    private Timer CallTimer = null;
    /**
     * CALL_TIMEOUT keeps the start value so stopTimer can restore callTimeout to 45.
     */
    private int CALL_TIMEOUT = 45;
    private int callTimeout = CALL_TIMEOUT;

    public void stopTimer() {
        try {
            if (CallTimer != null) {
                CallTimer.cancel();
                CallTimer = null;
                // The counter is only restored when a timer existed, because the reset sits inside
                // the null check.
                callTimeout = CALL_TIMEOUT;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decrements callTimeout each second starting at 100 ms. Example: from 45 it reaches 1 on the
     * forty-fourth tick, at 43.1 s, and message 3 is posted on that tick and each one after it.
     */
    public void startTimer() {
        CallTimer = new Timer();
        CallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                callTimeout--;
                if (callTimeout <= 1) {
                    mHandler.sendEmptyMessage(3);
                }

            }
        }, 100, 1000);  //在100毫秒后开启线程，每次延迟1000毫秒
    }

    /**
     * Returning to the screen stops both floating-window services and clears their flags, so the
     * full call screen replaces the minimised one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (FloatingSpeedVideoDisplayService.isStarted) {
            MiChatApplication.isOnSpeedBackVideo = false;
            stopService(new Intent(this, FloatingSpeedVideoDisplayService.class));
            FloatingSpeedVideoDisplayService.isStarted = false;
        }
        if (FloatingSpeedDisplayService.isStarted) {
            MiChatApplication.isOnSpeedBackAudio = false;
            stopService(new Intent(this, FloatingSpeedDisplayService.class));
            FloatingSpeedDisplayService.isStarted = false;
        }

    }
}
