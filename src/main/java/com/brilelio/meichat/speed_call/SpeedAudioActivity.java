package com.brilelio.meichat.speed_call;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.call.ui.activity.ILiveCallActivity;

/**
 * Incoming voice speed-match call on the iLive call SDK (call type 4), the side that pays after
 * the free time. Answering checks the call time left first; while matching (isOnSpeedAudio) the
 * call is answered by itself after 5 s. Once connected, tvLast counts the free seconds down.
 */
public class SpeedAudioActivity extends ILiveCallActivity {
    LinearLayout mFloatView;
    View mMaskView;
    TextView tvLast;
    TextView tvLastContent;
    TextView tv_free;

    private final Runnable autoAnswer = this::accept;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_speed_audio;
    }

    @Override
    protected void initView() {
        super.initView();
        if (ended) {
            return;
        }
        tvLast.setVisibility(View.GONE);
        tvLastContent.setVisibility(View.GONE);
        tv_free.setText("前" + freeTime() + "秒免费");
        if (MiChatApplication.isOnSpeedAudio) {
            setState("5秒后自动接听");
            handler.postDelayed(autoAnswer, 5000);
        }
    }

    @Override
    protected void accept() {
        handler.removeCallbacks(autoAnswer);
        acceptSpeed(MiChatApplication.SPEEDVOICE);
    }

    @Override
    protected void onEstablished() {
        mMaskView.setVisibility(View.GONE);
        tvLast.setText(String.valueOf(freeTime()));
        tvLastContent.setText("倒计时结束后男生开始计费");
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
            tv_free.setVisibility(View.GONE);
        }
    }
}
