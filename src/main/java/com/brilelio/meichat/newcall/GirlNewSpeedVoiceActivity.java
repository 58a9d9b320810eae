/*
 * Runs a paired voice-call screen that first matches this user with a peer and then carries a TRTC
 * audio call with them. initView parses the call record passed as JSON in the intent, and message
 * 7 on mHandler then polls the server for a match. An empty result restarts a short countdown that
 * polls again; a hit runs a pre-call check whose success rings the peer, sends an invite over IM
 * and starts a 60 s no-answer timer. EventBus EventDto signals answer, cancel, refuse or end the
 * call, and answering runs addRoom, which creates the TRTC instance before any mute or speaker
 * call and enters the room. exitRoom leaves the room and, through message 17, returns the screen
 * to matching, while destroy_2 tears everything down once.
 */
package com.brilelio.meichat.newcall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.brilelio.meichat.home.entity.SendGiftBean;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.service.GiftsService;
import com.brilelio.meichat.home.ui.fragment.ChooseGiftCountDialog;
import com.brilelio.meichat.home.ui.widget.GiftFloatView;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.newcall.adapter.SpeedGiftAdapter;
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
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.tencent.TIMMessage;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ChatUilt.OnImMsgClick so it can be passed as the callback for every custom IM message
 * it sends, and View.OnClickListener for the views that initSpeed finds by id; the
 * ButterKnife-bound buttons go to onViewClicked instead.
 */
public class GirlNewSpeedVoiceActivity extends MichatBaseActivity implements ChatUilt.OnImMsgClick, View.OnClickListener {

    // TRTC 应用 SDKAppID
    private static final int TRTC_SDK_APP_ID = 1400087584;

    @BindView(R.id.voice_hangup_one)
    TextView voiceHangupOne;
    @BindView(R.id.voice_hangup)
    TextView voiceHangup;
    @BindView(R.id.voice_answer)
    TextView voiceAnswer;
    @BindView(R.id.voice_head)
    CircleImageView voiceHead;
    @BindView(R.id.voice_name)
    TextView voiceName;
    /**
     * Shows the waiting text from setIntView and, during a call, the clock written each second by
     * setVoiceTimes; its text is also sent as the call length in CustomCallRecordEvent when
     * hanging up.
     */
    @BindView(R.id.voice_time)
    TextView voiceTime;
    @BindView(R.id.voice_txt)
    TextView voice_txt;

    @BindView(R.id.voice_gift)
    TextView voiceGift;
    @BindView(R.id.voice_hands)
    TextView voiceHands;
    @BindView(R.id.voice_mute)
    TextView voiceMute;
    @BindView(R.id.voice_brg)
    ImageView voiceBrg;
    @BindView(R.id.voice_zoom)
    ImageView voiceZoom;
    @BindView(R.id.tv_exit)
    TextView tv_exit;
    private GiftsService giftsService = new GiftsService();

    /**
     * Filled in addRoom with the app id, this user's id and signature, and the room id from bean,
     * just before enterRoom.
     */
    private TRTCCloudDef.TRTCParams mTRTCParams;
    private TRTCCloudListener mTRTCListener;
    /**
     * Null until addRoom calls initTRTCSDK; setAudioHandFree and setLocalAudio call it without a
     * check, so they rely on that having run first.
     */
    private TRTCCloud mTRTCCloud;
    /**
     * Milliseconds since the room was joined, tick count times 1000 from rxTimer; end records send
     * 1000 instead when it is still 0.
     */
    private long newtime;
    private long maxtime;
    /**
     * Call role: 1 for the receiving side as read from the intent's "number" extra, 0 while this
     * side is calling (sendCall forces it), and 2 once onEnterRoom reports the room joined.
     * setIntView, the Chat_End status choice and several buttons branch on it.
     */
    private int type = 0;
    private String userid;
    /**
     * Only picks which waiting text setIntView shows.
     */
    private boolean is_online;
    private int roomid;
    /**
     * True while the local microphone is muted in TRTC; setLocalAudio keeps it and the voiceMute
     * icon in step.
     */
    private boolean isAudio = false;
    /**
     * True while audio is routed to the speaker; initTRTCSDK sets it to true for every new call.
     */
    private boolean ishand = true;
    /**
     * Set only by sendCall, so setVoiceTimes sends heartbeats only after this activity has placed
     * a call.
     */
    private boolean isPlay = false;
    /**
     * Follows the tv_mute icon: it becomes true on the first mute tap, when the muted icon is
     * shown, and exitRoom sets it and the icon back together.
     */
    private boolean micEnalbe = false;
    /**
     * Picks the tv_out icon on each hands-free tap, separately from ishand; exitRoom resets it to
     * false with the sp_out icon.
     */
    private boolean speaker = false;
    /**
     * Call record from the intent JSON. Every signal sets status, user action, ext and room id on
     * this one object and sends it serialized with Gson, so fields set for one message carry over
     * into the next.
     */
    private ChatSysBean bean;
    /**
     * Ticks once a second while waiting for the peer to answer; setVoiceTimes cancels and clears
     * it once the room is joined.
     */
    private RxTimer waiTimer;
    /**
     * In-call clock started by setVoiceTimes; exitRoom and destroy_2 cancel it.
     */
    private RxTimer rxTimer;
    /**
     * Elapsed wait in ms, tick count times 1000; reaching exactly 60000 ends the wait.
     */
    private long waittime;
    @BindView(R.id.callAudioFloat)
    LinearLayout mFloatView;
    @BindView(R.id.tv_out)
    TextView tv_out;
    @BindView(R.id.tv_mute)
    TextView tv_mute;
    boolean issend = false;
    boolean isheart;
    @BindView(R.id.tv_free)
    TextView tv_free;
    @BindView(R.id.tv_free_text)
    TextView tv_free_text;
    private ChatGiftAnimation chatGiftAnimation;
    /**
     * Starts as the cached list from preferences and is replaced by the server copy; sendGift
     * fills the pager only when it is non-null.
     */
    private GiftsListsInfo giftsListInfo;
    private String data;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_voice_new_speed_girl;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        /** 与服务开启连接后的监听 */
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
        }

        /** 停止服务后，执行这里 */
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }
    };
    @Override
    protected void initView() {
        super.initView();
        sendGiftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());
        chatGiftAnimation = new ChatGiftAnimation(this);

        // Marks a voice screen as open for other code; onDestroy clears it.
        VoiceActivity.isvoice = true;
        // The intent carries the role under "number" and the call record JSON under "value";
        // without the JSON the screen closes at once and nothing below runs.
        type = getIntent().getIntExtra("number", 0);
        data = getIntent().getStringExtra("value");
        if (StringUtil.isEmpty(data)) {
            finish();
            return;
        }
        bean = new Gson().fromJson(data, ChatSysBean.class);
        roomid = bean.getRoom_id();
        // On the receiving side the peer is the record's sender, otherwise its invitee; a match
        // found later overwrites userid with the matched user.
        if (type == 1) {
            userid = bean.getSends_id();
        } else {
            userid = bean.getMeet_id();
        }
        maxtime = bean.getMax_call_time();
        is_online = bean.isIs_online();
        // destroy_2 unregisters this subscription, and its flag keeps that to a single time.
        EventBus.getDefault().register(this);

        // loadGiftData uses sendGiftsViewPager and userid, both set above, so it must stay after
        // them.
        loadGiftData();
        initHead();
        initSpeed();
        // 开始匹配
        mHandler.sendEmptyMessage(7);
    }

    /**
     * Lays out the control row for the current type: type 1 shows answer and hang-up with
     * hands-free on voice_gift and quick reply on voice_hands, while types 0 and 2 show the single
     * hang-up with gift on voice_gift and hands-free on voice_hands. The hands-free icon follows
     * ishand on whichever button carries it.
     */
    private void setIntView() {
        voiceGift.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(GirlNewSpeedVoiceActivity.this, type == 1 ? ishand ? R.mipmap.phone_hands : R.mipmap.phone_hands_no : R.mipmap.phone_gift), null, null);
        voiceGift.setText(type == 1 ? "免提" : "送礼物");

        voiceHands.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(GirlNewSpeedVoiceActivity.this, type == 1 ? R.mipmap.phone_reply : ishand ? R.mipmap.phone_hands : R.mipmap.phone_hands_no), null, null);
        voiceHands.setText(type == 1 ? "快速回复" : "免提");

        voiceHangup.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        voiceAnswer.setVisibility(type == 1 ? View.VISIBLE : View.GONE);

        voiceHangupOne.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        voiceTime.setText(type == 1 ? "正在邀请你语音聊天..." : is_online ? "等待对方接受邀请..." : "等待对方接受邀请......");
    }

    /**
     * Creates the shared TRTC instance and its listener, then routes audio to the speaker and
     * unmutes the microphone; both of those calls use mTRTCCloud, so they must come after
     * sharedInstance.
     */
    private void initTRTCSDK() {
        // The listener holds the activity through a WeakReference, so the SDK's reference to it
        // does not keep a finished activity alive.
        this.mTRTCListener = new TRTCCloudListenerImpl(this);
        // 初始化 SDK，创建 TRTC 实例
        this.mTRTCCloud = TRTCCloud.sharedInstance(this);
        // 监听TRTCCloud 事件
        this.mTRTCCloud.setListener(this.mTRTCListener);
        this.mTRTCParams = new TRTCCloudDef.TRTCParams();
        setAudioHandFree(true);
        setLocalAudio(false);
    }

    /**
     * Moves from matching into a call; reached from the answer button and from a Call_Answer
     * event. Both matching countdowns stop first so neither posts message 7 during the call, then
     * the free countdown starts and TRTC is created before the room is entered. time and timer are
     * zeroed before TimerRunnable is first posted, and the timeout timer starts only when none is
     * running.
     */
    private void addRoom() {
        if (love_AnimationView.isAnimating()) {
            love_AnimationView.cancelAnimation();
            love_AnimationView.setVisibility(View.GONE);
        }
        stopDataTimer2();
        stopDataTimer();
        startFreeTimer();
        initTRTCSDK();
        setIntView();
        onCallEstablish = true;
        // Stops the wait tone started by sendCall or the ring of an incoming call.
        Audiostop();
        // These four fields must be set before enterRoom; roomid comes from the intent's call
        // record.
        mTRTCParams.sdkAppId = TRTC_SDK_APP_ID;
        mTRTCParams.userId = UserSession.getUserid();
        mTRTCParams.userSig = UserSession.getUsersig();
        mTRTCParams.roomId = roomid;

        this.mTRTCCloud.startLocalAudio();
        // 进入房间
        this.mTRTCCloud.enterRoom(mTRTCParams, 0);

        time = 0;
        timer = 0;
        dateHandler.postDelayed(TimerRunnable, 1000);
        if (CallTimer == null) {
            startTimer();
        }

        // onCallEstablish is already true, so showSpeedView picks the in-call layout; updatePeople
        // reads peoples.get(0), so a matched peer must exist.
        showSpeedView();
        updatePeople();
        tv_back_home.setVisibility(View.GONE);
    }

    /**
     * The receiving side also vibrates, so type 1 stops the vibration as well as the sound.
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
     * Handles call signals delivered over EventBus on the main thread. Cancel and timeout end the
     * call only when the event's sender is bean's invitee and the event is not flagged as an
     * exception; refuse and end skip exitRoom for flagged events but still report the remote end.
     * onRemoteCallEnd gets 1 for cancel, 2 for timeout, 3 for refuse and 4 for both kinds of end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDto dto) {
        if (dto.getCode() == EventDto.Call_Come) {
            // 来电在此不处理
        } else if (dto.getCode() == EventDto.Call_Answer) {
            addRoom();
            dto.getMessage().remove();
        } else if (dto.getCode() == EventDto.Call_Cancel) {
            if (!dto.getChatSysBean().isExption())
                if (dto.getChatSysBean().getSends_id().equals(bean.getMeet_id())) {
                    exitRoom();
                    sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0, bean.getRoom_id(), 1, 1001, sendCustomCallRecordUtils.mode, "endInfo");
                }
        } else if (dto.getCode() == EventDto.Call_Out) {
            if (!dto.getChatSysBean().isExption())
                if (dto.getChatSysBean().getSends_id().equals(bean.getMeet_id())) {
                    exitRoom();
                    sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0, bean.getRoom_id(), 2, 1001, sendCustomCallRecordUtils.mode, "endInfo");
                }
        } else if (dto.getCode() == EventDto.Call_Refuse) {
            if (!dto.getChatSysBean().isExption()) {
                exitRoom();
            }
            sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0, bean.getRoom_id(), 3, 1001, sendCustomCallRecordUtils.mode, "endInfo");
        } else if (dto.getCode() == EventDto.Call_End) {
            // 自定义消息
            EventBus.getDefault().post(new CustomCallRecordEvent(134, MiChatActivity.call_desc, userid));
            if (!dto.getChatSysBean().isExption()) {
                exitRoom();
            }
            sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0, bean.getRoom_id(), 4, 1001, sendCustomCallRecordUtils.mode, "endInfo");
        } else if (dto.getCode() == EventDto.Call_SysEnd) {
            // Only a system end sent by the current peer writes an end record back to them, with a
            // length of 1000 ms when newtime is still 0; the room is left whoever sent it.
            if (dto.getMessage().getSender().equals(userid)) {
                ChatSysBean chatSysBean = dto.getChatSysBean();
                chatSysBean.setStatus(MiChatApplication.Call_End);
                chatSysBean.setTime(newtime == 0 ? 1000 : newtime);
                chatSysBean.setAVRoomID(chatSysBean.getRoom_id() + "");
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, MiChatApplication.VOICE, new Gson().toJson(chatSysBean), MiChatApplication.VOICE, this);
                dto.getMessage().remove();
            }
            exitRoom();
            sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0, bean.getRoom_id(), 4, 1001, sendCustomCallRecordUtils.mode, "endInfo");
        } else if (dto.getCode() == EventDto.Chat_BALANCE) {

        } else if (dto.getCode() == EventDto.Chat_HEART) {

        } else if (dto.getCode() == EventDto.Chat_End) {
            // Maps the role to the end status, type 0 to cancel, 1 to refuse and 2 to end;
            // setStatus then turns it into the user action, and the exception flag rides along in
            // the record sent to the peer.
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
            // 自定义消息
            ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, this);
            exitRoom();
        }

    }

    /**
     * Runs the no-answer timeout and replaces any earlier wait timer. When the tick count reaches
     * 60, so waittime is 60000, the call is marked Call_Out, the peer is told, and exitRoom
     * cancels this timer along with the rest.
     */
    private void setWaiTimer() {
        if (waiTimer != null) {
            waiTimer.cancel();
        }
        waiTimer = new RxTimer();
        waiTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                waittime = number * 1000;
                if (waittime == 60000) {
                    bean.setStatus(MiChatApplication.Call_Out);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    // 自定义消息
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), GirlNewSpeedVoiceActivity.this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, GirlNewSpeedVoiceActivity.this);
                    exitRoom();
                }
            }
        });
    }

    /**
     * Starts the in-call clock once the room is joined. It drops the wait timer so the 60 s
     * timeout cannot end an answered call, then each tick sets newtime to number*1000 and shows
     * it. When newtime is a multiple of 10000, e.g. tick 20 gives 20000, a heartbeat with user
     * action 136 and the HEART tag is sent, if this side placed the call.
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
                if (newtime % 10000 == 0) {
                    if (isPlay) {
                        // 心跳消息
                        bean.setAVRoomID(bean.getRoom_id() + "");
                        bean.setSender(bean.getSends_id());
                        bean.setCallType("2");
                        bean.setUserAction(136);
                        bean.setExt("CallNotification");
                        bean.setAVRoomID(bean.getRoom_id() + "");
                        ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), GirlNewSpeedVoiceActivity.this, "CallNotification", new Gson().toJson(bean), MiChatApplication.HEART, GirlNewSpeedVoiceActivity.this);
                    }
                }
                voiceTime.setText(TimeUtil.getHMStime(newtime));
            }
        });
    }

    /**
     * Handles the ButterKnife-bound buttons; voice_gift and voice_hands do different things by
     * type because setIntView gives them different roles on the receiving side.
     */
    @OnClick({R.id.tv_out, R.id.tv_mute, R.id.voice_hands, R.id.tv_exit, R.id.voice_hangup, R.id.voice_answer, R.id.voice_gift, R.id.voice_mute, R.id.voice_zoom, R.id.voice_hangup_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_gift:
                sendGift();
                break;
            case R.id.tv_mute:
            case R.id.voice_mute:
                //设置是否静音
                setLocalAudio(!isAudio);
                // Toggling isAudio mutes or unmutes through setLocalAudio, which also updates
                // voiceMute; the tv_mute icon is chosen from micEnalbe before it flips, so the
                // first tap shows the muted icon.
                if (micEnalbe) {
                    tv_mute.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.sp_no_mute), null, null);
                } else {
                    tv_mute.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.sp_mute), null, null);
                }
                micEnalbe = !micEnalbe;
                break;
            case R.id.voice_zoom:
                // Drawing over other apps needs a runtime grant from API 23; request code 326
                // brings the answer back to onActivityResult, which retries minimizing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 326);
                    } else {
                        startVoiceService();
                    }
                } else {
                    startVoiceService();
                }

                break;
            case R.id.voice_gift:
                // On the receiving side this button toggles hands-free; otherwise it opens the
                // gift popup, matching the labels from setIntView.
                if (type == 1) {
                    // 免提
                    setAudioHandFree(!ishand);
                } else {
                    sendGift();
                }
                break;
            case R.id.tv_out:
            case R.id.voice_hands:
                // On the receiving side this is quick reply: the chosen text is sent first, and
                // only once it is delivered is the call refused and the room left, so a failed
                // send leaves the call ringing.
                if (type == 1) {
                    ReplyToDialog dialog = new ReplyToDialog(this);
                    dialog.setOnItemClick(new ReplyToDialog.OnItemClick() {
                        @Override
                        public void OnItem(String talk) {
                            ChatUilt.setMsgTxt(ChatUilt.setTIM(userid), GirlNewSpeedVoiceActivity.this, talk, new ChatUilt.OnImMsgClick() {
                                @Override
                                public void onSender(TIMMessage message) {

                                }

                                @Override
                                public void onSuccess(TIMMessage message) {
                                    bean.setStatus(MiChatApplication.Call_Refuse);
                                    setStatus();
                                    bean.setExt("CallNotification");
                                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), GirlNewSpeedVoiceActivity.this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, GirlNewSpeedVoiceActivity.this);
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
                    //设置是否免提
                    setAudioHandFree(!ishand);
                    // The tv_out icon is picked from speaker before it flips, on its own flag
                    // apart from ishand; exitRoom resets both speaker and the icon.
                    if (speaker) {
                        tv_out.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.sp_in), null, null);
                    } else {
                        tv_out.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.sp_out), null, null);
                    }
                    speaker = !speaker;
                }
                break;
            case R.id.voice_hangup:
                // Declines an incoming call: the refuse record is sent to the caller before the
                // room is left.
                bean.setStatus(MiChatApplication.Call_Refuse);
                setStatus();
                bean.setExt("CallNotification");
                bean.setAVRoomID(bean.getRoom_id() + "");
                // 自定义消息
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, this);
                exitRoom();
                break;
            case R.id.voice_answer:
                // Tells the caller the call was answered, then joins the room; onEnterRoom
                // switches type to 2 when the join completes.
                bean.setStatus(MiChatApplication.Call_Answer);
                setStatus();
                bean.setExt("CallNotification");
                bean.setAVRoomID(bean.getRoom_id() + "");
                // 自定义消息
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, this);
                addRoom();
                break;

            case R.id.voice_hangup_one:
                // Type 0 cancels an unanswered outgoing call; type 2 ends a running one, reporting
                // the on-screen time in CustomCallRecordEvent and the length in ms in the record.
                // Type 1 does nothing here, and its layout hides this button.
                if (type == 0) {
                    bean.setStatus(MiChatApplication.Call_Cancel);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    // 自定义消息
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, this);
                    exitRoom();
                } else if (type == 2) {
                    bean.setStatus(MiChatApplication.Call_End);
                    bean.setTime(newtime == 0 ? 1000 : newtime);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    EventBus.getDefault().post(new CustomCallRecordEvent(134, voiceTime.getText().toString(), userid));
                    // 自定义消息
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, this);
                    exitRoom();
                }
                break;
            case R.id.iv_fol:
                // Sends one speedGift under the call_pair_voice scene; a 502 failure hands the
                // message to SendGiftUtil.analysisGiftData, any other failure is just shown.
                new GiftsService().sendGift(userid, speedGift.getId(), "1", "call_pair_voice", "", new ReqCallback<SendGiftBean>() {

                    @Override
                    public void onSuccess(SendGiftBean data) {
                        ToastUtil.showShortToastCenter("赠送成功");
                    }

                    @Override
                    public void onFail(int error, String message) {
                        if (error == 502) {
                            new SendGiftUtil().analysisGiftData(GirlNewSpeedVoiceActivity.this, message, 0);
                        } else {
                            ToastUtil.showShortToastCenter(message);
                        }
                    }

                });
                break;
            case R.id.tv_change:
            // eixtSpeed stops server-side matching and sends the end record before exitRoom closes
            // the room and schedules the return to matching.
            case R.id.tv_exit:
                eixtSpeed();
                exitRoom();
                break;
        }
    }

    /**
     * Stops server-side matching through exitSpeed and sends the peer a Call_End record; the
     * length is newtime, or 1000 when it is 0, and the clock text goes out in a
     * CustomCallRecordEvent with action 134.
     */
    private void eixtSpeed() {
        exitSpeed();
        // 自定义消息
        bean.setStatus(MiChatApplication.Call_End);
        bean.setTime(newtime == 0 ? 1000 : newtime);
        setStatus();
        bean.setExt("CallNotification");
        bean.setAVRoomID(bean.getRoom_id() + "");
        EventBus.getDefault().post(new CustomCallRecordEvent(134, voiceTime.getText().toString(), userid));
        ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, this);
    }

    /**
     * Fetches the peer's profile and shows its head image and nickname; an empty userid skips the
     * request, and a failure leaves both views as they were.
     */
    void initHead() {
        //网络获取数据
        if (!StringUtil.isEmpty(userid)) {
            OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
            otherUserInfoReqParam.userid = userid;
            new UserService().getUserinfo(otherUserInfoReqParam, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam data) {
                    GlideUtils.loadImageView(GirlNewSpeedVoiceActivity.this, data.headpho, voiceHead);
                    voiceName.setText(data.nickname);
                }

                @Override
                public void onFail(int error, String message) {

                }
            });

        }
    }

    /**
     * Derives bean's user action from its status string: "1" to "6" map in order to 129 to 134,
     * e.g. status "1" from sendCall gives 129. Any other status leaves the previous user action in
     * place, so callers set the status first and call this right after.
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
   private CustomPopWindow sendGiftWindow;

    private SendGiftsViewPager sendGiftsViewPager;
    /**
     * Shows the gift popup anchored to the bottom of the screen; from API 17 it returns early once
     * the activity is finishing or destroyed, since a window cannot be shown on it then.
     */
    private void sendGift() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        // Height is a quarter of the width left after 16dp on each side, times three, plus 61dp;
        // e.g. width 1080px at density 3 gives (1080 − 96) / 4 = 246, times 3 is 738, plus 183 is
        // 921px, with integer division.
        int viewHeight = (DimenUtil.getScreenWidth(this) - DimenUtil.dp2px(this, 16 * 2)) / 4 * 3 + DimenUtil.dp2px(this, 29 * 2 + 3);
        sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(this).size(DimenUtil.getScreenWidth(this), viewHeight).setView(sendGiftsViewPager).enableBackgroundDark(false).setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {


                        Log.e("TAG", "onDismiss");
                    }
                }).create().showAtLocation(voiceHead, Gravity.BOTTOM, 0, 0);
        // The pager is filled only when the list has loaded; loadGiftData also fills it when
        // either list arrives.
        if (!userid.equals("")) {
            if(giftsListInfo != null)
                sendGiftsViewPager.addData(giftsListInfo, userid,   AppConstants.IMMODE_TYPE_AUDIO);
        }
    }

    /**
     * Minimizing sends the whole task to the background; the call keeps running in this activity.
     */
    private void startVoiceService() {

        this.moveTaskToBack(true);

    }

    /**
     * Stores the route in ishand, updates the hands-free icon on voice_gift for type 1 or
     * voice_hands otherwise, and routes TRTC audio to the speaker when true or the earpiece when
     * false.
     */
    private void setAudioHandFree(boolean bEnable) {
        ishand = bEnable;
        if (type == 1) {
            voiceGift.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(GirlNewSpeedVoiceActivity.this, bEnable ? R.mipmap.phone_hands : R.mipmap.phone_hands_no), null, null);
        } else {
            voiceHands.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(GirlNewSpeedVoiceActivity.this, bEnable ? R.mipmap.phone_hands : R.mipmap.phone_hands_no), null, null);
        }
        if (bEnable) {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    /**
     * true mutes the local microphone in TRTC and shows the muted icon on voiceMute; false unmutes
     * it.
     */
    private void setLocalAudio(boolean audio) {
        isAudio = audio;
        voiceMute.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(GirlNewSpeedVoiceActivity.this, audio ? R.mipmap.phone_voice_no : R.mipmap.phone_voice), null, null);
        mTRTCCloud.muteLocalAudio(audio);
    }

    /**
     * Callbacks for every custom message this screen sends; delivery results are not acted on, so
     * a signal that fails is not resent.
     */
    @Override
    public void onSender(TIMMessage message) {

    }

    @Override
    public void onSuccess(TIMMessage message) {

    }

    @Override
    public void onError(TIMMessage message, int code, String desc) {

    }

    // 退出房间
    private void exitRoom() {
        // exitRoom ends only the current call and keeps the activity open. After 1 s, message 17
        // puts the screen back into matching and restarts peer polling. Message 7 is removed so a
        // pending poll does not run alongside it. The call's room and timers end here.
        stopDataTimer();
        // Ends the free countdown; freeAcceptTime is restored below so the next call starts it
        // from the configured value.
        stopFreeTimer();
        if (waiTimer != null) {
            waiTimer.cancel();
        }
        if (rxTimer != null) {
            rxTimer.cancel();
        }
        // mTRTCCloud is still null when no call has been joined yet, as when the wait timeout or a
        // decline ends an unanswered call.
        if (mTRTCCloud != null) {
            mTRTCCloud.exitRoom();
        }
        if (dateHandler != null)
            time = 0;
        timer = 0;
        dateHandler.removeCallbacks(TimerRunnable);
        isClickRejectOrEndCall = true;
        EventBus.getDefault().post(new CloseCallAudioEvent(true));
        onCallEstablish = false;
        // Integer.parseInt throws NumberFormatException unless pair_free_time holds a decimal
        // integer.
        freeAcceptTime = Integer.parseInt(MiChatApplication.pair_free_time);
        mHandler.removeMessages(7);
        mHandler.sendEmptyMessageDelayed(17, 1000);

        // Stops any ring or wait tone; the flags and icons below put the mute and speaker controls
        // back to their defaults, and initTRTCSDK restores TRTC's own mute and route on the next
        // call.
        Audiostop();
        micEnalbe = false;
        tv_mute.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.sp_no_mute), null, null);
        speaker = false;
        tv_out.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.sp_out), null, null);
    }

    /**
     * Dismisses the gift popup on every pause; when the pause is part of finishing, teardown runs
     * now through destroy_2 instead of waiting for onDestroy.
     */
    @Override
    public void onPause() {
        if (sendGiftWindow != null) {
            sendGiftWindow.dissmiss();
        }
        super.onPause();
        if (isFinishing()) {
            destroy_2();
        }
    }

    /**
     * Set at the end of destroy_2 so later calls from onPause or onDestroy skip teardown; a
     * separate field from Activity.isDestroyed(), which mHandler checks.
     */
    private boolean isDestroyed = false;

    /**
     * Releases everything the screen holds: the popup, tones, every timer, the TRTC room and
     * shared instance, and the EventBus subscription. The listener is cleared before
     * destroySharedInstance, so the SDK drops its link to this activity.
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
            stopDataTimer();
            stopDataTimer2();
            stopTimer();
            if (null != mTRTCCloud) {

                mTRTCCloud.stopLocalAudio();
                mTRTCCloud.exitRoom();
                mTRTCCloud.setListener(null);
                TRTCCloud.destroySharedInstance();
            }
            dateHandler.removeCallbacks(TimerRunnable);
            EventBus.getDefault().unregister(this);
            isClickRejectOrEndCall = false;
            finish();
            isDestroyed = true;
        }
    }

    /**
     * Runs destroy_2 again, which does nothing if onPause already ran it, and clears the global
     * flags other screens read.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopFreeTimer();
        destroy_2();
        MiChatApplication.isOnSpeedBackAudio = false;
        VoiceActivity.isvoice = false;
    }

    /**
     * Swallows the back key on both press and release, so the screen is left only through its own
     * buttons, which notify the server and peer first.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Handles both overlay permission requests: 326 comes from voice_zoom and retries minimizing,
     * 1 comes from tv_back_home and replays that click once permission is granted.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 弹窗权限回调
        if (requestCode == 326) {

            if (!Settings.canDrawOverlays(this)) {
                showShortToast("授权失败");
            } else {
                startVoiceService();

            }
        } else if (requestCode == 1) {
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                //开启服务
                onClick(tv_back_home);
            }
        }
    }

    /**
     * Forwards TRTC room callbacks to the activity held weakly; each callback does nothing once
     * the activity has been collected.
     */
    class TRTCCloudListenerImpl extends TRTCCloudListener {

        private WeakReference<GirlNewSpeedVoiceActivity> mContext;

        public TRTCCloudListenerImpl(GirlNewSpeedVoiceActivity activity) {
            mContext = new WeakReference<>(activity);
        }

        /**
         * Any SDK error leaves the room and sends the screen back to matching.
         */
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            GirlNewSpeedVoiceActivity activity = mContext.get();
            if (activity != null) {
                activity.exitRoom();
            }
        }

        @Override
        public void onEnterRoom(long elapsed) {
            GirlNewSpeedVoiceActivity activity = mContext.get();
            if (activity != null) {
                // 开启本地音频采集
                activity.mTRTCCloud.startLocalAudio();
                activity.voiceAnswer.setEnabled(true);
                activity.voiceZoom.setVisibility(View.GONE);
                activity.type = 2;
                // 开始计时
                activity.setVoiceTimes();
                activity.setIntView();
            }

        }

        @Override
        public void onUserEnter(String userId) {
            super.onUserEnter(userId);
        }

        @Override
        public void onUserExit(String userId, int reason) {
            super.onUserExit(userId, reason);
        }


        @Override
        public void onExitRoom(int reason) {

        }
    }

    /**
     * Handles the views found by id in initSpeed, each of which registers this activity as its
     * listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fol:
                new GiftsService().sendGift(userid, speedGift.getId(), "1", "call_pair_voice", "", new ReqCallback<SendGiftBean>() {

                    @Override
                    public void onSuccess(SendGiftBean data) {
                        ToastUtil.showShortToastCenter("赠送成功");
                    }

                    @Override
                    public void onFail(int error, String message) {
                        if (error == 502) {
                            new SendGiftUtil().analysisGiftData(GirlNewSpeedVoiceActivity.this, message, 0);
                        } else {
                            ToastUtil.showShortToastCenter(message);
                        }
                    }

                });
                break;
            case R.id.iv_gift:
                sendGift();
                break;
            // tv_change reaches this listener, so it only ends the call and returns to matching;
            // eixtSpeed is not called.
            case R.id.tv_change:
                exitRoom();
                break;
            // Hands the screen to FloatingSpeedDisplayService and closes the app's other
            // activities; nothing happens if that service is already running. On API 23 and up,
            // without overlay permission the request is made and the click ends there, and
            // onActivityResult replays it once granted.
            case R.id.tv_back_home:
                if (!FloatingSpeedDisplayService.isStarted) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(this)) {
                            Toast.makeText(this, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 1);
                            break;
                        } else {
                            //开启服务
                            startService(new Intent(MiChatApplication.getContext(), FloatingSpeedDisplayService.class));
                        }
                    }

                    eixtSpeed();
                    // 关闭除第一个以外的页面
                    List<Activity> list = MiChatApplication.getContext().getAllActivity();
                    // The first activity in the app's list is kept and each later one is finished,
                    // then this one finishes.
                    if (list != null && list.size() > 1) {
                        for (int i = 1; i < list.size(); i++) {
                            MiChatApplication.getContext().finishActivity(list.get(i));
                        }
                    }
                    // 退出本身
                    finish();
                }
                break;
            case R.id.iv_back:
                eixtSpeed();
                finish();
                break;
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Main-thread handler for codes posted from timers and callbacks: 7 polls for a match, 10
     * rotates the matching avatar, 17 returns from a call to matching, 19 shows and counts down
     * free time, 29 hides it. Timer threads post here so every view change runs on the main
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    // Messages 7 and 17 can arrive after teardown, since they come from timers and
                    // a delayed post, so both check isDestroyed() first.
                    if (isDestroyed())
                        return;
                    iv_back.setVisibility(View.VISIBLE);
                    initSpeedData();
                    break;
                // 匹配中轮换头像
                case 10:
                    // imgs has ten entries, so dataTime 9 shows imgs[9] and a value of 10 or 20
                    // shows imgs[0].
                    civ_head.setImageResource(imgs[dataTime % imgs.length]);
                    break;
                case 17:
                    if (isDestroyed())
                        return;
                    iv_back.setVisibility(View.VISIBLE);
                    onCallEstablish = false;
                    showSpeedView();
                    tv_ready.setText("匹配中");
                    tv_name.setVisibility(View.GONE);
                    tv_num.setVisibility(View.GONE);
                    tv_back_home.setVisibility(View.VISIBLE);
                    dataTime = 20;
                    startDataTimer();
                    break;
                case 19:
                    // The value is shown and then decremented here on the main thread; the timer
                    // thread only reads it to choose 19 or 29. With pair_free_time "3" the text
                    // reads 3, 2, 1 before message 29 hides it.
                    tv_free.setText(String.valueOf(freeAcceptTime));
                    freeAcceptTime--;
                    break;
                case 29:
                    tv_free.setVisibility(View.GONE);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

    };

    /**
     * Plays the gift animation for a SendGiftsEvent.GiftsAnimation: the view is laid over the
     * whole content, started directly and started again from a runnable posted before
     * addContentView, which runs after the view is attached.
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
        addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        chatGiftAnimation.start(true);

    }

    /**
     * Loads the call gift list in two steps: the cached JSON in the michat_systemsetting
     * preferences fills the pager at once, then getGiftsListByMode replaces it with the server
     * copy, adds a floating entry per floating_window item and refills the pager. Unless IS_MI is
     * set, a separate request fills GiftFloatView.
     */
    private void loadGiftData() {

        giftsListInfo = GiftsListsInfo.PaseJsonData(new SPUtil("michat_systemsetting").getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, ""));
        // 使用缓存的礼物列表
        if (giftsListInfo != null) {
            if (!userid.equals("")) {
                sendGiftsViewPager.addData(giftsListInfo, userid,  AppConstants.IMMODE_TYPE_AUDIO);
            }
        }
        if (!AppConstants.IS_MI) {
            giftsService.giftFloatData(new ReqCallback<GiftFloatBean>() {
                @Override
                public void onSuccess(GiftFloatBean data) {
                    View inflate = LayoutInflater.from(GirlNewSpeedVoiceActivity.this).inflate(R.layout.gift_float_layout, null);
                    // This local mFloatView hides the LinearLayout field of the same name;
                    // addFloatView adds to the field.
                    GiftFloatView mFloatView = (GiftFloatView) findViewById(R.id.call_audio_float_view);
                    if (mFloatView != null) {
                        mFloatView.addViews(inflate, data);
                    }
                }

                @Override
                public void onFail(int error, String message) {

                }
            });
        }
        giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, userid, new ReqCallback<GiftsListsInfo>() {

            @Override
            public void onSuccess(GiftsListsInfo data) {
                // A list arriving after the screen starts finishing is dropped.
                if (!isFinishing()) {
                    //礼物发送
                    giftsListInfo = data;

                    if (data.floating_window != null) {
                        for (int i = 0; i < data.floating_window.size(); i++) {
                            //添加悬浮窗
                            addFloatView(data.floating_window.get(i).img,data.floating_window.get(i).url);
                        }
                    }
                    if (!userid.equals("")) {
                        sendGiftsViewPager.addData(giftsListInfo, userid,  AppConstants.IMMODE_TYPE_AUDIO);
                    }
                }
            }

            @Override
            public void onFail(int error, String message) {

            }
        });
    }

    /**
     * Adds a 70dp square image with an 8dp gap below to the callAudioFloat column, loaded through
     * Glide; tapping it hands url to PaseJsonData.parseWebViewTag. Called once per floating_window
     * entry each time the server list arrives.
     */
    private void addFloatView(String img, String url) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtil.dp2px(this, 70), DimenUtil.dp2px(this, 70));
        params.bottomMargin = DimenUtil.dp2px(this, 8);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaseJsonData.parseWebViewTag(url,GirlNewSpeedVoiceActivity.this);
            }
        });
        mFloatView.addView(imageView);
        GlideInstance.with(this).load(img).into(imageView);
    }

    /**
     * Wall-clock ms of the last counted second for TimerRunnable; 0 makes the first run count.
     */
    private long time;
    /**
     * Call length in ms shown in tv_time and copied as text to sendCustomCallRecordUtils.timeStr.
     */
    private long timer = 0;

    /**
     * Counts call time in whole seconds. A run counts only when more than 900 ms have passed since
     * the last counted one, and only a counted run posts the next, so an extra post arriving
     * within 900 ms does nothing instead of doubling the rate.
     */
    private Runnable TimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (Math.abs(time - System.currentTimeMillis()) > 900) {
                time = System.currentTimeMillis();
                timer += 1000;
                // From 3600000 ms the text uses ms2HMS, below it ms2MS; e.g. 59 minutes, 3540000
                // ms, still uses ms2MS. The int cast holds about 24 days.
                if (timer >= 1 * 60 * 60 * 1000) {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS((int) timer);
                } else {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS((int) timer);
                }
                tv_time.setText("通话中：" + sendCustomCallRecordUtils.timeStr);
                dateHandler.postDelayed(TimerRunnable, 1000);
            }
        }
    };

    private SpeedInfo.DataBean.GiftBean speedGift;
    private boolean isGift = true;
    private TextView tv_name;
    private TextView tv_num;
    private TextView tv_fol;
    private TextView tv_gift;
    private TextView tv_ready;
    private CircleImageView civ_head;
    private TextView iv_back;
    private ImageView iv_fol;
    private ImageView iv_gift;
    private RecyclerView rc_gift;
    private TextView tv_time;
    private TextView tv_back_home;
    private ConstraintLayout cl_bottom;
    private TextView tv_change, tv;
    private AVLoadingIndicatorView av;
    /**
     * Latest match list from speedPeoples; only index 0 is used, as the peer for the call.
     */
    private ArrayList<Speedpeoples.DataBean> peoples = new ArrayList<>();
    /**
     * Seconds startTimer counts down from; stopTimer restores callTimeout to it.
     */
    private int CALL_TIMEOUT = 45;
    private int callTimeout = CALL_TIMEOUT;
    private Timer CallTimer = null;
    /**
     * Matching countdown in half-second ticks; from 10 it gives nine avatar changes and a poll on
     * the tenth tick.
     */
    private int dataTime = 10;
    /**
     * Seconds to wait for the matched user to answer before polling again; stopDataTimer2 resets
     * it to 18.
     */
    private int dataTime2 = 18;
    private Timer getDataTime;
    private Timer getDataTime2;
    /**
     * Created on the main thread with the activity, so TimerRunnable updates tv_time there.
     */
    private Handler dateHandler = new Handler();
    /**
     * Seconds of free time left in the current call, parsed from pair_free_time at creation and
     * again in exitRoom.
     */
    int freeAcceptTime = Integer.parseInt(MiChatApplication.pair_free_time);
    private Timer freeTimer = null;
    @BindView(R.id.love_AnimationView)
    LottieAnimationView love_AnimationView;
    /**
     * Ten avatar images cycled by message 10 while matching.
     */
    private int[] imgs = {R.mipmap.boy1, R.mipmap.boy2, R.mipmap.boy3, R.mipmap.boy4, R.mipmap.boy5, R.mipmap.boy6, R.mipmap.boy7, R.mipmap.boy8, R.mipmap.boy9, R.mipmap.boy10};
    private TextView tv_people;

    /**
     * Binds the matching views by id and wires them to onClick, shows the matching layout, starts
     * the entrance and pulse animations, and loads the speed-call info, whose success fills the
     * people count, the per-minute price text and the gift strip; a nonzero errno or failure only
     * shows a message.
     */
    private void initSpeed() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        cl_bottom = findViewById(R.id.cl_bottom);
        iv_fol = findViewById(R.id.iv_fol);
        iv_fol.setOnClickListener(this);
        iv_gift = findViewById(R.id.iv_gift);
        rc_gift = findViewById(R.id.rc_gift);
        iv_gift.setOnClickListener(this);
        tv_change = findViewById(R.id.tv_change);
        tv_back_home = findViewById(R.id.tv_back_home);
        tv_change.setOnClickListener(this);
        tv_back_home.setOnClickListener(this);
        civ_head = findViewById(R.id.civ_head);
        tv_name = findViewById(R.id.tv_name);
        tv_num = findViewById(R.id.tv_num);
        tv_time = findViewById(R.id.tv_time);
        tv_ready = findViewById(R.id.tv_ready);
        av = findViewById(R.id.av);
        tv = findViewById(R.id.tv);
        tv_people = findViewById(R.id.tv_people);
        tv_fol = findViewById(R.id.tv_fol);
        tv_gift = findViewById(R.id.tv_gift);

        showSpeedView();

        // Slides ll_speed down 220dp over 3 s after a 0.5 s delay, using SpringScaleInterpolator
        // at 0.5.
        findViewById(R.id.ll_speed).animate().setDuration(3000).translationY(DimenUtil.dp2px(this, 220)).setInterpolator(new SpringScaleInterpolator(0.5f)).setStartDelay(500).start();


        setAnim1(findViewById(R.id.iv_out));
        setAnim2(findViewById(R.id.iv_out2));

        UserService.getInstance().getSpeedInfo("4", new ReqCallback<SpeedInfo>() {
            @Override
            public void onSuccess(SpeedInfo data) {
                if (data.getErrno() == 0) {
                    tv_people.setText("有" + data.getData().getTotal_num() + "人正在这里进行缘分电话");
                    tv_free_text.setText("倒计时结束后开始收益" + data.getData().getPrice() + "金币/分钟");
                    initSpeedDatas(data);
                } else {
                    ToastUtil.showShortToastCenter(data.getContent());
                }
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    private SpeedInfo speedInfo;

    /**
     * Fills the horizontal gift strip from the speed-call info; the divider is added only when the
     * list has no decoration yet, so another call does not stack gaps. A tap copies the gift's id,
     * image, name and price into a GiftsListsInfo.GiftBean and opens ChooseGiftCountDialog for
     * userid as it stands at tap time.
     */
    private void initSpeedDatas(SpeedInfo data) {
        if (data != null) {
            speedInfo = data;
            data.getData().getProduct();

            SpeedGiftAdapter speedGiftAdapter = new SpeedGiftAdapter(R.layout.new_speed_gift_item, data.getData().getGift());
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rc_gift.setLayoutManager(manager);

            rc_gift.setAdapter(speedGiftAdapter);
            RecyclerView.ItemDecoration itemDecorationAt = rc_gift.getItemDecorationCount() == 0 ? null : rc_gift.getItemDecorationAt(0);
            if (itemDecorationAt == null) {
                DividerDecoration decoration = new DividerDecoration(Color.parseColor("#00ffffff"), DimenUtil.dp2px(this, 10), DimenUtil.dp2px(this, 1), DimenUtil.dp2px(this, 1));
                rc_gift.addItemDecoration(decoration);
            }

            speedGiftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<SpeedInfo.DataBean.GiftBean> giftBeans = speedInfo.getData().getGift();
                    SpeedInfo.DataBean.GiftBean giftBean = giftBeans.get(position);
                    GiftsListsInfo.GiftBean bean = new GiftsListsInfo.GiftBean();
                    bean.id = giftBean.getId();
                    bean.url = giftBean.getImage();
                    bean.name = giftBean.getName();
                    bean.price = giftBean.getPrice();
                    ChooseGiftCountDialog mChooseGiftCountDialog = new ChooseGiftCountDialog(GirlNewSpeedVoiceActivity.this, GirlNewSpeedVoiceActivity.this, bean, userid, "", 7);
                    mChooseGiftCountDialog.show(getSupportFragmentManager());
                }
            });


        }

    }

    /**
     * Pulses the inner ring: it grows from 1.0 to 1.4 times about its center while fading from
     * full to half opacity, each 800 ms, repeating forever.
     */
    private void setAnim1(View view) {
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);

        as.setDuration(800);
        as.addAnimation(scaleAnimation);
        as.addAnimation(alphaAnimation);

        view.startAnimation(as);
    }

    /**
     * Pulses the outer ring from where the inner one ends, 1.4 to 1.8 times and 0.5 to 0.1
     * opacity, on the same 800 ms cycle.
     */
    private void setAnim2(View view) {
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.4f, 1.8f, 1.4f, 1.8f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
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
     * Switches between the in-call layout (clock, gift strip, bottom bar, free countdown) and the
     * matching layout (back button, status text, loading indicator) by onCallEstablish, so that
     * flag must be set before calling.
     */
    private void showSpeedView() {
        // 通话中
        if (onCallEstablish) {
            iv_back.setVisibility(View.GONE);

            tv_time.setVisibility(View.VISIBLE);
            iv_fol.setVisibility(View.GONE);
            iv_gift.setVisibility(View.VISIBLE);
            rc_gift.setVisibility(View.VISIBLE);
            tv_fol.setVisibility(View.GONE);
            tv_gift.setVisibility(View.VISIBLE);
            cl_bottom.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            tv.setTextColor(Color.parseColor("#ffffff"));

            tv_ready.setVisibility(View.GONE);
            av.setVisibility(View.GONE);

            tv_people.setVisibility(View.GONE);
            tv_free_text.setVisibility(View.VISIBLE);
            tv_free.setVisibility(View.VISIBLE);

        } else {
            tv_free_text.setVisibility(View.GONE);
            tv_free.setVisibility(View.GONE);
            // 没有匹配的时候 配对状态
            iv_back.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.GONE);
            iv_fol.setVisibility(View.GONE);
            iv_gift.setVisibility(View.GONE);
            rc_gift.setVisibility(View.GONE);
            tv_fol.setVisibility(View.GONE);
            tv_gift.setVisibility(View.GONE);
            cl_bottom.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv_ready.setVisibility(View.VISIBLE);
            av.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Polls for a match, run by message 7. An empty list keeps matching: the status reads 匹配中, the
     * half-second countdown restarts to post 7 again, and the love animation stops. Otherwise the
     * first user becomes the peer, the 18 s answer wait starts and the pre-call check runs, which
     * places the call. A nonzero errno or failure only shows a message and starts no timer.
     */
    private void initSpeedData() {
        UserService.getInstance().speedPeoples("get", "4", new ArrayList<>(), new ReqCallback<Speedpeoples>() {
            @Override
            public void onSuccess(Speedpeoples data) {
                if (!isDestroyed()) {
                    onCallEstablish = false;
                    showSpeedView();
                    if (data.getErrno() == 0) {
                        if (data.getData().size() == 0) {
                            tv_ready.setText("匹配中");
                            startDataTimer();
                            stopDataTimer2();

                            tv_name.setVisibility(View.GONE);
                            tv_num.setVisibility(View.GONE);
                            tv_back_home.setVisibility(View.VISIBLE);
                            if (love_AnimationView.isAnimating()) {
                                love_AnimationView.cancelAnimation();
                                love_AnimationView.setVisibility(View.GONE);
                            }
                        } else {
                            tv_back_home.setVisibility(View.GONE);
                            tv_ready.setText("等待接听");
                            love_AnimationView.resumeAnimation();
                            love_AnimationView.playAnimation();
                            love_AnimationView.setVisibility(View.VISIBLE);

                            // 匹配成功
                            stopDataTimer();
                            startDataTimer2();
                            // The list is replaced wholesale, so index 0 is always from this
                            // response.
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

    /**
     * Shows avatar, nickname and id of peoples.get(0); the list must not be empty, which holds
     * once initSpeedData has found a match.
     */
    private void updatePeople() {

        GlideUtils.loadImageView(this, peoples.get(0).getHeadpho(), civ_head);
        tv_name.setText(peoples.get(0).getNickname());
        tv_num.setText("蜜蜜号：" + peoples.get(0).getUser_id());
        tv_name.setVisibility(View.VISIBLE);
        tv_num.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels the matching countdown and resets dataTime to 10 so the next start runs the full
     * cycle; with no timer running only the reset happens.
     */
    public void stopDataTimer() {
        dataTime = 10;
        try {
            if (getDataTime != null) {
                getDataTime.cancel();
                getDataTime = null;
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    public void stopDataTimer2() {
        dataTime2 = 18;
        try {
            if (getDataTime2 != null) {
                getDataTime2.cancel();
                getDataTime2 = null;
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    /**
     * Runs the matching countdown on a Timer thread every 500 ms, first after 100 ms, after
     * stopping any earlier one. From dataTime 10 the first nine ticks post message 10, and the
     * tenth, about 4.6 s in, posts 7 to poll again and clears the call clock and timeout timer.
     */
    public void startDataTimer() {
        stopDataTimer();
        getDataTime = new Timer();
        getDataTime.schedule(new TimerTask() {
            @Override
            public void run() {
                if (dataTime <= 1) {
                    dataTime = 10;
                    stopDataTimer();
                    mHandler.removeMessages(7);
                    mHandler.sendEmptyMessage(7);
                    if (dateHandler != null && TimerRunnable != null)
                        time = 0;
                    timer = 0;
                    dateHandler.removeCallbacks(TimerRunnable);
                    stopTimer();

                } else {
                    dataTime--;
                    // dataTime is decremented before this message is posted, so during the
                    // countdown it indexes imgs with values from 9 down to 1. A stop resets it to 10
                    // while a message may still be queued, so the handler wraps the index.
                    mHandler.sendEmptyMessage(10);
                }
            }
        }, 100, 500);


    }

    /**
     * Waits for the matched user: a Timer counts dataTime2 down once a second from 18, first after
     * 100 ms, and the tick that finds 0, about 18.1 s in, posts message 7 to look for a new match.
     * addRoom stops it when the call is answered.
     */
    public void startDataTimer2() {
        stopDataTimer2();
        getDataTime2 = new Timer();
        getDataTime2.schedule(new TimerTask() {
            @Override
            public void run() {
                if (dataTime2 <= 0) {
                    dataTime2 = 18;
                    stopDataTimer2();
                    mHandler.removeMessages(7);
                    mHandler.sendEmptyMessage(7);

                } else {
                    dataTime2--;
                }
            }
        }, 100, 1000);
    }

    /**
     * Counts callTimeout down from 45 once a second; from the tick where it reaches 1 it posts
     * message 3 on every tick until stopTimer resets it.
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
        }, 100, 1000);
    }

    /**
     * callTimeout is restored only when a timer existed.
     */
    public void stopTimer() {
        try {
            if (CallTimer != null) {
                CallTimer.cancel();
                CallTimer = null;
                callTimeout = CALL_TIMEOUT;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopFreeTimer() {
        if (freeTimer != null) {
            freeTimer.cancel();
            freeTimer = null;
        }
    }

    /**
     * Drives the free countdown on tv_free: first tick after 10 ms, then each second, posting 19
     * while freeAcceptTime is above 0 and 29 once it reaches 0, after which the timer stops
     * itself.
     */
    public void startFreeTimer() {
        freeTimer = new Timer();
        freeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (freeAcceptTime <= 0) {
                    stopFreeTimer();
                    mHandler.sendEmptyMessage(29);
                } else {
                    mHandler.sendEmptyMessage(19);
                }
            }
        }, 10, 1000);
    }

    /**
     * True from addRoom until exitRoom or message 17; showSpeedView reads it to pick the layout.
     */
    boolean onCallEstablish = false;
    boolean isClickRejectOrEndCall = false;

    /**
     * Asks the server in pair mode whether this user may call meet_id before ringing them; success
     * adopts meet_id as the peer and places the call. A 404 when SELF_SEX is "2" fetches auth
     * status and, for status 2, opens its URL in FastPayWebActivity2. Other failures parse the
     * message as a CallCheck and show its content, or hand its quick_pay data to SendGiftUtil when
     * it has a button name.
     */
    void beforCallCheck(final String meet_id) {
        final String requestMode = "pair";
        UserService.getInstance().getBeforCallCheck(requestMode, AppConstants.SELF_ID, meet_id, "userinfo", "Y", new ReqCallback<String>() {
            @Override
            public void onSuccess(final String callCheckInfoStr) {
                ProgressDialogUtils.closeProgressDialog();
                JsonParse.jsonParseCallCheck(callCheckInfoStr);
                if (OtherUserInfoDB.queryOtherUserInfo(meet_id) != null) {
                    String json = OtherUserInfoDB.queryOtherUserInfo(meet_id).json;
                }
                GirlNewSpeedVoiceActivity.this.userid = meet_id;
                sendCall();
            }

            @Override
            public void onFail(int error, String message) {
                KLog.d(message);
                ProgressDialogUtils.closeProgressDialog();
                if (error == 404 && AppConstants.SELF_SEX.equals("2")) {
                    new UserService().getAuthStatus(new ReqCallback<AuthStatusBean>() {
                        @Override
                        public void onSuccess(AuthStatusBean authStatusBean) {
                            if (!LifeCycleUtil.isFinishing(GirlNewSpeedVoiceActivity.this) && authStatusBean.getStatus() == 2) {
                                Intent intent = new Intent(GirlNewSpeedVoiceActivity.this, FastPayWebActivity2.class);
                                intent.putExtra("URI", authStatusBean.getUrl());
                                intent.putExtra("title", "");
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onFail(int error, String message) {

                        }
                    });
                } else {
                    CallCheck callCheckInfo = JsonParse.jsonParseCallCheck(message);
                    if (callCheckInfo != null) {
                        if (callCheckInfo.getbuttonname() == null) {
                            ToastUtil.showLongToastCenter(GirlNewSpeedVoiceActivity.this, callCheckInfo.getContent());
                        } else {
                            new SendGiftUtil().analysisGiftData(GirlNewSpeedVoiceActivity.this, callCheckInfo.getQuick_pay(),2);
                        }
                    }
                }
            }
        });
    }

    /**
     * Places the call to userid: this side becomes the caller, isPlay turns on heartbeats, the
     * wait tone plays and the 60 s no-answer timer starts. The invite has status "1", so setStatus
     * gives user action 129, and it is tagged SPEEDVOICE rather than VOICE.
     */
    private void sendCall() {
        type = 0;
        if (type == 0) {
            isPlay = true;
            MediaUtils.getInstance().StartPlay(this, R.raw.called_wait);
            setWaiTimer();
        } else if (type == 1) {
            MediaUtils.getInstance().StartPlay(this, R.raw.call_wait);
            VibratorUtils.Vibrate(this, new long[]{800, 800, 800, 800, 800, 800}, true);
        }

        // 自定义消息
        bean.setStatus("1");
        setStatus();
        bean.setExt("CallNotification");
        bean.setAVRoomID(bean.getRoom_id() + "");
        ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, MiChatApplication.SPEEDVOICE, new Gson().toJson(bean), MiChatApplication.SPEEDVOICE, this);
    }

    /**
     * Tells the server this user leaves speed matching, with the same "4" argument as getSpeedInfo
     * and speedPeoples; the result is ignored either way.
     */
    private void exitSpeed() {
        UserService.getInstance().boyStop(new ReqCallback<SResult>() {
            @Override
            public void onSuccess(SResult data) {
            }
            @Override
            public void onFail(int error, String message) {
            }
        }, "4", "in_activity");
    }


    /**
     * On return from a floating window, each running floating audio or video service is stopped,
     * its isStarted flag cleared and the matching isOnSpeedBack flag set for other code; onDestroy
     * clears the audio one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (FloatingSpeedDisplayService.isStarted) {
            MiChatApplication.isOnSpeedBackAudio = true;
            stopService(new Intent(this, FloatingSpeedDisplayService.class));
            FloatingSpeedDisplayService.isStarted = false;
        }
        if (FloatingSpeedVideoDisplayService.isStarted) {
            MiChatApplication.isOnSpeedBackVideo = true;
            stopService(new Intent(this, FloatingSpeedVideoDisplayService.class));
            FloatingSpeedVideoDisplayService.isStarted = false;
        }
    }

}
