/*
 * Runs a one-to-one video call screen for both sides: a caller waiting for an answer and a callee
 * being rung, with per-minute billing after a free countdown. The launching intent carries the
 * call as JSON. Each state change (answer, refuse, cancel, timeout, end, heartbeat) is written
 * into that same bean and sent to the peer as a custom IM message, while the peer's signals arrive
 * as EventBus events and drive the same transitions. Answering enters a Tencent TRTC room, and its
 * onEnterRoom callback switches the screen into the connected role and starts the call clock.
 * Background java.util.Timer countdowns post numbered messages to mHandler, which does the UI work
 * on the main thread, and teardown always goes through destroy_2, which a flag limits to one run.
 */
package com.brilelio.meichat.newcall;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.call.ILiveSDKManager;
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
import com.brilelio.meichat.douyin.entity.SResult;
import com.brilelio.meichat.golden_house.entry.GHouseEntry;
import com.brilelio.meichat.home.entity.GiftFloatBean;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.service.GiftsService;
import com.brilelio.meichat.home.ui.widget.GiftFloatView;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.speed_call.entity.SpeedAccept;
import com.brilelio.meichat.speed_call.entity.SpeedInfo;
import com.brilelio.meichat.speed_call.entity.SpeedShow;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.DrawUtils;
import com.brilelio.meichat.utils.FileUtil;
import com.brilelio.meichat.utils.SPUtil;
import com.brilelio.meichat.utils.SendGiftUtil;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.TimeUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.brilelio.meichat.utils.sendCustomCallRecordUtils;
import com.kelin.banner.view.BannerView;
import com.mm.framework.widget.CircleImageView;
import com.tencent.TIMMessage;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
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
 * Implements OnImMsgClick so it can pass itself as the send listener to ChatUilt.setMsgCustom; its
 * three callbacks at the end of the class are empty, so send results of status messages have no
 * effect here. It is also the play listener of the intro video player created in startPlay.
 */
public class NewSpeedVideoActivity extends MichatBaseActivity implements ChatUilt.OnImMsgClick, ITXLivePlayListener {
    // TRTC SDKAppID
    private static final int TRTC_SDK_APP_ID = 1400087584;
    // 占位值，需填写实际的云直播 appId 和 bizId
    private static final int LIVE_APP_ID = 0;
    private static final int LIVE_BIZ_ID = 0;

    /**
     * Static handle to the call's video layout, set by startVideoService when the task moves to
     * the back and cleared in destroy_2; it points into this activity's view tree, so it must be
     * cleared on teardown.
     */
    public static TRTCVideoLayoutManager layoutManager;
    @BindView(R.id.tv_lasts)
    TextView tvLast;
    @BindView(R.id.video_zoom)
    ImageView videoZoom;
    @BindView(R.id.video_head_brg)
    ImageView videoHeadBrg;
    @BindView(R.id.video_head)
    CircleImageView videoHead;
    @BindView(R.id.video_name)
    TextView videoName;
    @BindView(R.id.video_txt)
    TextView videoTxt;
    @BindView(R.id.iv_pay_speed)
    ImageView iv_pay_speed;
    @BindView(R.id.tv_last_contents)
    TextView tvLastContent;
    @BindView(R.id.iv_reject)
    TextView iv_reject;
    @BindView(R.id.iv_reject2)
    TextView iv_reject2;
    @BindView(R.id.iv_answer)
    TextView iv_answer;
    @BindView(R.id.iv_answer_q)
    TextView iv_answer_q;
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
    @BindView(R.id.video_time)
    TextView videoTime;
    @BindView(R.id.video_play1)
    LinearLayout videoPlay1;
    @BindView(R.id.video_play2)
    LinearLayout videoPlay2;
    @BindView(R.id.video_brg)
    ImageView videoBrg;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_show)
    TextView tv_show;
    @BindView(R.id.tv_show_contents)
    TextView tv_show_contents;
    @BindView(R.id.tv_change)
    TextView tv_change;
    @BindView(R.id.video_progress1)
    SeekBar videoProgress1;
    @BindView(R.id.video_progress2)
    SeekBar videoProgress2;
    @BindView(R.id.video_progress_txt1)
    TextView videoProgressTxt1;
    @BindView(R.id.video_progress_txt2)
    TextView videoProgressTxt2;
    @BindView(R.id.iv_income_bg)
    ImageView iv_income_bg;
    /**
     * 连麦模式相关
     */
    @BindView(R.id.trtc_lay)
    TRTCVideoLayoutManager mTRTCVideoLayout;
    @BindView(R.id.callAudioFloat)
    LinearLayout mFloatView;
    private TRTCCloud mTRTCCloud;
    private TRTCCloudDef.TRTCParams mTRTCParams;
    private TRTCCloudListener mTRTCListener;
    /**
     * Remote streams currently shown, one entry per user id and stream type pair;
     * onUserVideoAvailable maintains it and updateCloudMixtureParams reads it to place thumbnails.
     */
    private ArrayList<TRTCVideoStream> mTRTCVideoStreams;
    /**
     * These four values are passed together to setBeautyStyle in initTRTCSDK; nothing else in the
     * class reapplies them later.
     */
    private int mBeautyLevel = 5;// 美颜等级
    private int mWhiteningLevel = 3;// 美白等级
    private int mRuddyLevel = 2;// 红润等级
    private int mBeautyStyle = 0;// 美颜风格
    /**
     * Set true by addRoom and false by exitRoom; the show and overtime TimerTasks read it from
     * their timer threads to stop themselves once the call is up.
     */
    boolean onCallEstablish = false;//电话是否接通的状态
    private int CALL_TIMEOUT = 45;
    private int callTimeout = CALL_TIMEOUT;
    private Timer CallTimer = null;
    private Timer AcceptCallTimer = null;//免费时长倒计时
    private Timer showVideoTimer = null;//自动接听倒计时
    /**
     * Intro-video player, created only when getShow reports a type other than "0"; it stays null
     * in the banner case.
     */
    private TXVodPlayer tvp = null;
    private TXVodPlayConfig tvpConfig = null;
    /**
     * Caller-only no-answer timer from setWaiTimer; setVoiceTimes cancels it once connected, and
     * destroy_2 cancels it on teardown.
     */
    private RxTimer waiTimer;
    /**
     * Call clock started in onEnterRoom via setVoiceTimes; it drives heartbeats and the videoTime
     * label.
     */
    private RxTimer rxTimer;
    /**
     * Remaining call time from the server's call_time; a value below 1 ends the call in acceptTime
     * or acceptSpeedCall.
     */
    private long maxtime;
    /**
     * Elapsed milliseconds of the connected call as counted by rxTimer; end messages report 1000
     * in place of zero.
     */
    private long newtime;
    private long waittime;
    /**
     * Call description parsed from the intent; it is mutated in place and re-serialized for every
     * status message, so fields set for one message (for example the heartbeat's sender, call type
     * and user action) stay in later ones.
     */
    private ChatSysBean bean;
    /**
     * Id of the other party: the sender when this side is the callee (type 1), the meet id
     * otherwise.
     */
    private String userid;
    private String data;
    private int roomid = 0;
    /**
     * Role of this screen: 0 caller waiting, 1 callee ringing, 2 connected (set in onEnterRoom);
     * it decides button roles in initview and onViewClicked, and which status an end sends.
     */
    private int type = 0;
    /**
     * True means the local microphone is muted.
     */
    private boolean isAudio = false;//静音
    /**
     * True means audio goes to the speaker, false to the earpiece.
     */
    private boolean ishand = true;//免提
    /**
     * Set only for the caller in initView, so only the caller sends heartbeats from setVoiceTimes.
     */
    private boolean isPlay = false;//是否发送心跳
    /**
     * Whether the two beauty panels are currently shown; toggled by the caller's second button.
     */
    private boolean isBeauty = false;//是否打开美颜

    private ChatGiftAnimation chatGiftAnimation;


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_speed_new;
    }

    @Override
    protected void initView() {
        super.initView();
        sendGiftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());
        chatGiftAnimation = new ChatGiftAnimation(this);
        // Global flag raised while this screen is up; exitRoom and onDestroy lower it.
        VideoActivity.isvideo = true;
        Intent intent = getIntent();
        // The "number" extra selects the role; a missing extra defaults to 0, the caller.
        type = intent.getIntExtra("number", 0);
        data = intent.getStringExtra("value");
        // Without call JSON nothing can be set up, so the screen closes and the rest of this
        // method, including the EventBus registration, is skipped.
        if (StringUtil.isEmpty(data)) {
            finish();
        } else {
            bean = new Gson().fromJson(data, ChatSysBean.class);
            // roomid must be read before initTRTCSDK, which copies it into the room parameters.
            roomid = bean.getRoom_id();
            userid = type == 1 ? bean.getSends_id() : bean.getMeet_id();
            maxtime = bean.getMax_call_time();
            is_online = bean.isIs_online();
            initTRTCSDK();
            initview(false);
            // The caller hears a waiting tone and gets the no-answer timer; the callee hears a
            // ring tone and a vibration pattern of 800 ms steps, which Audiostop ends on answer.
            if (type == 0) {
                isPlay = true;
                MediaUtils.getInstance().StartPlay(this, R.raw.call_wait);
                setWaiTimer();
            } else if (type == 1) {
                MediaUtils.getInstance().StartPlay(this, R.raw.called_wait);
                VibratorUtils.Vibrate(this, new long[]{800, 800, 800, 800, 800, 800}, true);//震动
            }
            EventBus.getDefault().register(this);
            // Gift list, peer header and background content are all requested here and fill in
            // asynchronously.
            loadGiftData();
            initHead();
            videoShow();
            // With MiChatApplication.isOnSpeed false, the auto-answer countdown views are hidden
            // and the 15-second overtime timer runs; with it true, the manual reject and answer
            // buttons are hidden and the 5-second auto-answer countdown runs instead.
            if (!MiChatApplication.isOnSpeed) {
                tv_show.setVisibility(View.GONE);
                tv_show_contents.setVisibility(View.GONE);
                tv_change.setVisibility(View.GONE);
                iv_answer_q.setVisibility(View.GONE);
            }

            if (MiChatApplication.isOnSpeed) {
                // The label is set although the view is hidden right after; tv_change remains the
                // visible way to switch partner.
                iv_reject2.setText("换人");
                iv_reject.setVisibility(View.GONE);
                iv_reject2.setVisibility(View.GONE);
                iv_answer.setVisibility(View.GONE);
            }
            if (MiChatApplication.isOnSpeed) {
                startShowTimer();
            } else {
                startOverTime();
            }
            // Asks the server for the remaining call time at once; with none left, acceptTime ends
            // the call before it starts and opens the pay page.
            acceptTime("");
        }
    }

    private void initTRTCSDK() {
        mTRTCVideoStreams = new ArrayList<>();
        mTRTCListener = new TRTCCloudListenerImpl(this);
        // sharedInstance returns the SDK's process-wide instance, which destroy_2 later destroys
        // with destroySharedInstance.
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        // The listener is attached before any room entry so that onEnterRoom, which moves the
        // screen into the connected state, is never missed.
        mTRTCCloud.setListener(mTRTCListener);
        mTRTCCloud.enableCustomVideoCapture(false);

        // 基础参数设置
        mTRTCParams = new TRTCCloudDef.TRTCParams();
        mTRTCParams.sdkAppId = TRTC_SDK_APP_ID;
        mTRTCParams.userId = UserSession.getUserid();
        mTRTCParams.userSig = UserSession.getUsersig();
        mTRTCParams.roomId = roomid;
        // The layout needs the own id before startSDKLocalPreview below allocates the local view
        // under that id.
        mTRTCVideoLayout.setMySelfUserId(mTRTCParams.userId);
        mTRTCCloud.setBeautyStyle(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
        mTRTCCloud.setLocalViewFillMode(0);
        mTRTCCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
        mTRTCCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        // Speaker on and microphone unmuted from the start; both methods also refresh button
        // icons, which depend on type already being set in initView.
        setAudioHandFree(true);
        setLocalAudio(false);
        mTRTCCloud.setVideoEncoderMirror(false);//编码画面不镜像
        // 本地摄像头预览
        startSDKLocalPreview(true);
        //Set cloud video encoding parameters
        setTRTCCloudParam();
    }

    //开始通话
    private void addRoom() {
        VideoActivity.isvideo = true;
        // Ring tone and vibration stop before the microphone is opened.
        Audiostop();
        mTRTCCloud.startLocalAudio();
        mTRTCCloud.enterRoom(mTRTCParams, 0);
        iv_income_bg.setVisibility(View.GONE);
        // The ringing background (banner or intro video) is hidden and its player stopped,
        // clearing the last frame.
        videoView.setVisibility(View.GONE);
        bannerView.setVisibility(View.GONE);
        stopPlay(true);
        tv_show_contents.setVisibility(View.GONE);
        tv_show.setVisibility(View.GONE);
        tv_change.setVisibility(View.GONE);
        iv_answer_q.setVisibility(View.GONE);
        iv_answer.setVisibility(View.GONE);

        iv_reject.setVisibility(View.GONE);
        iv_reject2.setVisibility(View.GONE);
        onCallEstablish = true;//通话状态
        //开始通话计时
        time = 0;
        timer = 0;
        dateHandler.postDelayed(TimerRunnable, 1000);
    }

    private Handler dateHandler = new Handler();
    private long timer = 0;

    /**
     * 接通计时
     */
    private long time;
    /**
     * Counts whole seconds into timer and publishes the formatted duration to
     * sendCustomCallRecordUtils.timeStr for the call record. At one hour or more ms2HMS is used,
     * below it ms2MS; for example 3,600,000 ms is the first value formatted with hours. exitRoom
     * removes the pending run.
     */
    private Runnable TimerRunnable = new Runnable() {
        public void run() {
            //距上次计时超过900毫秒才累计一秒
            if (Math.abs(time - System.currentTimeMillis()) > 900) {
                time = System.currentTimeMillis();
                timer += 1000;
                if (timer >= 1000 * 60 * 60) {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS((int) timer);
                } else {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS((int) timer);
                }
                dateHandler.postDelayed(TimerRunnable, 1000);
            }
        }
    };
    /**
     * Posts isFirst, the peer id and call type "3" to acceptSpeed. On errno 0, call_time parsed as
     * an integer becomes maxtime, and below 1 (for example "0") the call is ended with an end
     * status, the screen closed and the quick_pay URL handed to SendGiftUtil; a non-numeric
     * call_time makes parseInt throw. Errno -5 takes the same end path without reading call_time;
     * any other errno only shows the server text. Called with "" at start and "get_time" when the
     * free countdown ends.
     */
    private void acceptTime(String isFirst){
        UserService.getInstance().acceptSpeed(isFirst, userid, "3", new ReqCallback<SpeedAccept>() {

            @Override
            public void onSuccess(SpeedAccept data) {
                if (data.getErrno() == 0) {
                    maxtime = Integer.parseInt(data.getData().getCall_time());
                    if (maxtime < 1) {
                        bean.setStatus(MiChatApplication.Call_End);
                        setStatus();
                        bean.setExt("CallNotification");
                        bean.setAVRoomID("" + bean.getRoom_id());
                        ChatUilt.setMsgCustom(ChatUilt.setTIM(userid),
                                NewSpeedVideoActivity.this,
                                MiChatApplication.SPEEDVIDEO,
                                new Gson().toJson(bean),
                                MiChatApplication.SPEEDVIDEO,
                                NewSpeedVideoActivity.this);
                        exitRoom();
                        finish();
                        SendGiftUtil sendGiftUtil = new SendGiftUtil();
                        sendGiftUtil.analysisGiftData(NewSpeedVideoActivity.this, data.getData().getQuick_pay(), 0);
                    }

                } else if (data.getErrno() == -5) {
                    bean.setStatus(MiChatApplication.Call_End);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID("" + bean.getRoom_id());
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid),
                            NewSpeedVideoActivity.this,
                            MiChatApplication.SPEEDVIDEO,
                            new Gson().toJson(bean),
                            MiChatApplication.SPEEDVIDEO,
                            NewSpeedVideoActivity.this);
                    exitRoom();
                    finish();
                    SendGiftUtil sendGiftUtil = new SendGiftUtil();
                    sendGiftUtil.analysisGiftData(NewSpeedVideoActivity.this, data.getData().getQuick_pay(), 0);

                } else {
                    ToastUtil.showShortToastCenter(data.getContent());
                }
            }

            @Override
            public void onFail(int error,String message) {
                ToastUtil.showShortToastCenter(message);
            }

        });
    }
    /**
     * Only the callee started vibration, so only that branch stops it; both branches stop the
     * tone.
     */
    private void Audiostop() {
        if (type == 1) {
            MediaUtils.getInstance().StopPlay();
            VibratorUtils.stop(this);
        } else {
            MediaUtils.getInstance().StopPlay();
        }
    }

    /**
     * Assigns button roles from type: for the callee (1) buttons one to six are speaker, quick
     * reply, mute, hang up, hidden, answer; for any other type they are gift, beauty, switch
     * camera, speaker, mute, hang up. onViewClicked branches on the same type, so both must change
     * together. isstart false gives the ringing layout, true the connected one with the peer's
     * avatar, name and number.
     */
    private void initview(boolean isstart) {
        videoBtn1.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? (ishand ? R.mipmap.phone_hands : R.mipmap.phone_hands_no) : R.mipmap.phone_gift), null, null);
        videoBtn1.setText(type == 1 ? "免提" : "送礼物");
        videoBtn2.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? R.mipmap.phone_reply : R.mipmap.phone_beauty), null, null);
        videoBtn2.setText(type == 1 ? "快速回复" : "美颜");
        videoBtn3.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? (isAudio ? R.mipmap.phone_voice_no : R.mipmap.phone_voice) : R.mipmap.phone_switch), null, null);
        videoBtn3.setText(type == 1 ? "静音" : "切换摄像头");

        videoBtn4.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? R.mipmap.phone_hangup : (ishand ? R.mipmap.phone_hands : R.mipmap.phone_hands_no)), null, null);
        videoBtn4.setText(type == 1 ? "挂断" : "免提");
        videoBtn5.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        videoBtn5.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, isAudio ? R.mipmap.phone_voice_no : R.mipmap.phone_voice), null, null);
        videoBtn6.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? R.mipmap.phone_answer : R.mipmap.phone_hangup), null, null);
        videoBtn6.setText(type == 1 ? "接听" : "挂断");
        videoTime.setText(type == 1 ? "正在邀请你视频聊天" : is_online ? "等待对方接受邀请..." : "等待对方接受邀请......");
        videoBrg.setVisibility(isstart ? View.GONE : View.VISIBLE);
        videoHeadBrg.setVisibility(isstart ? View.GONE : (type == 1 ? View.VISIBLE : View.GONE));
        videoHead.setVisibility(isstart ? View.VISIBLE : View.GONE);
        videoName.setVisibility(isstart ? View.VISIBLE : View.GONE);
        tv_num.setVisibility(isstart ? View.VISIBLE : View.GONE);
        videoTxt.setVisibility(isstart ? View.GONE : View.VISIBLE);
        // For the callee the video layout stays INVISIBLE, still laid out, until connected; the
        // caller sees the own preview while waiting.
        mTRTCVideoLayout.setVisibility(type == 1 ? (isstart ? View.VISIBLE : View.INVISIBLE) : View.VISIBLE);
    }

    /**
     * Peer call signals, delivered on the main thread. Cancel and timeout events act only when
     * their sends_id equals this call's; refuse and end act for any sender. Events whose bean has
     * isExption set skip the exit, which is the flag the Chat_End branch below puts on its own
     * outgoing status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDto dto) {
        if (dto.getCode() == EventDto.Call_Come) {//通话请求

        } else if (dto.getCode() == EventDto.Call_Answer) {//接收到接通请求
            // The peer answered: the answer status is echoed back with its user action before
            // entering the room.
            bean.setStatus(MiChatApplication.Call_Answer);
            setStatus();
            bean.setExt("CallNotification");
            bean.setAVRoomID("" + bean.getRoom_id());
            ChatUilt.setMsgCustom(ChatUilt.setTIM(userid),
                    NewSpeedVideoActivity.this,
                    MiChatApplication.SPEEDVIDEO,
                    new Gson().toJson(bean),
                    MiChatApplication.SPEEDVIDEO,
                    NewSpeedVideoActivity.this);
            //开始通话
            addRoom();
            dto.getMessage().remove();
        } else if (dto.getCode() == EventDto.Call_Cancel) {//对方取消
            if (!dto.getChatSysBean().isExption()) {
                if (dto.getChatSysBean().getSends_id().equals(bean.getSends_id())) {//是否是对方
                    exitRoom();
                }
            }
        } else if (dto.getCode() == EventDto.Call_Out) {//对方超时未接受
            if (!dto.getChatSysBean().isExption()) {
                if (dto.getChatSysBean().getSends_id().equals(bean.getSends_id())) {//是否是对方
                    exitRoom();
                }
            }
        } else if (dto.getCode() == EventDto.Call_Refuse) {//对方拒绝
            if (!dto.getChatSysBean().isExption()) {
                exitRoom();
            }
        } else if (dto.getCode() == EventDto.Call_End) {//通话结束
            // Posted before the isExption check, so a call record event with code 134 goes out for
            // every end message.
            EventBus.getDefault().post(new CustomCallRecordEvent(134, MiChatActivity.call_desc, userid));
            if (!dto.getChatSysBean().isExption()) {
                exitRoom();
            }
        } else if (dto.getCode() == EventDto.Call_SysEnd) {//系统通话结束
            // Only when the system end came from the peer is a final end record with the duration
            // sent back; the room is left either way. A zero newtime, when the clock never ticked,
            // is reported as 1000 ms.
            if (dto.getMessage().getSender().equals(userid)) {
                ChatSysBean chatSysBean = dto.getChatSysBean();
                chatSysBean.setStatus(MiChatApplication.Call_End);
                chatSysBean.setTime(newtime == 0 ? 1000 : newtime);
                chatSysBean.setAVRoomID("" + chatSysBean.getRoom_id());
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid),
                        NewSpeedVideoActivity.this,
                        MiChatApplication.SPEEDVIDEO,
                        new Gson().toJson(chatSysBean),
                        MiChatApplication.SPEEDVIDEO,
                        NewSpeedVideoActivity.this);
                dto.getMessage().remove();
            }
            exitRoom();
        } else if (dto.getCode() == EventDto.Chat_BALANCE) {//余额为0

        } else if (dto.getCode() == EventDto.Chat_HEART) {//心跳
            dto.getMessage().remove();
        } else if (dto.getCode() == EventDto.Chat_End) {
            // The status follows the role: the caller cancels, the callee refuses, a connected
            // call ends.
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
            bean.setAVRoomID("" + bean.getRoom_id());
            ChatUilt.setMsgCustom(ChatUilt.setTIM(userid),
                    NewSpeedVideoActivity.this,
                    MiChatApplication.SPEEDVIDEO,
                    new Gson().toJson(bean),
                    MiChatApplication.SPEEDVIDEO,
                    NewSpeedVideoActivity.this);
            exitRoom();
        }
    }

    /**
     * Caller-only no-answer limit: the RxTimer tick numbered 60 gives waittime 60,000, which sends
     * the timeout status and leaves the room. No other tick has any effect.
     */
    private void setWaiTimer() {
        waiTimer = new RxTimer();
        waiTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                waittime = number * 1000;
                if (waittime == 1000 * 60) {//超时60秒未接受
                    bean.setStatus(MiChatApplication.Call_Out);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID("" + bean.getRoom_id());
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid),
                            NewSpeedVideoActivity.this,
                            MiChatApplication.SPEEDVIDEO,
                            new Gson().toJson(bean),
                            MiChatApplication.SPEEDVIDEO,
                            NewSpeedVideoActivity.this);
                    //退出通话
                    exitRoom();
                }
            }
        });
    }

    /**
     * Replaces the wait timer with the call clock once the room is entered. Each tick number
     * becomes newtime in milliseconds; on ticks whose number is a multiple of 10 (newtime 10,000,
     * 20,000 and so on) the caller sends a heartbeat. The heartbeat writes sender, call type "3"
     * and user action 136 into the shared bean, where they stay for later messages.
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
                newtime = number * 1000;
                if (newtime % (1000 * 10) == 0) {//10秒发一次心跳包
                    if (isPlay) {
                        bean.setAVRoomID("" + bean.getRoom_id());
                        bean.setSender(bean.getSends_id());
                        bean.setCallType("3");
                        bean.setUserAction(136);
                        bean.setExt("CallNotification");
                        bean.setAVRoomID("" + bean.getRoom_id());
                        ChatUilt.setMsgCustom(
                                ChatUilt.setTIM(userid),
                                NewSpeedVideoActivity.this,
                                "CallNotification",
                                new Gson().toJson(bean),
                                MiChatApplication.HEART,
                                NewSpeedVideoActivity.this);
                    }
                }
                // Shows the elapsed call time formatted by TimeUtil.getHMStime on every tick,
                // heartbeat or not.
                videoTime.setText(TimeUtil.getHMStime(newtime));
            }
        });
    }

    /**
     * Translates the bean's string status into its numeric user action: "1" gives 129 and each
     * following status one more, up to "6" giving 134; any other status leaves the previous action
     * in place, and a null status throws at equals. Every status send calls this after setting the
     * status and before serializing the bean.
     */
    private void setStatus() {
        if (bean.getStatus().equals("1")) {
            bean.setUserAction(129);
        } else if (bean.getStatus().equals("2")) {
            bean.setUserAction(130);
        } else if (bean.getStatus().equals("3")) {
            bean.setUserAction(131);
        } else if (bean.getStatus().equals("4")) {
            bean.setUserAction(132);
        } else if (bean.getStatus().equals("5")) {
            bean.setUserAction(133);
        } else if (bean.getStatus().equals("6")) {
            bean.setUserAction(134);
        }
    }

    @BindView(R.id.banner_view)
    BannerView bannerView;
    @BindView(R.id.video_view)
    TXCloudVideoView videoView;

    @OnClick({R.id.video_btn1, R.id.video_btn2, R.id.video_btn3, R.id.video_btn4, R.id.video_btn5, R.id.video_btn6, R.id.video_zoom, R.id.tv_change, R.id.iv_reject2, R.id.iv_answer, R.id.iv_answer_q,R.id.iv_pay_speed,R.id.iv_reject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change://换人
            // Refusing or switching partner sends a refuse status, tears down and reports reject
            // code 1 to the server; iv_reject reports 2 and the overtime path 4.
            case R.id.iv_reject2:
            {
                bean.setStatus(MiChatApplication.Call_Refuse);
                setStatus();
                bean.setExt("CallNotification");
                bean.setAVRoomID("" + bean.getRoom_id());
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid),
                        NewSpeedVideoActivity.this,
                        MiChatApplication.SPEEDVIDEO,
                        new Gson().toJson(bean),
                        MiChatApplication.SPEEDVIDEO,
                        NewSpeedVideoActivity.this);
                exitRoom();
                rejects(1);
                break;
            }
            case R.id.iv_pay_speed:
                // speedInfo arrives asynchronously from getSpeedInfo; until then the pay button
                // does nothing. The quick_pay URL gets "?type=pair" appended.
                if (speedInfo == null) break;
                new SendGiftUtil().analysisGiftData(this,speedInfo.getData().getQuick_pay()+"?type=pair",0);
                break;

            case R.id.iv_answer:
                bean.setStatus(MiChatApplication.Call_Answer);
                setStatus();
                bean.setExt("CallNotification");
                bean.setAVRoomID("" + bean.getRoom_id());
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid),
                        NewSpeedVideoActivity.this,
                        MiChatApplication.SPEEDVIDEO,
                        new Gson().toJson(bean),
                        MiChatApplication.SPEEDVIDEO,
                        NewSpeedVideoActivity.this);
                addRoom();

            case R.id.iv_answer_q: {
                // Shows the free-time countdown labels and lets acceptSpeedCall ask the server
                // whether the call may start.
                tvLast.setVisibility(View.VISIBLE);
                tvLastContent.setVisibility(View.VISIBLE);
                acceptSpeedCall();
                break;
            }
            case R.id.video_zoom:
                //悬浮窗需要授权
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, REQUEST_CODE);
                    } else {
                        startVideoService();
                    }
                } else {
                    startVideoService();
                }

                break;
            case R.id.video_btn1://免提
                // Button one is the speaker toggle for the callee and opens the gift popup for
                // every other role, matching initview.
                if (type == 1) {
                    setAudioHandFree(!ishand);
                } else {
                    sendGift();
                }
                break;
            case R.id.video_btn2:
                if (type == 1) {
                    // The callee can reply with a preset text; only after that text is sent
                    // successfully is the call refused and the room left.
                    ReplyToDialog dialog = new ReplyToDialog(this);
                    dialog.setOnItemClick(new ReplyToDialog.OnItemClick() {
                        @Override
                        public void OnItem(String txt) {
                            ChatUilt.setMsgTxt(ChatUilt.setTIM(userid),
                                    NewSpeedVideoActivity.this, txt, new ChatUilt.OnImMsgClick() {
                                        @Override
                                        public void onSender(TIMMessage message) {

                                        }

                                        @Override
                                        public void onSuccess(TIMMessage message) {
                                            bean.setStatus(MiChatApplication.Call_Refuse);
                                            setStatus();
                                            bean.setExt("CallNotification");
                                            bean.setAVRoomID("" + bean.getRoom_id());
                                            ChatUilt.setMsgCustom(ChatUilt.setTIM(userid),
                                                    NewSpeedVideoActivity.this,
                                                    MiChatApplication.SPEEDVIDEO,
                                                    new Gson().toJson(bean),
                                                    MiChatApplication.SPEEDVIDEO,
                                                    NewSpeedVideoActivity.this);
                                            exitRoom();
                                        }

                                        @Override
                                        public void onError(TIMMessage message, int code, String desc) {

                                        }
                                    });
                        }
                    });
                    dialog.show();
                } else {
                    // Toggles both beauty panels together: they become visible when isBeauty was
                    // false, then the flag flips.
                    videoPlay1.setVisibility(isBeauty ? View.GONE : View.VISIBLE);
                    videoPlay2.setVisibility(isBeauty ? View.GONE : View.VISIBLE);
                    isBeauty = isBeauty ? false : true;
                }
                break;
            case R.id.video_btn3://静音
                // Button three mutes for the callee and switches between cameras for every other
                // role.
                if (type == 1) {
                    setLocalAudio(isAudio ? false : true);
                } else {
                    mTRTCCloud.switchCamera();
                }
                break;
            case R.id.video_btn4://挂断
                // The callee's hang-up sends a refuse status and leaves; the button is then
                // disabled so a second tap sends nothing more.
                if (type == 1) {
                    bean.setStatus(MiChatApplication.Call_Refuse);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID("" + bean.getRoom_id());
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid),
                            NewSpeedVideoActivity.this,
                            MiChatApplication.SPEEDVIDEO,
                            new Gson().toJson(bean),
                            MiChatApplication.SPEEDVIDEO,
                            NewSpeedVideoActivity.this);
                    exitRoom();
                    videoBtn4.setEnabled(false);
                } else {
                    // For every other role button four is the speaker toggle.
                    setAudioHandFree(ishand ? false : true);
                }
                break;
            case R.id.video_btn5://静音
                // Button five is hidden for the callee, so it mutes only for the other roles.
                if (type != 1) {
                    setLocalAudio(isAudio ? false : true);
                }
                break;
            case R.id.video_btn6://接听
                // Button six has three roles: answer for the callee, cancel for the waiting caller
                // (sent as a refuse status) and end for a connected call.
                if (type == 1) {
                    bean.setStatus(MiChatApplication.Call_Answer);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID("" + bean.getRoom_id());
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid),
                            NewSpeedVideoActivity.this,
                            MiChatApplication.SPEEDVIDEO,
                            new Gson().toJson(bean),
                            MiChatApplication.SPEEDVIDEO,
                            this);
                    //开始通话
                    addRoom();
                } else {
                    if (type == 0) {
                        bean.setStatus(MiChatApplication.Call_Refuse);
                        setStatus();
                        bean.setExt("CallNotification");
                        bean.setAVRoomID("" + bean.getRoom_id());
                        ChatUilt.setMsgCustom(ChatUilt.setTIM(userid),
                                NewSpeedVideoActivity.this,
                                MiChatApplication.SPEEDVIDEO,
                                new Gson().toJson(bean),
                                MiChatApplication.SPEEDVIDEO,
                                this);
                        exitRoom();
                    } else if (type == 2) {
                        bean.setStatus(MiChatApplication.Call_End);
                        setStatus();
                        // A connected end reports the clock's elapsed milliseconds, at least 1000.
                        bean.setTime(newtime == 0 ? 1000 : newtime);
                        bean.setExt("CallNotification");
                        bean.setAVRoomID("" + bean.getRoom_id());
                        ChatUilt.setMsgCustom(ChatUilt.setTIM(userid),
                                NewSpeedVideoActivity.this,
                                MiChatApplication.SPEEDVIDEO,
                                new Gson().toJson(bean),
                                MiChatApplication.SPEEDVIDEO,
                                this);
                        exitRoom();
                    }
                }
                break;
            case R.id.iv_reject: {
                bean.setStatus(MiChatApplication.Call_Refuse);
                setStatus();
                bean.setExt("CallNotification");
                bean.setAVRoomID("" + bean.getRoom_id());
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid),
                        NewSpeedVideoActivity.this,
                        MiChatApplication.SPEEDVIDEO,
                        new Gson().toJson(bean),
                        MiChatApplication.SPEEDVIDEO,
                        this);
                exitRoom();
                rejects(2);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Pairs the overlay-permission request with its result in onActivityResult.
     */
    private final int REQUEST_CODE = 325;

    /**
     * Sends the whole task to the background without finishing, so the call keeps running, and
     * publishes the layout through the static layoutManager.
     */
    private void startVideoService() {
        moveTaskToBack(true);
        NewSpeedVideoActivity.layoutManager = mTRTCVideoLayout;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }
    };

    /**
     * Records the choice in ishand, updates the speaker icon on whichever button holds that role
     * for the current type (button one for the callee, button four otherwise) and routes audio to
     * the speaker or the earpiece.
     */
    private void setAudioHandFree(boolean bEnable) {
        ishand = bEnable;
        if (type == 1) {
            videoBtn1.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, !bEnable ? R.mipmap.phone_hands_no : R.mipmap.phone_hands), null, null);
        } else {
            videoBtn4.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, !bEnable ? R.mipmap.phone_hands_no : R.mipmap.phone_hands), null, null);
        }
        if (bEnable) {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    /**
     * true mutes the microphone; the icon is updated on button three for the callee and button
     * five otherwise.
     */
    private void setLocalAudio(boolean audio) {
        isAudio = audio;
        if (type == 1) {
            videoBtn3.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, audio ? R.mipmap.phone_voice_no : R.mipmap.phone_voice), null, null);
        } else {
            videoBtn5.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, audio ? R.mipmap.phone_voice_no : R.mipmap.phone_voice), null, null);
        }
        mTRTCCloud.muteLocalAudio(audio);
    }

    /**
     * Stops the record clock and the countdowns, lowers the global video flag, then runs the
     * one-time teardown, which also finishes the activity.
     */
    private void exitRoom() {
        dateHandler.removeCallbacks(TimerRunnable);
        VideoActivity.isvideo = false;
        onCallEstablish = false;
        stopAcceptTimer();
        stopShowTimer();
        destroy_2();
    }

    /**
     * Lets exitRoom, onPause while finishing and onDestroy all call destroy_2 while only the first
     * call does work. This field is separate from Activity.isDestroyed(), which sendGift calls.
     */
    private boolean isDestroyed = false;

    private void destroy_2() {
        if (!isDestroyed) {
            Audiostop();
            // Local preview is stopped and its view returned to the layout before the SDK instance
            // is destroyed below.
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
                mTRTCCloud.stopLocalAudio();
                mTRTCCloud.exitRoom();
                // The listener is detached before the shared instance is destroyed, so no further
                // callbacks reach this activity.
                mTRTCCloud.setListener(null);
                TRTCCloud.destroySharedInstance();
            }

            NewSpeedVideoActivity.layoutManager = null;
            stopPlay(true);
            stopAcceptTimer();
            stopOverTime();
            finish();
            isDestroyed = true;
        }

    }

    @Override
    public void onPause() {
        if (sendGiftWindow != null) {
            sendGiftWindow.dissmiss();
        }
        super.onPause();
        if (this.isFinishing()) {
            destroy_2();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoActivity.isvideo = false;
        destroy_2();

        // Unregistered last, after teardown, so peer events keep arriving until the call is
        // released.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7://超时结束
                    bean.setStatus(MiChatApplication.Call_End);
                    bean.setTime(newtime == 0 ? 1000 : newtime);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID("" + bean.getRoom_id());
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid),
                            NewSpeedVideoActivity.this,
                            MiChatApplication.SPEEDVIDEO,
                            new Gson().toJson(bean),
                            MiChatApplication.SPEEDVIDEO,
                            NewSpeedVideoActivity.this);//超时结束推送
                    exitRoom();
                    rejects(4);
                    break;

                case 8:
                    // Shows the current value, then decrements; with pair_free_time "3" the label
                    // reads 3, then 2, and the next check sees 1 and sends 9.
                    tvLast.setText(String.valueOf(callAcceptTime));
                    tvLastContent.setText("倒计时结束后男生开始计费，"+"20"+"金币/分钟");
                    callAcceptTime--;
                    videoTime.setVisibility(View.GONE);
                    break;

                case 9:
                    // Free time is over: the server is asked again with "get_time" so it can end
                    // the call if no paid time remains, and the countdown labels give way to the
                    // call clock.
                    acceptTime("get_time");
                    tvLast.setVisibility(View.GONE) ;
                    tvLastContent.setVisibility(View.GONE);
                    videoTime.setVisibility(View.VISIBLE);
                    stopAcceptTimer();
                    break;

                case 10:
                    bean.setStatus(MiChatApplication.Call_Answer);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID("" + bean.getRoom_id());
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid),
                            NewSpeedVideoActivity.this,
                            MiChatApplication.SPEEDVIDEO,
                            new Gson().toJson(bean),
                            MiChatApplication.SPEEDVIDEO,
                            NewSpeedVideoActivity.this);
                    //开始通话
                    addRoom();
                    break;
                case 11:
                    // showVideoTime starts at 5, so the label runs from 5 down to 1; after the
                    // decrement to 0, the timer's next check sends 12.
                    tv_show.setText(String.valueOf(showVideoTime));
                    tv_show_contents.setText(showVideoTime+"秒后自动接听");
                    showVideoTime--;
                    break;

                case 12:
                    // Auto-answer: stops its countdown, hides its views, answers through message
                    // 10 and starts the free-time countdown.
                    stopShowTimer();
                    tv_change.setVisibility(View.GONE);
                    iv_answer_q.setVisibility(View.GONE);
                    tv_show.setVisibility(View.GONE);
                    tv_show_contents.setVisibility(View.GONE);
                    mHandler.sendEmptyMessage(10);
                    tvLast.setVisibility(View.VISIBLE);
                    tvLastContent.setVisibility(View.VISIBLE);
                    startAcceptTimer();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    @Override
    @SuppressLint("NewApi")
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the overlay settings, the permission is checked again; only when granted
        // is the call sent to the background.
        if (requestCode == REQUEST_CODE) {
            if (!Settings.canDrawOverlays(this)) {
                ToastUtils.showShort("授权失败");
            } else {
                startVideoService();
            }
        }
    }

    /**
     * 以下是SDK回调代码逻辑
     */
    private static class TRTCVideoStream {
        public String userId;
        public int streamType;
    }

    //开始本地预览
    private void startSDKLocalPreview(boolean enable) {
        if (enable) {
            TXCloudVideoView localVideoView = mTRTCVideoLayout.allocCloudVideoView(mTRTCParams.userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            if (localVideoView != null) {
                mTRTCCloud.startLocalPreview(true, localVideoView);
            } else {
                showShortToast("通话失败");
            }
        } else {
            mTRTCCloud.stopLocalPreview();
            mTRTCVideoLayout.recyclerCloudViewView(mTRTCParams.userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        }
    }

    /**
     * Encoder and network settings applied before the room is entered. The small-stream parameters
     * are built, but the small stream is switched off (false), and the big stream is preferred
     * when viewing remote users.
     */
    private void setTRTCCloudParam() {
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = 112;
        encParam.videoFps = 15;
        encParam.videoBitrate = 1250;
        encParam.videoResolutionMode = 1;
        mTRTCCloud.setVideoEncoderParam(encParam);
        //Setting the Network Parameters of the Room
        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = 1;
        qosParam.preference = 2;
        mTRTCCloud.setNetworkQosParam(qosParam);
        //小画面参数设置
        TRTCCloudDef.TRTCVideoEncParam encSmallParam = new TRTCCloudDef.TRTCVideoEncParam();
        encSmallParam.videoResolution = 100;
        encSmallParam.videoFps = 15;
        encSmallParam.videoBitrate = 100;
        encSmallParam.videoResolutionMode = 1;
        mTRTCCloud.enableEncSmallVideoStream(false, encSmallParam);
        //优先观看大画面
        mTRTCCloud.setPriorRemoteVideoStreamType(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    }

    /**
     * Reuses the view already bound to this user and stream type, or allocates one; if the layout
     * gives none, nothing renders. Stopping returns the view to the layout only for the sub
     * stream; a big-stream view stays allocated until onUserExit recycles it.
     */
    private void startSDKRender(String userId, boolean enable, int streamType) {
        if (enable) {
            TXCloudVideoView renderView = mTRTCVideoLayout.findCloudViewView(userId, streamType);
            if (renderView == null) {
                renderView = mTRTCVideoLayout.allocCloudVideoView(userId, streamType);
            }
            mTRTCVideoLayout.setViewss();
            if (renderView != null) {
                mTRTCCloud.setDebugViewMargin(userId, new TRTCCloud.TRTCViewMargin(0f, 0f, 0.1f, 0f));
                if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                    mTRTCCloud.setRemoteViewFillMode(userId, 0);
                    mTRTCCloud.startRemoteView(userId, renderView);
                } else if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
                    mTRTCCloud.setRemoteSubStreamViewFillMode(userId, 0);
                    mTRTCCloud.startRemoteSubStreamView(userId, renderView);
                }
            }
        } else {
            if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                mTRTCCloud.stopRemoteView(userId);
            } else if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
                mTRTCCloud.stopRemoteSubStreamView(userId);
                mTRTCVideoLayout.recyclerCloudViewView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
            }
        }
    }


    /**
     * Rebuilds the whole transcoding layout on every call: the own camera fills a 720x1280 canvas
     * at z-order 0, and each entry of mTRTCVideoStreams becomes a 180x320 tile at x 535, stacked
     * downward from y 60. For example the second remote stream (index 1) sits at y 320 + 60 = 380
     * with z-order 2. Called after entering, on user exit and on every change in video
     * availability.
     */
    private void updateCloudMixtureParams() {

        TRTCCloudDef.TRTCTranscodingConfig param = new TRTCCloudDef.TRTCTranscodingConfig();
        param.appId = LIVE_APP_ID;
        param.bizId = LIVE_BIZ_ID;
        int width = 720;
        int height = 1280;
        int bitrate = 1500;
        //小画面
        int smallWidth = 180;
        int smallHeight = 320;
        param.videoWidth = width;
        param.videoHeight = height;
        param.videoGOP = 1;
        param.videoFramerate = 15;
        param.videoBitrate = bitrate;
        param.audioSampleRate = 48000;
        param.audioBitrate = 64;
        param.audioChannels = 1;

        TRTCCloudDef.TRTCMixUser anchorUser = new TRTCCloudDef.TRTCMixUser();
        anchorUser.userId = mTRTCParams.userId;
        anchorUser.zOrder = 0;
        anchorUser.x = 0;
        anchorUser.y = 0;
        anchorUser.width = width;
        anchorUser.height = height;
        // The own stream is always the first mix user, ahead of every remote tile.
        param.mixUsers = new ArrayList<>();
        param.mixUsers.add(anchorUser);

        int index = 0;
        for (TRTCVideoStream userStream : mTRTCVideoStreams) {
            TRTCCloudDef.TRTCMixUser mixUser = new TRTCCloudDef.TRTCMixUser();
            mixUser.userId = userStream.userId;
            mixUser.streamType = userStream.streamType;
            mixUser.zOrder = index + 1;
            mixUser.x = 535;
            mixUser.y = index * smallHeight + 50 + 10;
            mixUser.width = smallWidth;
            mixUser.height = smallHeight;
            param.mixUsers.add(mixUser);
            index++;
        }
        mTRTCCloud.setMixTranscodingConfig(param);
    }

    /**
     * Linear scan comparing id and stream type and skipping null entries or null ids;
     * onUserVideoAvailable uses it to keep one entry per pair.
     */
    private boolean isContainVideoStream(String userId, int streamType) {
        boolean bHas = false;
        for (TRTCVideoStream stream : mTRTCVideoStreams) {
            if (stream != null && stream.userId != null) {
                if (stream.userId.equals(userId) && stream.streamType == streamType) {
                    bHas = true;
                    break;
                }
            }
        }
        return bHas;
    }

    /**
     * Removes only the first matching entry; with no match the list is unchanged.
     */
    private void removeVideoStream(String userId, int streamType) {
        int indexRemove = -1;
        for (int i = 0; i < mTRTCVideoStreams.size(); i++) {
            TRTCVideoStream stream = mTRTCVideoStreams.get(i);
            if (stream != null && stream.userId != null) {
                if (stream.userId.equals(userId) && stream.streamType == streamType) {
                    indexRemove = i;
                    break;
                }
            }
        }
        if (indexRemove != -1) {
            mTRTCVideoStreams.remove(indexRemove);
        }
    }

    /**
     * Holds the activity weakly so the SDK's reference does not keep a finished activity
     * reachable; each callback checks for null before touching it.
     */
    private static class TRTCCloudListenerImpl extends TRTCCloudListener {

        private WeakReference<NewSpeedVideoActivity> mWefActivity;

        public TRTCCloudListenerImpl(NewSpeedVideoActivity activity) {
            mWefActivity = new WeakReference<NewSpeedVideoActivity>(activity);
        }

        @Override
        public void onEnterRoom(long elapsed) {
            super.onEnterRoom(elapsed);
            NewSpeedVideoActivity activity = mWefActivity.get();
            if (activity != null) {
                activity.videoBtn6.setEnabled(true);
                activity.videoZoom.setVisibility(View.GONE);
                activity.type = 2;
                activity.setVoiceTimes();
                activity.initview(true);
                activity.updateCloudMixtureParams();
            }
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            NewSpeedVideoActivity activity = mWefActivity.get();
            if (activity != null) {
                activity.exitRoom();
                activity.finish();
            }
        }

        @Override
        public void onUserExit(String userId, int reason) {
            super.onUserExit(userId, reason);
            NewSpeedVideoActivity activity = mWefActivity.get();
            if (activity != null) {
                activity.mTRTCCloud.stopRemoteView(userId);
                activity.mTRTCCloud.stopRemoteSubStreamView(userId);
                activity.mTRTCVideoLayout.recyclerCloudViewView(userId, 0);
                activity.mTRTCVideoLayout.recyclerCloudViewView(userId, 2);
                activity.updateCloudMixtureParams();
            }
        }

        @Override
        public void onUserEnter(String userId) {
            NewSpeedVideoActivity activity = mWefActivity.get();
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            super.onUserVideoAvailable(userId, available);
            NewSpeedVideoActivity activity = mWefActivity.get();
            TRTCVideoStream stream = new TRTCVideoStream();
            stream.userId = userId;
            stream.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
            if (activity != null) {
                activity.startSDKRender(userId, available, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                if (available) {
                    if (!activity.isContainVideoStream(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)) {
                        activity.mTRTCVideoStreams.add(stream);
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
        public void onExitRoom(int i) {
            super.onExitRoom(i);
        }
    }


    String videoUrl;

    /**
     * Loads the peer's avatar, nickname and user number into the header; on failure the header
     * stays as initview left it.
     */
    private void initHead() {
        if (!StringUtil.isEmpty(userid)) {
            OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
            otherUserInfoReqParam.userid = userid;
            new UserService().getUserinfo(otherUserInfoReqParam, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam data) {
                    GlideUtils.loadImageView(NewSpeedVideoActivity.this, data.headpho, videoHead);
                    videoName.setText(data.nickname);
                    tv_num.setText("蜜蜜号：" + data.userid);

                    videoHead.setVisibility(View.VISIBLE);
                    videoName.setVisibility(View.VISIBLE);
                    tv_num.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(int error,String message) {

                }

            });
        }
    }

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

        addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        chatGiftAnimation.start(true);
    }

    private GiftsListsInfo giftsListInfo;
    private GiftsService giftsService = new GiftsService();
    private SendGiftsViewPager sendGiftsViewPager;

    /**
     * Fills the gift pager first from the cached list in the michat_systemsetting preferences, so
     * gifts are available before the network replies, then refreshes from the server. The server
     * reply also adds one clickable float image per floating_window entry. The pager is filled
     * only when userid is non-empty.
     */
    private void loadGiftData() {
        String savedata = new SPUtil("michat_systemsetting").getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, "");
        giftsListInfo = GiftsListsInfo.PaseJsonData(savedata);
        if (giftsListInfo != null) {
            if (!userid.equals("")) {
                sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_AUDIO);
            }
        }
        // The gift float banner is requested only when AppConstants.IS_MI is false.
        if (!AppConstants.IS_MI) {
            giftsService.giftFloatData(new ReqCallback<GiftFloatBean>() {
                @Override
                public void onSuccess(GiftFloatBean data) {
                    View mView = LayoutInflater.from(NewSpeedVideoActivity.this).inflate(R.layout.gift_float_layout, null);
                    GiftFloatView giftFloatView = (GiftFloatView) findViewById(R.id.call_audio_float_view);
                    giftFloatView.addViews(mView, data);
                }

                @Override
                public void onFail(int error,String message) {

                }
            });
        }
        giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, userid, new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo data) {
                // A reply that arrives after the screen started finishing is dropped.
                if (!isFinishing()) {
                    giftsListInfo = data;
                    if (data.floating_window != null) {
                        for (int i = 0; i < data.floating_window.size(); i++) {
                            addFloatView(data.floating_window.get(i).img, data.floating_window.get(i).url);
                        }
                    }
                    if (!userid.equals("")) {
                        sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_AUDIO);
                    }
                }
            }

            @Override
            public void onFail(int error,String message) {

            }
        });
    }

    /**
     * A 70 dp square image with an 8 dp bottom gap, appended to the callAudioFloat column; tapping
     * it hands the URL to PaseJsonData.parseWebViewTag.
     */
    private void addFloatView(final String img, final String url) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(DimenUtil.dp2px(this, 70), DimenUtil.dp2px(this, 70));
        layoutparams.bottomMargin = DimenUtil.dp2px(this, 8);
        imageView.setLayoutParams(layoutparams);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaseJsonData.parseWebViewTag(url, NewSpeedVideoActivity.this);
            }
        });
        mFloatView.addView(imageView);
        GlideInstance.with(this).load(img).into(imageView);
    }

    private CustomPopWindow sendGiftWindow;

    /**
     * Opens the gift pager as a bottom popup the full screen width wide. Height is three quarters
     * of the screen width minus 32 dp, plus 61 dp, using integer division; if dp2px converts at
     * density 3, a 1080 px wide screen gives (1080 - 96) / 4 * 3 + 183 = 921 px. After showing,
     * the pager is refilled when gift data is loaded.
     */
    private void sendGift() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // A popup is not shown on a finishing or destroyed activity; Activity.isDestroyed()
            // exists only from API 17, hence the version check.
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }
        int mPopHeight = DimenUtil.getScreenWidth(this) - DimenUtil.dp2px(this, 32);
        int height = mPopHeight / 4 * 3 + DimenUtil.dp2px(this, 61);
        sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .size(DimenUtil.getScreenWidth(this), height)
                .setView(sendGiftsViewPager)
                .enableBackgroundDark(false)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f)//控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create()
                .showAtLocation(videoBrg, Gravity.BOTTOM, 0, 0);
        if (!userid.equals("")) {
            if (giftsListInfo != null) {
                sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_AUDIO);
            }
        }
    }

    /**
     * Two independent requests. getSpeedInfo stores speedInfo for the pay button and puts the
     * per-minute price into the countdown text. getShow picks what shows behind the ringing
     * screen: a banner of images for type "0", otherwise the video from video_url, in which case
     * ILiveSDKManager's microphone is stopped.
     */
    private void videoShow() {
        UserService.getInstance().getSpeedInfo("3", new ReqCallback<SpeedInfo>() {

            @Override
            public void onSuccess(SpeedInfo data) {
                if (data.getErrno() == 0) {
                    GlideUtils.loadImageView(iv_pay_speed.getContext(), data.getData().getPay_icon(), iv_pay_speed);
                    speedInfo = data;
                    tvLastContent.setText("倒计时结束后男生开始计费"+data.getData().getPrice()+"金币/分钟");
                } else {
                    ToastUtil.showShortToastCenter(data.getContent());
                }
            }

            @Override
            public void onFail(int error,String message) {
                ToastUtil.showShortToastCenter(message);
            }

        });//速配价

        UserService.getInstance().getShow("3", userid, new ReqCallback<SpeedShow>() {

            @Override
            public void onSuccess(SpeedShow data) {
                // A reply without data or type leaves the ringing background unchanged.
                if (data==null||data.getData()==null||data.getData().getType()==null){
                    return;
                }
                if (data.getData().getType().equals("0")) {
                    initBanner(data.getData().getList().getImg_url());
                    bannerView.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.GONE);
                } else {
                    videoUrl = data.getData().getList().getVideo_url();
                    initVedio(videoUrl);
                    bannerView.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    ILiveSDKManager.getInstance().stopMic();
                }
            }

            @Override
            public void onFail(int error,String message) {
                ToastUtil.showShortToastCenter(message);
            }

        });//播放视频

    }

    SpeedInfo speedInfo;

    /**
     * Creates the player with a disk cache in FileUtil.VIDEO_PATH holding up to 20 items, then
     * starts playback.
     */
    private void initVedio(String videoUrl) {
        tvp = new TXVodPlayer(this);
        tvpConfig = new TXVodPlayConfig();
        tvpConfig.setCacheFolderPath(FileUtil.VIDEO_PATH);
        tvpConfig.setMaxCacheItems(20);
        videoView.disableLog(true);
        startPlay(videoUrl);
    }

    private void startPlay(String videoUrl) {
        tvp.setPlayerView(videoView);
        tvp.setPlayListener(this);
        tvp.enableHardwareDecode(true);
        tvp.setRenderRotation(0);
        tvp.setRenderMode(1);
        tvp.setConfig(tvpConfig);
        tvp.startPlay(videoUrl);

    }

    /**
     * Detaches the listener before stopping so no further play events reach this activity; with no
     * player created, as in the banner case, it does nothing.
     */
    protected void stopPlay(boolean clearLastFrame) {
        if (tvp != null) {
            tvp.setPlayListener(null);
            tvp.stopPlay(clearLastFrame);
        }
    }

    /**
     * Wraps each image URL in a GHouseEntry with an empty second field for the BannerView.
     */
    private void initBanner(List<String> imgUrl) {
        ArrayList<GHouseEntry> entries = new ArrayList<>();
        for (int i = 0; i < imgUrl.size(); i++) {
            entries.add(new GHouseEntry(imgUrl.get(i), ""));
        }
        bannerView.setEntries(entries);
    }


    @Override
    public void onPlayEvent(int i, Bundle bundle) {

    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    /**
     * Read from the bean in initView before initview uses it to choose the waiting text.
     */
    private boolean is_online = false;

    /**
     * Timer.cancel stops future runs; the null reference lets later calls treat the countdown as
     * stopped.
     */
    public void stopAcceptTimer() {
        if (AcceptCallTimer != null) {
            AcceptCallTimer.cancel();
            AcceptCallTimer = null;
        }
    }

    /**
     * Free seconds before billing, parsed from MiChatApplication.pair_free_time when the activity
     * object is created; a non-integer string makes Integer.parseInt throw at that point.
     */
    int callAcceptTime =Integer.parseInt(MiChatApplication.pair_free_time);

    /**
     * First run after 100 ms, then every second; the task only posts 8 while more than one second
     * remains and 9 at one or below, so the label update and the decrement happen on the main
     * thread.
     */
    public void startAcceptTimer() {
        stopAcceptTimer();
        AcceptCallTimer = new Timer();
        AcceptCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (callAcceptTime <=1) {//倒计时结束
                    mHandler.sendEmptyMessage(9);
                } else {
                    mHandler.sendEmptyMessage(8);
                }
            }
        }, 100, 1000);
    }

    public void stopShowTimer() {
        if (showVideoTimer != null) {
            showVideoTimer.cancel();
            showVideoTimer = null;
        }

    }

    /**
     * Seconds of the auto-answer countdown shown on the ringing screen.
     */
    int showVideoTime =5;
    /**
     * Same cadence as the free countdown: after 100 ms and then each second it posts 11 while
     * showVideoTime is 1 or more and 12 once it is below 1. Once the call is established the task
     * cancels its own timer.
     */
    public void startShowTimer() {
        stopShowTimer();
        showVideoTimer = new Timer();
        showVideoTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (onCallEstablish) {
                    stopShowTimer();
                }
                if (showVideoTime <1) {//倒计时结束，自动接听
                    mHandler.sendEmptyMessage(12);
                } else {
                    mHandler.sendEmptyMessage(11);
                }
            }
        }, 100, 1000);
    }

    /**
     * Seconds the ringing screen waits in non-speed mode before ending with message 7.
     */
    int overTime = 15;
    private Timer callOverTime = null;
    public void stopOverTime() {
        if (callOverTime != null) {
            callOverTime.cancel();
            callOverTime = null;
        }
    }
    /**
     * Unlike the other countdowns, this one decrements on the timer thread. Runs at 0.1 s, 1.1 s
     * and so on bring overTime from 15 to 0 by the fifteenth run at 14.1 s; the sixteenth run at
     * 15.1 s stops the timer and sends 7.
     */
    public void startOverTime() {

        callOverTime = new Timer();
        callOverTime.schedule(new TimerTask() {
            @Override
            public void run() {
                if (onCallEstablish) {
                    stopOverTime();
                }

                if (overTime <= 0) {//超时
                    stopOverTime();
                    mHandler.sendEmptyMessage(7);
                } else {
                    overTime--;
                }
            }
        }, 100, 1000);
    }

    /**
     * Reports why the call ended: 1 refuse or change partner, 2 reject button, 4 overtime. The
     * context string is in_activity when isOnSpeed is set and in_home otherwise; success is
     * ignored and failure only shows a toast.
     */
    private void rejects(int rejectCode){
        String loginType;//速配开启时 in_activity，未开启时 in_home
        if (MiChatApplication.isOnSpeed) {
            loginType="in_activity";
        } else {
            loginType="in_home";
        }

        UserService.getInstance().reject(loginType, "3", userid, String.valueOf(rejectCode), new ReqCallback<SResult>() {

            @Override
            public void onSuccess(SResult data) {
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showShortToastCenter(message);
            }

        });
    }

    /**
     * Server check behind the answer button. With call_time of at least 1 it starts the free
     * countdown, sends the answer status and enters the room; below 1 it sends an end status,
     * closes and opens the pay page; errno -5 exits and opens the pay page without sending any
     * status message.
     */
    private void acceptSpeedCall() {
        UserService.getInstance().acceptSpeed("", userid, "3", new ReqCallback<SpeedAccept>() {
            @Override
            public void onSuccess(SpeedAccept data) {
                if (data.getErrno() == 0) {
                    maxtime = Integer.parseInt(data.getData().getCall_time());
                    if (maxtime < 1) {
                        bean.setStatus(MiChatApplication.Call_End);
                        setStatus();
                        bean.setExt("CallNotification");
                        bean.setAVRoomID("" + bean.getRoom_id());
                        ChatUilt.setMsgCustom(ChatUilt.setTIM(userid),
                                NewSpeedVideoActivity.this,
                                MiChatApplication.SPEEDVIDEO,
                                new Gson().toJson(bean),
                                MiChatApplication.SPEEDVIDEO,
                                NewSpeedVideoActivity.this);
                        exitRoom();
                        finish();
                        SendGiftUtil sendGiftUtil = new SendGiftUtil();
                        sendGiftUtil.analysisGiftData(NewSpeedVideoActivity.this, data.getData().getQuick_pay(), 0);
                    } else {
                        startAcceptTimer();
                        bean.setStatus(MiChatApplication.Call_Answer);
                        setStatus();
                        bean.setExt("CallNotification");
                        bean.setAVRoomID("" + bean.getRoom_id());
                        ChatUilt.setMsgCustom(ChatUilt.setTIM(userid),
                                NewSpeedVideoActivity.this,
                                MiChatApplication.SPEEDVIDEO,
                                new Gson().toJson(bean),
                                MiChatApplication.SPEEDVIDEO,
                                NewSpeedVideoActivity.this);
                        //开始通话
                        addRoom();
                    }


                } else if (data.getErrno() == -5) {
                    exitRoom();
                    SendGiftUtil sendGiftUtil = new SendGiftUtil();
                    sendGiftUtil.analysisGiftData(NewSpeedVideoActivity.this, data.getData().getQuick_pay(), 0);

                } else {
                    ToastUtil.showShortToastCenter(data.getContent());
                }
            }

            @Override
            public void onFail(int error,String message) {
                ToastUtil.showShortToastCenter(message);
            }

        });

    }

    @Override
    public void onSender(TIMMessage msg) {
    }

    @Override
    public void onSuccess(TIMMessage msg) {

    }

    @Override
    public void onError(TIMMessage msg, int code, String desc) {

    }


}
