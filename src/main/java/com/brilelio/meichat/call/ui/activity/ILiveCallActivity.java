/*
 * Drives one call screen from start to end. initView reads the extras, wires whichever call views
 * exist, subscribes to EventBus and, for an outgoing call, places it. onCallState then moves the
 * screen from ringing to connected, starting a one-second tick, or closes it. The flags
 * established and ended guard the SDK calls, so within this class the call is ended or refused at
 * most once, by whichever of hangup, a state event or onDestroy comes first. Speaker and mute
 * changes are mirrored into callControl for a bound control bar.
 */
package com.brilelio.meichat.call.ui.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.call.ILiveSDKManager;
import com.brilelio.meichat.call.entity.CallControl;
import com.brilelio.meichat.call.entity.OperationType;
import com.brilelio.meichat.call.event.TIMCallStateEvent;
import com.brilelio.meichat.common.base.MichatBaseActivity;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.utils.GlideUtils;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.newcall.ChatUilt;
import com.brilelio.meichat.newcall.ReplyToDialog;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.speed_call.SpeedVideoBottomView;
import com.brilelio.meichat.speed_call.entity.SpeedAccept;
import com.brilelio.meichat.utils.SendGiftUtil;
import com.brilelio.meichat.utils.InterceptCallUtils;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.TimeUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.brilelio.meichat.utils.sendCustomCallRecordUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the iLive call screens that CallIntentManager opens. Extras: FriendID (the other user),
 * HostId (the caller), CallId, CallType, isCall (1 outgoing, 0 incoming) and maxCallTime
 * (seconds, 0 for no limit). An outgoing screen places the call through ILiveSDKManager, an
 * incoming one answers or refuses it; the call's progress arrives as TIMCallStateEvent.
 * The layout may hold call_head, call_name, call_state and the buttons call_answer, call_hangup,
 * call_speaker and call_mute; a subclass may set headView, nameView and stateView to its own views
 * before calling initView.
 */
public abstract class ILiveCallActivity extends MichatBaseActivity implements View.OnClickListener {
    protected String friendId;
    protected String hostId;
    protected int callId;
    protected int callType;
    protected boolean outgoing;
    protected int maxCallTime;
    /**
     * Set only by status 3; it chooses endCall over rejectCall and is passed to setSpeakerMode.
     */
    protected boolean established;
    protected boolean ended;
    /**
     * Seconds since the call connected, counted by tick.
     */
    protected long seconds;
    /**
     * Starts on, like CallControl's own default, so a bound bar shows the same state.
     */
    protected boolean speaker = true;
    protected boolean muted;
    protected AudioManager audioManager;
    protected ImageView headView;
    protected TextView nameView;
    protected TextView stateView;
    /**
     * Created on the activity's thread and holds the tick chain; onDestroy clears it.
     */
    protected final Handler handler = new Handler();
    protected final CallControl callControl = new CallControl();

    /**
     * timeStr switches to the hour format at 3600000 ms: seconds 3600 uses ms2HMS, while 3599 uses
     * ms2MS. With maxCallTime 60, the 60th run hangs up and does not reschedule.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            long ms = seconds * 1000;
            sendCustomCallRecordUtils.timeStr = ms >= 3600 * 1000 ? StringUtil.ms2HMS((int) ms) : StringUtil.ms2MS((int) ms);
            setState(TimeUtil.getHMStime(ms));
            onTick(seconds);
            if (maxCallTime > 0 && seconds >= maxCallTime) {
                hangup();
                return;
            }
            // Each run posts the next one, so removing the handler's callbacks stops the chain.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        friendId = intent.getStringExtra("FriendID");
        hostId = intent.getStringExtra("HostId");
        callId = intent.getIntExtra("CallId", 0);
        // Defaults to 1; types 1 and 4 are shown as voice, any other as video.
        callType = intent.getIntExtra("CallType", 1);
        // A missing isCall, or any value but 1, is treated as incoming.
        outgoing = intent.getIntExtra("isCall", 0) == 1;
        maxCallTime = intent.getIntExtra("maxCallTime", 0);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // ended is set before finish so onDestroy makes no SDK call for a call this screen never
        // had.
        if (StringUtil.isEmpty(friendId)) {
            ended = true;
            finish();
            return;
        }
        if (!outgoing) {
            // The answer screen is showing, so it need not be shown again on return to foreground.
            InterceptCallUtils.saveData(0, 0, 0, "", "");
        }
        // Views a subclass set are kept, and only null ones are looked up. A layout without them
        // leaves null, which setState and loadUser check.
        if (headView == null) {
            headView = (ImageView) findViewById(R.id.call_head);
        }
        if (nameView == null) {
            nameView = (TextView) findViewById(R.id.call_name);
        }
        if (stateView == null) {
            stateView = (TextView) findViewById(R.id.call_state);
        }
        for (int id : new int[]{R.id.call_answer, R.id.call_hangup, R.id.call_speaker, R.id.call_mute}) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        showView(R.id.call_answer, !outgoing);
        setState(outgoing ? "等待对方接受邀请..." : "邀请你" + (callType == 1 || callType == 4 ? "语音" : "视频") + "通话");
        // Registration happens only after the friend-id check, which is why onDestroy tests
        // isRegistered first.
        EventBus.getDefault().register(this);
        loadUser();
        if (outgoing) {
            // makeCall returns the call id, and zero or less means failure; ended is then set so
            // onDestroy does not end a call that never started.
            callId = ILiveSDKManager.getInstance().makeCall(audioManager, friendId, callType, 0, 0);
            if (callId <= 0) {
                ToastUtil.showShortToastCenter("呼叫失败");
                ended = true;
                finish();
            }
        }
    }

    private void loadUser() {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = friendId;
        new UserService().getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam data) {
                // The reply can arrive after the screen has closed; this check keeps the views
                // from being updated then.
                if (isFinishing()) {
                    return;
                }
                if (headView != null) {
                    GlideUtils.loadImageView(ILiveCallActivity.this, data.headpho, headView);
                }
                if (nameView != null) {
                    nameView.setText(data.nickname);
                }
            }

            @Override
            public void onFail(int error, String message) {
            }
        });
    }

    protected void setState(String text) {
        if (stateView != null) {
            stateView.setText(text);
        }
    }

    protected void showView(int id, boolean show) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Answers the incoming call; a speed-match screen checks the call time first. */
    protected void accept() {
        answer();
    }

    protected final void answer() {
        // Repeated presses, finished calls and outgoing screens are ignored; the outcome arrives
        // later as status 3 or 6.
        if (ended || established || outgoing) {
            return;
        }
        setState("正在连接...");
        ILiveSDKManager.getInstance().acceptCall(callId, hostId, callType, 0, 0);
    }

    /**
     * Answers a speed-match call (speedType "3" video, "4" voice) on the side that pays: the server
     * first gives the call time left (acceptSpeed), which becomes the call's limit. With no time
     * left the call is refused and the pay page opens.
     */
    protected void acceptSpeed(String speedType) {
        if (ended || established) {
            return;
        }
        UserService.getInstance().acceptSpeed("", friendId, speedType, new ReqCallback<SpeedAccept>() {
            @Override
            public void onSuccess(SpeedAccept data) {
                if (isFinishing() || ended) {
                    return;
                }
                // Non-numeric call_time counts as 0. For example, "120" gives maxCallTime 120, so
                // tick hangs up after 120 s, while "0" refuses the call and opens the pay page.
                int callTime = 0;
                if (data.getErrno() == 0) {
                    try {
                        callTime = Integer.parseInt(data.getData().getCall_time());
                    } catch (RuntimeException e) {
                        callTime = 0;
                    }
                }
                if (data.getErrno() == 0 && callTime >= 1) {
                    maxCallTime = callTime;
                    answer();
                } else if (data.getErrno() == 0 || data.getErrno() == -5) {
                    hangup();
                    new SendGiftUtil().analysisGiftData(ILiveCallActivity.this, data.getData().getQuick_pay(), 0);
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

    /** Free seconds at the start of a speed-match call. */
    protected int freeTime() {
        // A null or non-numeric value makes parseInt throw NumberFormatException, which gives 0.
        try {
            return Integer.parseInt(MiChatApplication.pair_free_time);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Joins the video call control bar: its operations act on this call. The bar's camera, beauty
     * and gift buttons are hidden, as this call engine offers none of them here.
     */
    protected void bindControlBar(SpeedVideoBottomView bar) {
        // The bar reads this same callControl object, which onControl updates after each toggle.
        bar.setCallControl(callControl);
        bar.setOnControlListener(this::onControl);
        bar.iv_sendgifts.setVisibility(View.GONE);
        bar.iv_beauty.setVisibility(View.GONE);
        bar.debug_video_beauty_image.setVisibility(View.GONE);
        bar.iv_changecamera.setVisibility(View.GONE);
        if (outgoing) {
            bar.showCallingView();
        } else {
            bar.showAcceptingView();
        }
    }

    protected void onControl(OperationType type) {
        switch (type) {
            case Accept:
                accept();
                break;
            case Reject:
            case Reject2:
            case Hangup:
                hangup();
                break;
            case LoudSpeaker:
                toggleSpeaker();
                // The toggle runs first and its new value is then mirrored; the bar's mic-enabled
                // flag is the inverse of muted.
                callControl.setSpeaker(speaker);
                break;
            case Muted:
                toggleMute();
                callControl.setMicEnalbe(!muted);
                break;
            case QuickReply:
                ReplyToDialog dialog = new ReplyToDialog(this);
                dialog.setOnItemClick(text -> {
                    // The chosen text goes to the friend as a chat message, then the call ends, or
                    // is refused if it is still ringing.
                    ChatUilt.setMsgTxt(ChatUilt.setTIM(friendId), this, text, null);
                    hangup();
                });
                dialog.show();
                break;
            case Packup:
                // Moves the task to the back without ending the call.
                moveTaskToBack(true);
                break;
            default:
                break;
        }
    }

    /** Ends the call (refuses it while it still rings) and closes the screen. */
    protected void hangup() {
        if (!ended) {
            ended = true;
            // Calls we placed, and connected incoming ones, are ended; an incoming call not yet
            // answered is refused.
            if (outgoing || established) {
                ILiveSDKManager.getInstance().endCall(callId);
            } else {
                ILiveSDKManager.getInstance().rejectCall(callId);
            }
        }
        // Runs even when ended is already set, so a repeated press still closes the screen.
        finish();
    }

    protected void toggleSpeaker() {
        speaker = !speaker;
        ILiveSDKManager.getInstance().setSpeakerMode(audioManager, speaker, established);
        TextView button = (TextView) findViewById(R.id.call_speaker);
        if (button != null) {
            button.setText(speaker ? "免提开" : "免提关");
        }
    }

    protected void toggleMute() {
        muted = !muted;
        // Microphone mute is set on the AudioManager and outlives this screen, which is why
        // onDestroy unmutes.
        audioManager.setMicrophoneMute(muted);
        TextView button = (TextView) findViewById(R.id.call_mute);
        if (button != null) {
            button.setText(muted ? "已静音" : "静音");
        }
    }

    /** Called when the call is connected. */
    protected void onEstablished() {
    }

    /** Called every second of the connected call. */
    protected void onTick(long seconds) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.call_answer) {
            accept();
        } else if (id == R.id.call_hangup) {
            hangup();
        } else if (id == R.id.call_speaker) {
            toggleSpeaker();
        } else if (id == R.id.call_mute) {
            toggleMute();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallState(TIMCallStateEvent event) {
        if (event.status == 3) {
            established = true;
            showView(R.id.call_answer, false);
            // Applies the speaker choice made while ringing to the now-connected call.
            ILiveSDKManager.getInstance().setSpeakerMode(audioManager, speaker, true);
            // Starting from 0 means the first tick, 1000 ms later, shows one second.
            seconds = 0;
            setState(TimeUtil.getHMStime(0));
            handler.postDelayed(tick, 1000);
            onEstablished();
        } else if (event.status == 4) {
            // The SDK reported the end, so ended is set first and onDestroy does not end the call
            // a second time.
            ended = true;
            finish();
        } else if (event.status == 6) {
            ToastUtil.showShortToastCenter("接听失败");
            ended = true;
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is swallowed: the call is left through its buttons.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Stops the tick chain so it cannot hang up or update a closed screen.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Covers a screen destroyed without hangup: the call is still ended, or refused if it was
        // ringing.
        if (!ended) {
            ended = true;
            if (outgoing || established) {
                ILiveSDKManager.getInstance().endCall(callId);
            } else {
                ILiveSDKManager.getInstance().rejectCall(callId);
            }
        }
        // Restores the microphone, since the mute was set on the device's audio manager.
        if (muted) {
            audioManager.setMicrophoneMute(false);
        }
        super.onDestroy();
    }
}
