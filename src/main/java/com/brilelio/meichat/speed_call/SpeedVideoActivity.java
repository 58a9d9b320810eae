/*
 * initView binds the views and the control bar. It starts the auto-answer countdown or hides its
 * views, then calls loadShow. loadShow sends two independent requests: the speed settings, which
 * fill the pay icon and price text, and the caller's show. Both replies may arrive in either
 * order. accept cancels the countdown before answering. onEstablished stops the show and switches
 * to the free-time countdown, which onTick advances. onDestroy releases the video player if it
 * still exists.
 */
package com.brilelio.meichat.speed_call;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.call.ILiveSDKManager;
import com.brilelio.meichat.call.ui.activity.ILiveCallActivity;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.utils.GlideUtils;
import com.brilelio.meichat.golden_house.entry.GHouseEntry;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.speed_call.entity.SpeedInfo;
import com.brilelio.meichat.speed_call.entity.SpeedShow;
import com.brilelio.meichat.utils.SendGiftUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.kelin.banner.view.BannerView;
import com.mm.framework.widget.RoundButton;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Incoming video speed-match call on the iLive call SDK (call type 3), the side that pays after
 * the free time. While it rings it shows the caller's show (images or a video, getShow "3"); while
 * matching (isOnSpeed) it answers by itself after 5 s, with tv_change to refuse ("换人") and
 * iv_answer_q to answer at once. Answering checks the call time left first; iv_pay_speed opens the
 * pay page. The bottom bar holds the call controls.
 */
public class SpeedVideoActivity extends ILiveCallActivity {
    ImageView mTopAuthentication;
    ImageView mTopHeadImage;
    TextView mTopName;
    TextView mTopState;
    RoundButton mTopFollow;
    ConstraintLayout mTopLayout;
    LinearLayout mFloatView;
    TXCloudVideoView videoView;
    BannerView bannerView;
    TextView tvLast;
    TextView tvLastContent;
    TextView tv_change;
    TextView iv_answer_q;
    TextView tv_show;
    TextView tv_show_contents;
    ImageView iv_pay_speed;

    private SpeedVideoBottomView bottomView;
    private TXVodPlayer player;
    private SpeedInfo speedInfo;
    /**
     * Counts down the seconds left before the call is answered automatically. It is shared with
     * autoAnswer.
     */
    private int showLeft = 5;

    /**
     * Starting at 5, the first run shows 5 at once. Runs one second apart then show 4, 3, 2 and 1.
     * The sixth run, about 5 seconds after the start, finds showLeft at 0 and calls accept.
     */
    private final Runnable autoAnswer = new Runnable() {
        @Override
        public void run() {
            if (showLeft <= 0) {
                accept();
                return;
            }
            tv_show.setText(String.valueOf(showLeft));
            tv_show_contents.setText(showLeft + "秒后自动接听");
            showLeft--;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_speed_video;
    }

    @Override
    protected void initView() {
        // The top bar views are handed to the base class before super.initView() runs.
        headView = mTopHeadImage;
        nameView = mTopName;
        stateView = mTopState;
        super.initView();
        // If the base has already ended the call during initView, none of this screen's setup is
        // done.
        if (ended) {
            return;
        }
        mTopFollow.setVisibility(View.GONE);
        mTopAuthentication.setVisibility(View.GONE);
        tvLast.setVisibility(View.GONE);
        tvLastContent.setVisibility(View.GONE);
        bottomView = (SpeedVideoBottomView) findViewById(R.id.speed_video_bottom);
        bindControlBar(bottomView);
        tv_change.setOnClickListener(v -> hangup());
        iv_answer_q.setOnClickListener(v -> accept());
        iv_pay_speed.setOnClickListener(v -> {
            // speedInfo stays null until getSpeedInfo succeeds with errno 0, so taps before that
            // do nothing.
            if (speedInfo != null) {
                new SendGiftUtil().analysisGiftData(this, speedInfo.getData().getQuick_pay() + "?type=pair", 0);
            }
        });
        // The countdown, change and quick-answer views appear only while matching. Otherwise the
        // call waits for a manual answer.
        if (MiChatApplication.isOnSpeed) {
            handler.post(autoAnswer);
        } else {
            tv_show.setVisibility(View.GONE);
            tv_show_contents.setVisibility(View.GONE);
            tv_change.setVisibility(View.GONE);
            iv_answer_q.setVisibility(View.GONE);
        }
        loadShow();
    }

    private void loadShow() {
        UserService.getInstance().getSpeedInfo(MiChatApplication.SPEEDVIDEO, new ReqCallback<SpeedInfo>() {
            @Override
            public void onSuccess(SpeedInfo data) {
                if (isFinishing()) {
                    return;
                }
                if (data.getErrno() == 0) {
                    speedInfo = data;
                    GlideUtils.loadImageView(SpeedVideoActivity.this, data.getData().getPay_icon(), iv_pay_speed);
                    tvLastContent.setText("倒计时结束后男生开始计费" + data.getData().getPrice() + "金币/分钟");
                } else {
                    ToastUtil.showShortToastCenter(data.getContent());
                }
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
        UserService.getInstance().getShow(MiChatApplication.SPEEDVIDEO, friendId, new ReqCallback<SpeedShow>() {
            @Override
            public void onSuccess(SpeedShow data) {
                // The show is skipped if the call connected before the reply arrived, since
                // onEstablished has already cleared the show area.
                if (isFinishing() || established || data == null || data.getData() == null
                        || data.getData().getType() == null || data.getData().getList() == null) {
                    return;
                }
                // Type "0" builds banner entries from the image URLs. A null image list gives an
                // empty banner. Every other type plays video_url.
                if (data.getData().getType().equals("0")) {
                    List<GHouseEntry> entries = new ArrayList<>();
                    List<String> images = data.getData().getList().getImg_url();
                    if (images != null) {
                        for (String url : images) {
                            entries.add(new GHouseEntry(url, ""));
                        }
                    }
                    bannerView.setEntries(entries);
                    bannerView.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.GONE);
                } else {
                    // The player is only created here. stopShow and onDestroy stop it and clear
                    // the field, so it is never released twice.
                    player = new TXVodPlayer(SpeedVideoActivity.this);
                    player.setPlayerView(videoView);
                    player.startPlay(data.getData().getList().getVideo_url());
                    bannerView.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    // The show's own sound replaces the ring tone.
                    ILiveSDKManager.getInstance().stopMic();
                }
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    @Override
    protected void accept() {
        // Removing the countdown stops it from ticking on or calling accept a second time after a
        // manual answer.
        handler.removeCallbacks(autoAnswer);
        acceptSpeed(MiChatApplication.SPEEDVIDEO);
    }

    private void stopShow() {
        if (player != null) {
            player.stopPlay(true);
            player = null;
        }
        videoView.setVisibility(View.GONE);
        bannerView.setVisibility(View.GONE);
    }

    @Override
    protected void onEstablished() {
        // Ending the show first releases the player before the call UI takes over the screen.
        stopShow();
        tv_show.setVisibility(View.GONE);
        tv_show_contents.setVisibility(View.GONE);
        tv_change.setVisibility(View.GONE);
        iv_answer_q.setVisibility(View.GONE);
        bottomView.showCalledView();
        tvLast.setText(String.valueOf(freeTime()));
        tvLast.setVisibility(View.VISIBLE);
        tvLastContent.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTick(long seconds) {
        // For example, with freeTime() at 30 and 12 seconds elapsed, the screen shows 18. At 30
        // seconds free is 0, and the countdown views are hidden.
        long free = freeTime() - seconds;
        if (free > 0) {
            tvLast.setText(String.valueOf(free));
        } else {
            tvLast.setVisibility(View.GONE);
            tvLastContent.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // This covers a call that ends before onEstablished, when stopShow never ran.
        if (player != null) {
            player.stopPlay(true);
            player = null;
        }
        super.onDestroy();
    }
}
