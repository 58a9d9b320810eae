/*
 * Runs a one-to-one voice call screen that joins a TRTC audio room and signals every call state to
 * the peer as custom IM messages. initView parses the call record from the intent, sets up TRTC,
 * starts ringing and timers, and sends the first call-time query. The call is answered by a
 * button, by an EventBus Call_Answer event, or by an auto-answer countdown in speed-audio mode;
 * addRoom then enters the room, and onEnterRoom switches type to 2 and starts the call counter.
 * Background Timer tasks only count and post numbered messages to mHandler, which updates views
 * and ends calls on the main thread. Ending paths pass through exitRoom into destroy_2, which a
 * flag limits to one run.
 */
package com.brilelio.meichat.newcall;

import android.annotation.SuppressLint;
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
import android.text.Html;
import android.text.Spanned;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.brilelio.meichat.douyin.entity.SResult;
import com.brilelio.meichat.home.entity.GiftFloatBean;
import com.brilelio.meichat.home.entity.SendGiftBean;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.service.GiftsService;
import com.brilelio.meichat.home.ui.fragment.ChooseGiftCountDialog;
import com.brilelio.meichat.home.ui.widget.GiftFloatView;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.newcall.adapter.SpeedGiftAdapter;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.speed_call.entity.SpeedAccept;
import com.brilelio.meichat.speed_call.entity.SpeedInfo;
import com.brilelio.meichat.speed_call.entity.SpeedShow;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.DrawUtils;
import com.brilelio.meichat.utils.SPUtil;
import com.brilelio.meichat.utils.SendGiftUtil;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.TimeUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.brilelio.meichat.utils.sendCustomCallRecordUtils;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.widget.CircleImageView;
import com.tencent.TIMMessage;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.brilelio.meichat.app.MiChatApplication.Call_Answer;
import static com.brilelio.meichat.app.MiChatApplication.Call_Cancel;
import static com.brilelio.meichat.app.MiChatApplication.Call_End;
import static com.brilelio.meichat.app.MiChatApplication.Call_Out;
import static com.brilelio.meichat.app.MiChatApplication.Call_Refuse;
import static com.brilelio.meichat.app.MiChatApplication.HEART;
import static com.brilelio.meichat.app.MiChatApplication.SPEEDVOICE;
import static com.brilelio.meichat.common.constants.AppConstants.GIFTMODE_TYPE_CALL;
import static com.brilelio.meichat.common.constants.AppConstants.IMMODE_TYPE_AUDIO;

/**
 * Implements ChatUilt.OnImMsgClick so the activity can be passed as the send callback for custom
 * messages; its three callbacks are empty, so send results are ignored. Implements
 * View.OnClickListener for the speed-call views wired by hand in initSpeedView, while ButterKnife
 * routes the voice_* buttons to onViewClicked.
 */
public class NewSpeedVoiceActivity extends MichatBaseActivity implements ChatUilt.OnImMsgClick, View.OnClickListener {

    // TRTC SDKAppID
    private static final int TRTC_SDK_APP_ID = 1400087584;

    /**
     * Container that addFloatView appends one image to for each floating_window entry in the gift
     * list response.
     */
    @BindView(R.id.callAudioFloat)
    LinearLayout mFloatView;
    @BindView(R.id.voice_brg)
    ImageView voiceBrg;
    @BindView(R.id.voice_zoom)
    ImageView voiceZoom;
    @BindView(R.id.voice_name)
    TextView voiceName;
    @BindView(R.id.voice_head)
    CircleImageView voiceHead;
    @BindView(R.id.voice_time)
    TextView voiceTime;
    @BindView(R.id.voice_mute)
    TextView voiceMute;
    @BindView(R.id.voice_gift)
    TextView voiceGift;
    @BindView(R.id.voice_hands)
    TextView voiceHands;
    @BindView(R.id.voice_hangup)
    TextView voiceHangup;
    @BindView(R.id.voice_answer)
    TextView voiceAnswer;
    @BindView(R.id.voice_hangup_one)
    TextView voiceHangupOne;
    @BindView(R.id.voice_txt)
    TextView voice_txt;

    @BindView(R.id.tv_free)
    TextView tv_free;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_last_content)
    TextView tvLastContent;

    /**
     * These speed-call views are looked up in initSpeedView, not bound by ButterKnife, so they
     * stay null until that method runs; showSpeedView, exitRoom and the network callbacks rely on
     * that.
     */
    private CircleImageView civ_head;
    private ConstraintLayout cl;

    private TextView tv_name, tv_num, tv_time, tv_money, tv_people, tv_gift;
    private TextView tv_reject, tv_reject2, tv_answer, tv_out, tv_mute, tv, tv_last;
    private ImageView iv_bg, iv_back, iv_gift, iv_change;
    private RecyclerView rc_gift;

    private TextView tv_exit, tv_free_text;
    private ConstraintLayout cl_bottom;
    private TextView tv_speed_pay, tv_change;
    private TextView tv_last_content;
    /**
     * Used by loadGiftData for both the float banner and the gift list requests.
     */
    private GiftsService giftsService = new GiftsService();
    /**
     * Fetched from TRTCCloud.sharedInstance in initTRTCSDK and released with destroySharedInstance
     * in destroy_2, so it must not be used after teardown.
     */
    private TRTCCloud mTRTCCloud;
    private TRTCCloudListener mTRTCListener;
    /**
     * Created empty in initTRTCSDK and filled only in addRoom just before enterRoom.
     */
    private TRTCCloudDef.TRTCParams mTRTCParams;
    /**
     * Call record parsed from the "value" extra. It is changed in place (status, user action,
     * time, room id text, ext) and serialized with Gson for each notification, so a field set for
     * one message carries over into later ones.
     */
    private ChatSysBean bean;
    /**
     * userid is the peer: sends_id when type is 1, meet_id otherwise; messages, gifts and service
     * requests are addressed to it.
     */
    private String data, userid;
    /**
     * type starts from the "number" extra: 0 shows the waiting text and a single hang-up, 1 shows
     * answer and hang-up buttons, and onEnterRoom sets it to 2. setIntView, Audiostop, the hang-up
     * button and the Chat_End branch all branch on it.
     */
    private int roomid, type = 0;
    /**
     * waiTimer counts the unanswered wait for type 0; setVoiceTimes cancels it and starts rxTimer
     * to count call time.
     */
    private RxTimer waiTimer, rxTimer;
    /**
     * time is the wall-clock stamp of the last accepted clock tick, newtime the milliseconds
     * counted by rxTimer since entering the room, waittime the milliseconds waited before an
     * answer, and maxtime the call time the server reports.
     */
    private long time, newtime, waittime, maxtime;
    private SendGiftsViewPager sendGiftsViewPager;
    private CustomPopWindow sendGiftWindow;
    private GiftsListsInfo giftsListInfo;
    private boolean is_online;
    private boolean isAudio = false;//是否关闭本地音频
    private boolean ishand = true;//是否免提
    /**
     * Set only for type 0 in initView; setVoiceTimes sends heartbeats only while it is true.
     */
    private boolean isPlay = false;//播放提示音
    private ChatGiftAnimation chatGiftAnimation;
    /**
     * Set in addRoom; it makes the accept and overtime timers stop and selects the in-call layout
     * in showSpeedView. onDestroy clears it.
     */
    boolean onCallEstablish = false;
    private Handler dateHandler = new Handler();
    /**
     * micEnalbe and speaker only choose the icons of tv_mute and tv_out; the audio itself follows
     * isAudio and ishand.
     */
    private boolean micEnalbe = false;
    private boolean speaker = false;
    boolean isheart;
    boolean issend = false;
    private SpeedInfo.DataBean.GiftBean speedGift;
    private SpeedInfo speedInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_voice_new_speed;
    }

    @Override
    protected void initView() {
        super.initView();
        sendGiftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());
        chatGiftAnimation = new ChatGiftAnimation(this);
        VoiceActivity.isvoice = true;
        // A missing "number" extra defaults to 0.
        type = getIntent().getIntExtra("number", 0);
        data = getIntent().getStringExtra("value");
        // Without the serialized call record there is nothing to set up, so the activity finishes
        // and everything below, including EventBus registration, is skipped.
        if (StringUtil.isEmpty(data)) finish();
        else {
            bean = new Gson().fromJson(data, ChatSysBean.class);
            roomid = bean.getRoom_id();
            userid = type == 1 ? bean.getSends_id() : bean.getMeet_id();
            maxtime = bean.getMax_call_time();
            is_online = bean.isIs_online();
            // initTRTCSDK must run before setIntView: it creates mTRTCCloud, which
            // setAudioHandFree and setLocalAudio need, and setIntView then overwrites the button
            // icons those two calls set.
            initTRTCSDK();
            setIntView();
            // Type 0 plays the waiting tone, sets isPlay for heartbeats and starts the wait timer
            // that times out at 60000 ms; type 1 plays the ring tone and vibrates in a repeating
            // pattern, both stopped later by Audiostop.
            if (type == 0) {
                isPlay = true;
                MediaUtils.getInstance().StartPlay(this, R.raw.called_wait);
                setWaiTimer();
            } else if (type == 1) {
                MediaUtils.getInstance().StartPlay(this, R.raw.call_wait);
                VibratorUtils.Vibrate(this, new long[]{800, 800, 800, 800, 800, 800}, true);
            }
            // Registration happens only on this path; destroy_2 unregisters.
            EventBus.getDefault().register(this);
            loadGiftData();


            initHead();
            initSpeedView();
            //开始自动接听计时器
            if (MiChatApplication.isOnSpeedAudio) {
                // Speed-audio calls are never answered by hand: startAcceptTimer answers after the
                // countdown, while other calls get startOverTime, which ends and reports them if
                // they are still unanswered.
                startAcceptTimer();
            } else {
                //开始15S超时计时器
                startOverTime();
            }
            // Asks the server for the remaining call time with an empty isFirst; a reported time
            // below 1, or errno -5, ends the call and opens the quick-pay address.
            acceptTime("");
        }
    }

    /**
     * The lookups must come before showSpeedView and addSpeedData, which touch these views; this
     * activity is the click listener for all of them.
     */
    private void initSpeedView() {
        tv_exit = findViewById(R.id.tv_exit);
        tv_change = findViewById(R.id.tv_change);

        tv_exit.setOnClickListener(this);
        tv_change.setOnClickListener(this);

        cl_bottom = findViewById(R.id.cl_bottom);
        tv_speed_pay = findViewById(R.id.tv_speed_pay);
        tv_free_text = findViewById(R.id.tv_free_text);
        tv_speed_pay.setOnClickListener(this);
        iv_bg = findViewById(R.id.iv_bg);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_out = findViewById(R.id.tv_out);
        tv_out.setOnClickListener(this);
        tv_mute = findViewById(R.id.tv_mute);
        tv_mute.setOnClickListener(this);
        iv_change = findViewById(R.id.iv_change);
        iv_change.setOnClickListener(this);

        rc_gift = findViewById(R.id.rc_gift);
        iv_gift = findViewById(R.id.iv_gift);
        iv_gift.setOnClickListener(this);
        tv_gift = findViewById(R.id.tv_gift);

        civ_head = findViewById(R.id.civ_head);
        tv_name = findViewById(R.id.tv_name);
        tv_num = findViewById(R.id.tv_num);
        tv_time = findViewById(R.id.tv_time);
        tv_last = findViewById(R.id.tv_last);
        tv_last_content = findViewById(R.id.tv_last_content);
        tv_money = findViewById(R.id.tv_money);
        tv_people = findViewById(R.id.tv_people);
        tv = findViewById(R.id.tv);
        tv_reject = findViewById(R.id.tv_reject);
        tv_reject2 = findViewById(R.id.tv_reject2);
        tv_answer = findViewById(R.id.tv_answer);
        tv_reject.setOnClickListener(this);
        tv_reject2.setOnClickListener(this);
        tv_answer.setOnClickListener(this);
        cl = findViewById(R.id.cl);
        showSpeedView();
        addSpeedData();
    }

    /**
     * Picks one of four layouts from isOnSpeedAudio and onCallEstablish. Once connected, both
     * modes show the same in-call set: timer, gift strip, pay offer and free countdown. Before
     * that, speed-audio mode shows the price and auto-answer countdown, while the other mode shows
     * the answer and reject buttons. Runs at setup and again from addRoom.
     */
    private void showSpeedView() {
        if (MiChatApplication.isOnSpeedAudio) {
            if (onCallEstablish) {
                iv_back.setVisibility(View.GONE);
                iv_change.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                cl_bottom.setVisibility(View.VISIBLE);
                tv_speed_pay.setVisibility(View.VISIBLE);
                tv_free_text.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.VISIBLE);
                tv_gift.setVisibility(View.VISIBLE);
                iv_gift.setVisibility(View.VISIBLE);
                rc_gift.setVisibility(View.VISIBLE);
                tv_money.setVisibility(View.GONE);
                tv_last.setVisibility(View.GONE);
                tv_free.setVisibility(View.VISIBLE);
                tv_last_content.setVisibility(View.GONE);
                tv_people.setVisibility(View.GONE);
            } else {
                cl_bottom.setVisibility(View.GONE);
                tv_speed_pay.setVisibility(View.GONE);
                tv_free_text.setVisibility(View.GONE);
                tv_time.setVisibility(View.GONE);
                tv_gift.setVisibility(View.GONE);
                iv_gift.setVisibility(View.GONE);
                rc_gift.setVisibility(View.GONE);
                tv_money.setVisibility(View.VISIBLE);
                tv_last.setVisibility(View.VISIBLE);
                tv_free.setVisibility(View.GONE);
                tv_last_content.setVisibility(View.VISIBLE);
            }
            // In speed-audio mode answering is automatic, so these buttons are hidden in both
            // states.
            tv_answer.setVisibility(View.GONE);
            tv_reject.setVisibility(View.GONE);
            tv_reject2.setVisibility(View.GONE);
        } else {
            if (onCallEstablish) {
                iv_back.setVisibility(View.GONE);
                iv_change.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                cl_bottom.setVisibility(View.VISIBLE);
                tv_speed_pay.setVisibility(View.VISIBLE);
                tv_free_text.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.VISIBLE);
                tv_gift.setVisibility(View.VISIBLE);
                iv_gift.setVisibility(View.VISIBLE);
                rc_gift.setVisibility(View.VISIBLE);
                tv_money.setVisibility(View.GONE);
                tv_last.setVisibility(View.GONE);
                tv_free.setVisibility(View.VISIBLE);
                tv_last_content.setVisibility(View.GONE);
                tv_people.setVisibility(View.GONE);


                tv_answer.setVisibility(View.GONE);
                tv_reject.setVisibility(View.GONE);
                tv_reject2.setVisibility(View.GONE);
            } else {
                tv_people.setVisibility(View.GONE);
                iv_change.setVisibility(View.GONE);
                tv_time.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                iv_gift.setVisibility(View.GONE);
                tv_gift.setVisibility(View.GONE);
                rc_gift.setVisibility(View.GONE);

                tv_money.setVisibility(View.GONE);
                tv_last.setVisibility(View.GONE);
                tv_last_content.setVisibility(View.GONE);

                tv_answer.setVisibility(View.VISIBLE);
                tv_reject.setVisibility(View.VISIBLE);
                tv_reject2.setVisibility(View.VISIBLE);

                cl_bottom.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Sends two independent requests; each fills only its own views, and errors only show a toast.
     */
    private void addSpeedData() {
        UserService.getInstance().getSpeedInfo("4", new ReqCallback<SpeedInfo>() {
            @Override
            public void onSuccess(SpeedInfo data) {
                if (data.getErrno() == 0) {
                    // Shows the count from total_num, then builds the pay offer and gift strip
                    // from the same response.
                    tv_people.setText("有" + data.getData().getTotal_num() + "人正在这里进行缘分电话");
                    initSpeedData(data);
                } else {
                    ToastUtil.showShortToastCenter(data.getContent());
                }
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });

        UserService.getInstance().getShow("4", userid, new ReqCallback<SpeedShow>() {
            @Override
            public void onSuccess(SpeedShow data) {
                if (data.getErrno() == 0) {
                    // The per-minute price fills both the pre-answer price label and the in-call
                    // billing notice.
                    tv_money.setText(data.getPrice() + "金币/分钟");
                    tv_free_text.setText("倒计时结束后男生开始计费，" + data.getPrice() + "金币/分钟");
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

    /**
     * Keeps data in speedInfo for the item click handler and the pay button, then renders the
     * product offer and the gift list.
     */
    private void initSpeedData(SpeedInfo data) {
        if (data != null) {
            speedInfo = data;
            SpeedInfo.DataBean.ProductBean product = data.getData().getProduct();
            // Price and gold are highlighted with bold and a font color in HTML, so the label goes
            // through Html.fromHtml instead of plain text.
            String html = "专属充值优惠：<strong><font color='#FA6400'>" + product.getPrice() + "元" + product.getGold() + "金币</font></strong>";

            Spanned spanned;

            // The overload with flags exists from API 24; older releases use the single-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(html);
            }
            tv_speed_pay.setText(spanned);

            SpeedGiftAdapter speedGiftAdapter = new SpeedGiftAdapter(R.layout.new_speed_gift_item, data.getData().getGift());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rc_gift.setLayoutManager(linearLayoutManager);
            rc_gift.setAdapter(speedGiftAdapter);
            // The spacing decoration is added only when none exists, so running this again does
            // not stack gaps between items.
            RecyclerView.ItemDecoration itemDecorationAt = rc_gift.getItemDecorationCount() == 0 ? null : rc_gift.getItemDecorationAt(0);
            if (itemDecorationAt == null) {
                DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor
                        ("#00ffffff"), DimenUtil.dp2px(this, 10), DimenUtil.dp2px(this, 1), DimenUtil.dp2px(this, 1));
                rc_gift.addItemDecoration(dividerDecoration);
            }

            speedGiftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the same gift list that was handed to the adapter, read
                    // back through speedInfo; the chosen speed gift is copied field by field into
                    // a GiftsListsInfo.GiftBean so the count dialog can send it to the peer.
                    List<SpeedInfo.DataBean.GiftBean> giftBeans = speedInfo.getData().getGift();
                    SpeedInfo.DataBean.GiftBean giftBean = giftBeans.get(position);
                    GiftsListsInfo.GiftBean gift = new GiftsListsInfo.GiftBean();
                    gift.id = giftBean.getId();
                    gift.url = giftBean.getImage();
                    gift.name = giftBean.getName();
                    gift.price = giftBean.getPrice();

                    ChooseGiftCountDialog mChooseGiftCountDialog = new ChooseGiftCountDialog(NewSpeedVoiceActivity.this, NewSpeedVoiceActivity.this,
                            gift, userid, "", 7);
                    mChooseGiftCountDialog.show(getSupportFragmentManager());
                }
            });
        }
    }

    /**
     * For type 1 the two middle buttons are hands-free and quick reply, with answer and hang-up
     * shown; for other types they are gift and hands-free, with a single hang-up. onViewClicked
     * branches on type the same way, so labels and actions match. onEnterRoom calls this again
     * after type becomes 2.
     */
    private void setIntView() {
        voiceGift.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? (ishand ? R.mipmap.phone_hands : R.mipmap
                .phone_hands_no) : R.mipmap.phone_gift), null, null);
        voiceGift.setText(type == 1 ? "免提" : "送礼物");
        voiceHands.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? R.mipmap.phone_reply : (ishand ? R.mipmap
                .phone_hands : R.mipmap.phone_hands_no)), null, null);
        voiceHands.setText(type == 1 ? "快速回复" : "免提");
        voiceHangup.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        voiceAnswer.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        voiceHangupOne.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        // The online and offline texts differ only in the length of the ellipsis.
        voiceTime.setText(type == 1 ? "正在邀请你语音聊天..." : (is_online ? "等待对方接受邀请..." : "等待对方接受邀请......"));
    }

    /**
     * The listener holds this activity through a weak reference. The call starts on the speaker
     * with the microphone unmuted; both calls also set button icons.
     */
    private void initTRTCSDK() {
        mTRTCListener = new TRTCCloudListenerImpl(this);
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        mTRTCCloud.setListener(mTRTCListener);
        mTRTCParams = new TRTCCloudDef.TRTCParams();
        setAudioHandFree(true);
        setLocalAudio(false);
    }

    /**
     * Reached from a local answer, a successful accept response, or a Call_Answer event. Ringing
     * stops before the room is joined, and the in-call layout is shown after the clock is reset.
     */
    private void addRoom() {
        VoiceActivity.isvoice = true;
        tv_speed_pay.setVisibility(View.VISIBLE);
        onCallEstablish = true;
        Audiostop();
        mTRTCParams.sdkAppId = TRTC_SDK_APP_ID;
        mTRTCParams.userId = UserSession.getUserid();
        mTRTCParams.userSig = UserSession.getUsersig();
        mTRTCParams.roomId = roomid;
        mTRTCCloud.startLocalAudio();
        mTRTCCloud.enterRoom(mTRTCParams, 0);
        //计时器；
        time = 0L;
        // With time zeroed, the first tick's difference is the whole current epoch time, far above
        // 900 ms, so the clock starts; timer counts elapsed call time from 0.
        timer = 0L;
        dateHandler.postDelayed(TimerRunnable, 1000);
        showSpeedView();

    }

    private long timer = 0L;
    private Runnable TimerRunnable = new Runnable() {
        // Each accepted tick adds 1000 ms and reschedules itself one second later. From 3,600,000
        // ms the text switches to hours, minutes and seconds: 61000 ms is formatted by ms2MS,
        // 3600000 ms by ms2HMS. The text is also stored in the public static
        // sendCustomCallRecordUtils.timeStr.
        @Override
        public void run() {
            // a tick that comes less than 900 ms after the last one stops the clock
            if (Math.abs((time - System.currentTimeMillis())) > 900) {
                time = System.currentTimeMillis();
                timer += 1000;
                if (timer >= 60 * 60 * 1000) sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS((int) timer);
                else sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS((int) timer);
                tv_time.setText("通话中：" + sendCustomCallRecordUtils.timeStr);
                // When the guard rejects a tick, this repost is skipped and the clock stays
                // stopped; exitRoom also removes any pending run.
                dateHandler.postDelayed(TimerRunnable, 1000);
            }
        }
    };

    /**
     * Both branches stop the tone; only type 1 started the vibration, so only it stops the
     * vibrator. Once type is 2, only the tone is stopped.
     */
    private void Audiostop() {
        if (type == 1) {
            MediaUtils.getInstance().StopPlay();
            VibratorUtils.stop(this);
        } else MediaUtils.getInstance().StopPlay();
    }

    /**
     * Handles call signalling delivered through EventBus on the main thread. Cancel and timeout
     * events end the call only when their record is not flagged exption and carries this call's
     * sends_id; refuse and end events check only the flag. Call_Come, Chat_HEART and Chat_BALANCE
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDto event) {
        if (event.getCode() == EventDto.Call_Come) {
            //来电
        } else if (event.getCode() == EventDto.Call_Answer) {
            //接听
            addRoom();
            // The triggering IM message is removed once the room has been joined.
            event.getMessage().remove();
        } else if (event.getCode() == EventDto.Call_Cancel) {
            //取消
            if (!event.getChatSysBean().isExption()) {
                if (event.getChatSysBean().getSends_id().equals(bean.getSends_id())) exitRoom();
            }

        } else if (event.getCode() == EventDto.Call_Out) {
            //超时
            if (!event.getChatSysBean().isExption()) {
                if (event.getChatSysBean().getSends_id().equals(bean.getSends_id())) exitRoom();
            }

        } else if (event.getCode() == EventDto.Call_Refuse) {
            //拒绝
            if (!event.getChatSysBean().isExption()) exitRoom();
        } else if (event.getCode() == EventDto.Call_End) {
            //挂断
            EventBus.getDefault().post(new CustomCallRecordEvent(134, MiChatActivity.call_desc, userid));
            // The call-record event above is posted before this check, so it goes out even for
            // flagged records.
            if (!event.getChatSysBean().isExption()) exitRoom();
        } else if (event.getCode() == EventDto.Call_SysEnd) {
            //系统挂断
            if (!event.getMessage().getSender().equals(userid)) {
                // A system end sent by anyone but the peer closes this screen without a record
                // from this branch.
                exitRoom();
                return;
            }
            // Otherwise the event's own record is reused with status Call_End and the elapsed
            // newtime, or 1000 ms when newtime is still 0, and sent to the peer before exiting.
            ChatSysBean chatSysBean = event.getChatSysBean();
            chatSysBean.setStatus(Call_End);
            chatSysBean.setTime(newtime == 0 ? 1000 : newtime);
            chatSysBean.setAVRoomID(chatSysBean.getRoom_id() + "");
            ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, SPEEDVOICE, new Gson().toJson(chatSysBean), SPEEDVOICE, this);
            event.getMessage().remove();
            exitRoom();
        } else if (event.getCode() == EventDto.Chat_HEART) {
            //心跳包
        } else if (event.getCode() == EventDto.Chat_BALANCE) {
            //余额不足
        } else if (event.getCode() == EventDto.Chat_End) {
            //主动退出
            if (type == 0) bean.setStatus(Call_Cancel);
            else if (type == 1) bean.setStatus(Call_Refuse);
            else if (type == 2) bean.setStatus(Call_End);
            // This flag marks the record sent here; incoming events whose record carries it are
            // ignored by the branches above.
            bean.setExption(true);
            setStatus();
            bean.setExt("CallNotification");
            bean.setAVRoomID(bean.getRoom_id() + "");
            ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, SPEEDVOICE, new Gson().toJson(bean), SPEEDVOICE, this);
            exitRoom();
        }
    }


    /**
     * Runs only for type 0. waittime is number * 1000, and the timeout fires only when it equals
     * 60000 exactly, on the tick numbered 60; the record is sent as Call_Out and the call ends.
     * setVoiceTimes cancels this timer once the room is entered.
     */
    private void setWaiTimer() {
        waiTimer = new RxTimer();
        waiTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                waittime = (number * 1000);
                if (waittime == 60000) {
                    //超时
                    bean.setStatus(Call_Out);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), NewSpeedVoiceActivity.this, SPEEDVOICE, new Gson().toJson(bean), SPEEDVOICE,
                            NewSpeedVoiceActivity.this);
                    exitRoom();
                }
            }
        });

    }

    /**
     * Called from onEnterRoom; dropping the wait timer first keeps the unanswered timeout from
     * firing during a call. newtime is number * 1000, and a heartbeat with action 136 and call
     * type "2" goes out whenever it is a multiple of 10000 and isPlay is set: number 0 gives 0, a
     * multiple, so the first tick sends one, then numbers 10, 20 and so on.
     */
    private void setVoiceTimes() {
        if (waiTimer != null) waiTimer.cancel();
        waiTimer = null;
        rxTimer = new RxTimer();
        rxTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                newtime = number * 1000;
                if (newtime % 10000 == 0 && isPlay) {
                    //心跳包
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    bean.setSender(bean.getSends_id());
                    bean.setCallType("2");
                    bean.setUserAction(136);
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), NewSpeedVoiceActivity.this, "CallNotification", new Gson().toJson(bean), HEART,
                            NewSpeedVoiceActivity.this);
                }
                // Shown on voiceTime; the TimerRunnable clock separately drives tv_time.
                voiceTime.setText(TimeUtil.getHMStime(newtime));
            }
        });
    }

    /**
     * ButterKnife routes the voice_* buttons here; their meaning depends on type, matching the
     * labels set in setIntView.
     */
    @OnClick({R.id.voice_zoom, R.id.voice_mute, R.id.voice_gift, R.id.voice_hands, R.id.voice_hangup, R.id.voice_answer, R.id.voice_hangup_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.voice_zoom:
                // From API 23 the overlay permission is needed first; request code 326 brings the
                // answer back to onActivityResult, which retries.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this))
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 326);
                    else startVoiceService();
                } else startVoiceService();
                break;
            case R.id.voice_mute:
                //关闭麦克风（点一下打开，在点一下关闭）
                setLocalAudio(isAudio ? false : true);
                break;
            case R.id.voice_gift:
                // For type 1 this button toggles hands-free; for other types it opens the gift
                // panel.
                if (type == 1) setAudioHandFree(ishand ? false : true);
                else {
                    //送礼物
                    sendGift();
                }
                break;
            case R.id.voice_hands:
                //快速回复或扬声器
                if (type == 1) {
                    // The quick-reply text is sent first; only after it succeeds is the call
                    // refused and closed. If sending fails, onError does nothing and the screen
                    // stays as it is.
                    ReplyToDialog dialog = new ReplyToDialog(this);
                    dialog.setOnItemClick(txt -> ChatUilt.setMsgTxt(ChatUilt.setTIM(userid), this, txt, new ChatUilt.OnImMsgClick() {
                        @Override
                        public void onSender(TIMMessage message) {

                        }

                        @Override
                        public void onSuccess(TIMMessage message) {
                            bean.setStatus(Call_Refuse);
                            setStatus();
                            ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), NewSpeedVoiceActivity.this, SPEEDVOICE, new Gson().toJson(bean),
                                    SPEEDVOICE, NewSpeedVoiceActivity.this);
                            exitRoom();
                        }

                        @Override
                        public void onError(TIMMessage message, int code, String desc) {

                        }

                    }));
                    dialog.show();
                } else setAudioHandFree(ishand ? false : true);
                break;
            case R.id.voice_hangup:
                //拒绝
                bean.setStatus(Call_Refuse);
                setStatus();
                bean.setExt("CallNotification");
                bean.setAVRoomID(bean.getRoom_id() + "");
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, SPEEDVOICE, new Gson().toJson(bean), SPEEDVOICE, this);
                exitRoom();
                break;
            case R.id.voice_answer:
                //接听
                bean.setStatus(Call_Answer);
                // The peer is told Call_Answer before the room is joined.
                setStatus();
                bean.setExt("CallNotification");
                bean.setAVRoomID(bean.getRoom_id() + "");
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, SPEEDVOICE, new Gson().toJson(bean), SPEEDVOICE, this);
                addRoom();
                break;
            case R.id.voice_hangup_one:
                //取消等待or挂断
                if (type == 0) {
                    //取消
                    bean.setStatus(Call_Cancel);
                    // Cancelling while waiting sends Call_Cancel; exitRoom then sends its own
                    // Call_End record.
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, SPEEDVOICE, new Gson().toJson(bean), SPEEDVOICE, this);
                    exitRoom();
                } else if (type == 2) {
                    //挂断
                    bean.setStatus(Call_End);
                    // Hanging up after connecting records newtime, or 1000 ms if it is still 0,
                    // and posts the call-record event with the text shown on voiceTime. Type 1
                    // does nothing here, and setIntView hides this button for that type.
                    bean.setTime(newtime == 0 ? 1000 : newtime);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    EventBus.getDefault().post(new CustomCallRecordEvent(134, voiceTime.getText().toString(), userid));
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, SPEEDVOICE, new Gson().toJson(bean), SPEEDVOICE, this);
                    exitRoom();
                }
                break;
        }
    }


    /**
     * Loads the peer's avatar and nickname into both the voice_* views and the speed-call views;
     * on failure they stay blank.
     */
    void initHead() {
        if (StringUtil.isEmpty(userid)) return;
        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
        otherUserInfoReqParam.userid = userid;
        new UserService().getUserinfo(otherUserInfoReqParam, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam otherUserInfoReqParam) {
                GlideUtils.loadImageView(NewSpeedVoiceActivity.this, otherUserInfoReqParam.headpho, voiceHead);
                GlideUtils.loadImageView(NewSpeedVoiceActivity.this, otherUserInfoReqParam.headpho, civ_head);
                voiceName.setText(otherUserInfoReqParam.nickname);
                tv_name.setText(otherUserInfoReqParam.nickname);
                tv_num.setText("蜜蜜号:" + otherUserInfoReqParam.userid);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * Derives userAction from the string status: "1" through "6" map in order to 129 through 134,
     * so "6" gives 134. Any other status leaves the previous userAction in place. Callers set the
     * status, call this, then serialize the bean.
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
            default:
                break;
        }
    }

    private void sendGift() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // isDestroyed() here is the Activity method available from API 17, not the field of
            // the same name.
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // Panel height is three quarters of the width left after 32dp of margins, plus 61dp. A
        // 1080 px screen at density 3 gives (1080 - 96) / 4 * 3 + 183 = 246 * 3 + 183 = 921 px,
        // with integer division.
        int h = (DimenUtil.getScreenWidth(this) - DimenUtil.dp2px(this, 32)) / 4 * 3 + DimenUtil.dp2px(this, 61);
        // A new window is built on each call and the field keeps the latest, which onPause and
        // destroy_2 dismiss.
        sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .size(DimenUtil.getScreenWidth(this), h)
                .setView(sendGiftsViewPager)
                .enableBackgroundDark(false)
                .setBgDarkAlpha(0.7f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create()
                .showAtLocation(voiceHead, Gravity.BOTTOM, 0, 0);
        // The pager is refilled only when a peer is known and a gift list has loaded; the list may
        // still be arriving from loadGiftData.
        if (userid.equals("") || giftsListInfo == null) return;
        sendGiftsViewPager.addData(giftsListInfo, userid, IMMODE_TYPE_AUDIO);
    }


    /**
     * Moves the whole task to the background instead of starting a service; the activity is not
     * finishing, so onPause does not tear the call down.
     */
    private void startVoiceService() {
        moveTaskToBack(true);
    }

    /**
     * True routes audio to the speaker, false to the earpiece. The icon goes on whichever voice_*
     * button is hands-free for the current type, matching setIntView.
     */
    private void setAudioHandFree(boolean bEnable) {
        ishand = bEnable;
        if (type == 1) voiceGift.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, bEnable ? R.mipmap.sp_in_new : R.mipmap.sp_out_new)
                , null, null);
        else voiceHands.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, bEnable ? R.mipmap.sp_in_new : R.mipmap.sp_out_new), null, null);
        if (bEnable) mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        else mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
    }

    /**
     * True mutes the microphone through muteLocalAudio; isAudio keeps that state so the toggles
     * can flip it.
     */
    private void setLocalAudio(boolean audio) {
        isAudio = audio;
        voiceMute.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, audio ? R.mipmap.sp_no_mute_new : R.mipmap.sp_mute_new), null,
                null);
        mTRTCCloud.muteLocalAudio(audio);
    }


    @Override
    public void onSender(TIMMessage message) {

    }

    @Override
    public void onSuccess(TIMMessage message) {
    }

    @Override
    public void onError(TIMMessage message, int code, String desc) {

    }

    /**
     * Called when a call ends. It stops the auto-answer timer, then sends one more record with
     * status Call_End and the elapsed newtime (1000 ms when it is 0), replacing any status set
     * just before; callers that already sent a refuse or cancel record therefore send two
     * messages. The clock runnable is removed and destroy_2 does the rest.
     */
    private void exitRoom() {
        VoiceActivity.isvoice = false;

        stopAcceptTimer();
        tv_speed_pay.setVisibility(View.GONE);
        bean.setStatus(Call_End);
        bean.setTime(newtime == 0 ? 1000 : newtime);
        setStatus();
        bean.setExt("CallNotification");
        bean.setAVRoomID(bean.getRoom_id() + "");
        ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, SPEEDVOICE, new Gson().toJson(bean), SPEEDVOICE, this);
        dateHandler.removeCallbacks(TimerRunnable);
        destroy_2();
    }

    @Override
    public void onPause() {
        // The gift window is hidden whenever the screen leaves the foreground; teardown runs here
        // only when the activity is finishing, so moving to the background keeps the call going.
        if (sendGiftWindow != null) sendGiftWindow.dissmiss();
        super.onPause();
        if (isFinishing()) destroy_2();
    }

    /**
     * Keeps destroy_2 to a single run, since exitRoom, onPause and onDestroy can each reach it.
     */
    private boolean isDestroyed = false;

    /**
     * Stops the tone, all timers and the TRTC room, detaches the listener before releasing the
     * shared TRTC instance, unregisters from EventBus and finishes the activity.
     */
    private void destroy_2() {
        if (isDestroyed) return;
        if (sendGiftWindow != null) sendGiftWindow.dissmiss();
        Audiostop();
        if (waiTimer != null) waiTimer.cancel();
        waiTimer = null;
        if (rxTimer != null) rxTimer.cancel();
        rxTimer = null;
        stopOverTime();
        stopFreeTimer();
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.exitRoom();
            mTRTCCloud.setListener(null);
            TRTCCloud.destroySharedInstance();
        }
        EventBus.getDefault().unregister(this);
        VoiceActivity.isvoice = false;
        finish();
        isDestroyed = true;
    }

    @Override
    protected void onDestroy() {
        // onCallEstablish is cleared before destroy_2, which returns at once if it already ran.
        super.onDestroy();
        onCallEstablish = false;
        destroy_2();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed for every action, so back never closes the call screen; calls
        // end through the buttons, timers or signalling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Handles the overlay permission request started by voice_zoom; only request code 326 is
     * checked and resultCode is not used. canDrawOverlays needs API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 326) {
            if (!Settings.canDrawOverlays(this)) showShortToast("授权失败");
            else startVoiceService();
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Click handler for the speed-call views wired in initSpeedView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reports reject reason 1 and then ends the call; tv_reject2 and iv_change do the same
            // in the opposite order, and tv_reject reports reason 2.
            case R.id.iv_back:
                // 拒绝
                rejects(1);
                exitRoom();
                break;
            case R.id.iv_gift:
                sendGift();
                break;
            // Both buttons send a Call_Refuse record before exitRoom adds its Call_End record.
            case R.id.tv_change:
            case R.id.tv_exit:
                //主动挂断
                bean.setStatus(Call_Refuse);
                setStatus();
                bean.setExt("CallNotification");
                bean.setAVRoomID(bean.getRoom_id() + "");
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, SPEEDVOICE, new Gson().toJson(bean), SPEEDVOICE, this);
                exitRoom();
                break;
            case R.id.tv_reject2:
            case R.id.iv_change:
                exitRoom();
                rejects(1);
                break;
            case R.id.tv_reject:
                exitRoom();
                rejects(2);
                break;
            // Manual answer in the non-speed mode: the free-time countdown starts at once, while
            // the room is joined only if acceptSpeedCall gets a successful response.
            case R.id.tv_answer:
                tv_free_text.setVisibility(View.VISIBLE);
                tv_free.setVisibility(View.VISIBLE);
                startFreeTimer();
                acceptSpeedCall();
                break;
            case R.id.tv_out:
                // speaker only swaps the icon; the route flips through ishand, which is true after
                // initTRTCSDK while speaker starts false.
                if (speaker) {
                    tv_out.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.sp_in), null, null);
                } else {
                    tv_out.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.sp_out), null, null);
                }
                speaker = !speaker;
                setAudioHandFree(ishand ? false : true);
                break;
            case R.id.tv_mute:
                // micEnalbe only swaps the icon; the mute state flips through isAudio, which
                // setLocalAudio then applies to TRTC.
                if (micEnalbe) {
                    tv_mute.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.sp_no_mute), null,
                            null);
                } else {
                    tv_mute.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.sp_mute), null,
                            null);
                }
                micEnalbe = !micEnalbe;
                setLocalAudio(isAudio ? false : true);

                break;
            case R.id.tv_speed_pay:
                // Needs the speed info to have loaded; opens the quick-pay address with a pair
                // type query appended.
                if (speedInfo == null) break;
                SendGiftUtil sendGiftUtil = new SendGiftUtil();
                String url = speedInfo.getData().getQuick_pay() + "?type=pair";
                sendGiftUtil.analysisGiftData(NewSpeedVoiceActivity.this, url, 0);

                break;
            case R.id.iv_fol:
                GiftsService giftsService = new GiftsService();
                giftsService.sendGift(userid, speedGift.getId(), "1", "call_pair_voice", "", new ReqCallback<SendGiftBean>() {
                    @Override
                    public void onSuccess(SendGiftBean sendGiftBean) {
                        ToastUtil.showShortToastCenter("赠送成功");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtil.showShortToastCenter(msg);
                    }
                });

                break;
        }
    }

    /**
     * Plays a gift animation posted on EventBus: sets the bitmap and a no-op callback, adds the
     * view full screen over the content, and starts it right away and once more through post.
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

        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(chatGiftAnimation, lp);
        chatGiftAnimation.start(true);
    }

    /**
     * Fills the gift panel first from the list cached in preferences, keyed by the gift-list API
     * path plus the call mode, then refreshes it from the network. The float banner request is
     * skipped when AppConstants.IS_MI is set.
     */
    private void loadGiftData() {
        giftsListInfo = GiftsListsInfo.PaseJsonData(new SPUtil("michat_systemsetting").getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE +
                GIFTMODE_TYPE_CALL, ""));
        if (giftsListInfo != null && !userid.equals("")) {
            sendGiftsViewPager.addData(giftsListInfo, userid, IMMODE_TYPE_AUDIO);
        }
        //小米渠道不显示悬浮窗
        if (!AppConstants.IS_MI) {
            giftsService.giftFloatData(new ReqCallback<GiftFloatBean>() {
                @Override
                public void onSuccess(GiftFloatBean d) {
                    View view = LayoutInflater.from(NewSpeedVoiceActivity.this).inflate(R.layout.gift_float_layout, null);
                    // The banner container is looked up directly, not bound by ButterKnife.
                    GiftFloatView voiceFloatView = (GiftFloatView) findViewById(R.id.call_audio_float_view);
                    voiceFloatView.addViews(view, d);
                }

                @Override
                public void onFail(int code, String msg) {
                }
            });
        }

        giftsService.getGiftsListByMode("0", GIFTMODE_TYPE_CALL, userid, new ReqCallback<GiftsListsInfo>() {

            @Override
            public void onSuccess(GiftsListsInfo d) {
                // A response that arrives after the activity began finishing is dropped.
                if (isFinishing()) return;
                giftsListInfo = d;
                // Each floating_window entry becomes one image appended to mFloatView, so a later
                // response would add more rather than replace them.
                if (d.floating_window != null) {
                    for (int i = 0; i < d.floating_window.size(); i++) {
                        addFloatView(d.floating_window.get(i).img, d.floating_window.get(i).url);
                    }
                }
                if (userid.equals("")) return;
                sendGiftsViewPager.addData(giftsListInfo, userid, IMMODE_TYPE_AUDIO);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }


    /**
     * Builds a 70dp square image with an 8dp bottom gap and appends it; tapping it hands url to
     * PaseJsonData.parseWebViewTag. Glide fills the image after the view is added.
     */
    private void addFloatView(String img, String url) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtil.dp2px(this, 70), DimenUtil.dp2px(this, 70));
        layoutParams.bottomMargin = DimenUtil.dp2px(this, 8);
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaseJsonData.parseWebViewTag(url, NewSpeedVoiceActivity.this);
            }
        });
        mFloatView.addView(imageView);
        GlideInstance.with(this).load(img).into(imageView);
    }


    /**
     * Reports a reject with a cause chosen by mode, "in_activity" in speed audio and "in_home"
     * otherwise, and the reason number as text. Success is ignored and failure only shows a toast.
     * Buttons pass 1 or 2 and the unanswered timeout passes 4.
     */
    private void rejects(int i) {
        String cause = "";
        if (MiChatApplication.isOnSpeedAudio) {
            cause = "in_activity";

        } else {
            cause = "in_home";
        }
        UserService.getInstance().reject(cause, "4", userid, String.valueOf(i), new ReqCallback<SResult>() {
            @Override
            public void onSuccess(SResult sResult) {

            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }

    /**
     * Errno 0 stores the granted call time (parseInt throws on a non-numeric value), announces
     * Call_Answer and joins the room; errno -5 ends the call and opens the quick-pay address;
     * anything else only shows a toast. Runs from a click or from the auto-answer timer thread.
     */
    private void acceptSpeedCall() {
        UserService.getInstance().acceptSpeed("", userid, "4", new ReqCallback<SpeedAccept>() {
            @Override
            public void onSuccess(SpeedAccept speedAccept) {
                if (speedAccept.getErrno() == 0) {
                    maxtime = Integer.parseInt(speedAccept.getData().getCall_time());
                    bean.setStatus(Call_Answer);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), NewSpeedVoiceActivity.this, SPEEDVOICE, new Gson().toJson(bean), SPEEDVOICE,
                            NewSpeedVoiceActivity.this);

                    addRoom();
                } else if (speedAccept.getErrno() == -5) {
                    exitRoom();
                    SendGiftUtil sendGiftUtil = new SendGiftUtil();
                    sendGiftUtil.analysisGiftData(NewSpeedVoiceActivity.this, speedAccept.getData().getQuick_pay(), 0);
                } else {
                    ToastUtil.showShortToastCenter(speedAccept.getContent());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(msg);

            }
        });

    }

    /**
     * Created with the activity on the main thread, so the Timer tasks below post message codes
     * here instead of touching views. 8 and 19 show and decrement the auto-answer and free-time
     * counters, 29 ends free time and queries the call time again, 9 hides the auto-answer
     * countdown, 7 ends the call and reports reject 4, and 6 does nothing.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 8:
                    // The value is shown before the decrement, so starting from 5 the display
                    // reads 5, 4, 3, 2, 1 over five messages.
                    tvLast.setText(String.valueOf(callAcceptTime));
                    tvLastContent.setText(callAcceptTime + "秒后自动接听");
                    callAcceptTime--;
                    break;

                case 19:
                    tv_free.setText(String.valueOf(freeAcceptTime));

                    freeAcceptTime--;
                    break;
                case 29:

                    // When free time runs out, the server is asked again with "get_time"; a
                    // remaining time below 1 ends the call inside acceptTime.
                    acceptTime("get_time");
                    tv_free.setVisibility(View.GONE);

                    break;
                case 9:
                    tvLast.setVisibility(View.GONE);
                    tvLastContent.setVisibility(View.GONE);

                    break;
                case 6:
                    break;
                case 7:
                    exitRoom();
                    rejects(4);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Auto-answer countdown; decremented only on the main thread by message 8 and read by the
     * accept timer thread.
     */
    int callAcceptTime = 5;
    private Timer AcceptCallTimer = null;
    /**
     * Free-time seconds, parsed when the activity object is created; a pair_free_time that is not
     * a decimal integer makes parseInt throw during construction.
     */
    int freeAcceptTime = Integer.parseInt(MiChatApplication.pair_free_time);
    private Timer freeTimer = null;
    /**
     * Ticks left before an unanswered call is ended by startOverTime.
     */
    int overTime = 15;
    private Timer callOverTime = null;

    /**
     * isFirst is "" at start and "get_time" when free time ends. Errno 0 with a call time below 1,
     * or errno -5, ends the call and opens the quick-pay address from the response; other errors
     * only show a toast.
     */
    private void acceptTime(String isFirst) {
        UserService.getInstance().acceptSpeed(isFirst, userid, "4", new ReqCallback<SpeedAccept>() {
            @Override
            public void onSuccess(SpeedAccept speedAccept) {
                if (speedAccept.getErrno() == 0) {
                    maxtime = Integer.parseInt(speedAccept.getData().getCall_time());
                    if (maxtime < 1) {
                        exitRoom();
                        finish();
                        SendGiftUtil sendGiftUtil = new SendGiftUtil();
                        sendGiftUtil.analysisGiftData(NewSpeedVoiceActivity.this, speedAccept.getData().getQuick_pay(), 0);
                    }

                } else if (speedAccept.getErrno() == -5) {
                    exitRoom();
                    finish();
                    SendGiftUtil sendGiftUtil = new SendGiftUtil();
                    sendGiftUtil.analysisGiftData(NewSpeedVoiceActivity.this, speedAccept.getData().getQuick_pay(), 0);
                } else {
                    ToastUtil.showShortToastCenter(speedAccept.getContent());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(msg);
            }
        });

    }

    /**
     * Null-checked, so it is safe to call again from exitRoom after the tick has already stopped
     * the timer.
     */
    public void stopAcceptTimer() {
        if (AcceptCallTimer != null) {
            AcceptCallTimer.cancel();
            AcceptCallTimer = null;

        }
    }

    /**
     * First tick after 100 ms, then every second. With callAcceptTime at 5, the ticks from 100 to
     * 4100 ms post 8 and the handler counts down to 0; assuming the handler keeps up, the tick at
     * 5100 ms sees 0, accepts, stops itself, starts free time and hides the countdown. A tick that
     * finds the call established cancels later runs but still posts one more 8.
     */
    public void startAcceptTimer() {
        AcceptCallTimer = new Timer();
        AcceptCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (onCallEstablish) {
                    stopAcceptTimer();
                }
                if (callAcceptTime <= 0 && !onCallEstablish) {
                    // 接通
                    acceptSpeedCall();
                    stopAcceptTimer();
                    startFreeTimer();
                    mHandler.sendEmptyMessage(9);
                } else {
                    mHandler.sendEmptyMessage(8);
                }

            }
        }, 100, 1000);
    }

    /**
     * Null-checked, so destroy_2 can call it whether or not free time ever started.
     */
    public void stopFreeTimer() {
        if (freeTimer != null) {
            freeTimer.cancel();
            freeTimer = null;

        }
    }

    /**
     * First tick after 10 ms, then every second; each positive count posts 19, which shows the
     * value and then decrements it, and at 0 the timer stops and posts 29.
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

    public void stopOverTime() {
        if (callOverTime != null) {
            callOverTime.cancel();
            callOverTime = null;

        }
    }

    /**
     * Decrements overTime once a second from a first tick at 100 ms. From 15 it reaches 0 on the
     * fifteenth tick, at 14100 ms, and the next tick, at 15100 ms, stops the timer and posts 7.
     * Once the call is established later runs are cancelled, but the tick that notices still
     * decrements or posts in that run.
     */
    public void startOverTime() {
        callOverTime = new Timer();
        callOverTime.schedule(new TimerTask() {
            @Override
            public void run() {
                if (onCallEstablish) {
                    stopOverTime();
                }
                if (overTime <= 0) {
                    stopOverTime();
                    mHandler.sendEmptyMessage(7);
                } else {
                    overTime--;
                }

            }
        }, 100, 1000);
    }


    /**
     * Forwards TRTC callbacks to the activity through a weak reference and does nothing once that
     * reference has been cleared.
     */
    class TRTCCloudListenerImpl extends TRTCCloudListener {

        private WeakReference<NewSpeedVoiceActivity> mContext;

        public TRTCCloudListenerImpl(NewSpeedVoiceActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
        }

        /**
         * After joining, switches to type 2 so setIntView shows gift, hands-free and a single
         * hang-up, starts the call counter and re-enables answer; the result value is not checked.
         */
        @Override
        public void onEnterRoom(long result) {
            NewSpeedVoiceActivity activity = mContext.get();
            if (activity != null) {
                activity.mTRTCCloud.startLocalAudio();
                activity.voiceAnswer.setEnabled(true);
                activity.voiceZoom.setVisibility(View.GONE);
                activity.type = 2;
                activity.setVoiceTimes();
                activity.setIntView();
            }
        }

        /**
         * Any SDK error ends the call through exitRoom.
         */
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            NewSpeedVoiceActivity activity = mContext.get();
            if (activity != null) {
                activity.exitRoom();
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

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {


        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {


        }
    };
}
