package com.brilelio.meichat.speed_call;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.call.ui.activity.ILiveCallActivity;
import com.mm.framework.widget.RoundButton;

/**
 * Outgoing video speed-match call on the iLive call SDK (call type 3), the side that earns. While
 * it rings, clSpeed shows the call is being put through and tv_back_home gives up; once
 * connected, tvLast counts the free seconds down before earning starts. The bottom bar holds the
 * call controls.
 */
public class GirlSpeedVideoActivity extends ILiveCallActivity {
    ImageView mTopAuthentication;
    ImageView mTopHeadImage;
    TextView mTopName;
    TextView mTopState;
    RoundButton mTopFollow;
    ConstraintLayout mTopLayout;
    LinearLayout mFloatView;
    ConstraintLayout clSpeed;
    TextView tvLast;
    TextView tvLastContent;
    TextView tv_back_home;

    private SpeedVideoBottomView bottomView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_girl_speed_video;
    }

    @Override
    protected void initView() {
        headView = mTopHeadImage;
        nameView = mTopName;
        stateView = mTopState;
        super.initView();
        if (ended) {
            return;
        }
        mTopFollow.setVisibility(View.GONE);
        mTopAuthentication.setVisibility(View.GONE);
        tvLast.setVisibility(View.GONE);
        tvLastContent.setVisibility(View.GONE);
        bottomView = (SpeedVideoBottomView) findViewById(R.id.speed_video_bottom);
        bindControlBar(bottomView);
        tv_back_home.setOnClickListener(v -> hangup());
    }

    @Override
    protected void onEstablished() {
        clSpeed.setVisibility(View.GONE);
        tv_back_home.setVisibility(View.GONE);
        tvLast.setText(String.valueOf(freeTime()));
        tvLastContent.setText("倒计时结束后开始收益");
        tvLast.setVisibility(View.VISIBLE);
        tvLastContent.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTick(long seconds) {
        long free = freeTime() - seconds;
        if (free > 0) {
            tvLast.setText(String.valueOf(free));
        } else {
            tvLast.setVisibility(View.GONE);
            tvLastContent.setVisibility(View.GONE);
        }
    }
}
