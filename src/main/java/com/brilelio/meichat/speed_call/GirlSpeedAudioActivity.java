package com.brilelio.meichat.speed_call;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.call.ui.activity.ILiveCallActivity;

/**
 * Outgoing voice speed-match call on the iLive call SDK (call type 4), the side that earns. While
 * it rings, tv_back_home gives up and goes back; once connected, tv_free counts the free seconds
 * down before earning starts.
 */
public class GirlSpeedAudioActivity extends ILiveCallActivity {
    LinearLayout mFloatView;
    View mMaskView;
    TextView tv_free;
    TextView tv_back_home;
    TextView tv_free_text;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_girl_speed_audio;
    }

    @Override
    protected void initView() {
        super.initView();
        if (ended) {
            return;
        }
        tv_free.setVisibility(View.GONE);
        tv_free_text.setVisibility(View.GONE);
        tv_back_home.setOnClickListener(v -> hangup());
    }

    @Override
    protected void onEstablished() {
        mMaskView.setVisibility(View.GONE);
        tv_back_home.setVisibility(View.GONE);
        tv_free.setText(String.valueOf(freeTime()));
        tv_free_text.setText("倒计时结束后开始收益");
        tv_free.setVisibility(View.VISIBLE);
        tv_free_text.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTick(long seconds) {
        long free = freeTime() - seconds;
        if (free > 0) {
            tv_free.setText(String.valueOf(free));
        } else {
            tv_free.setVisibility(View.GONE);
            tv_free_text.setVisibility(View.GONE);
        }
    }
}
