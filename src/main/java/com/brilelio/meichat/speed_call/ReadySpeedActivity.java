package com.brilelio.meichat.speed_call;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.base.MichatBaseActivity;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.douyin.entity.SResult;
import com.brilelio.meichat.newcall.ChatUilt;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.speed_call.entity.SpeedInfo;
import com.brilelio.meichat.utils.ToastUtil;

/**
 * Base of the speed-match ready screens. A man waits here: the server offers him to the women who
 * match, and a woman's invitation opens the call screen over this one (MiChatApplication), which
 * answers it by itself. A woman starts matching from here, which opens her matching call screen.
 * The layout shows the kind's matching count and price (getSpeedInfo).
 */
abstract class ReadySpeedActivity extends MichatBaseActivity {
    protected ImageView imageView;
    protected TextView titleView;
    protected TextView hintView;
    protected TextView startView;

    /** "3" video, "4" voice. */
    abstract String speedType();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ready_speed;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        imageView = (ImageView) findViewById(R.id.ready_image);
        titleView = (TextView) findViewById(R.id.ready_title);
        hintView = (TextView) findViewById(R.id.ready_hint);
        startView = (TextView) findViewById(R.id.ready_start);
        imageView.setVisibility(View.GONE);
        boolean video = "3".equals(speedType());
        titleView.setText(video ? "视频速配" : "语音速配");
        startView.setOnClickListener(v -> startMatch());
        findViewById(R.id.ready_back).setOnClickListener(v -> leave());
        UserService.getInstance().getSpeedInfo(speedType(), new ReqCallback<SpeedInfo>() {
            @Override
            public void onSuccess(SpeedInfo data) {
                if (isFinishing()) {
                    return;
                }
                if (data.getErrno() == 0 && data.getData() != null) {
                    hintView.setText("有" + data.getData().getTotal_num() + "人正在这里进行缘分" + (video ? "视频" : "电话")
                            + "，" + data.getData().getPrice() + "金币/分钟");
                } else {
                    ToastUtil.showShortToastCenter(data.getContent());
                }
            }

            @Override
            public void onFail(int error, String message) {
            }
        });
    }

    /**
     * Shows the man's waiting state in place of the start button.
     */
    protected void showWaiting() {
        startView.setEnabled(false);
        startView.setText("正在为你匹配，请稍候...");
    }

    /** Opens the woman's matching call screen and closes this one. */
    protected void startMatch() {
        ChatUilt.setCall(this, "", speedType(), 0);
        finish();
    }

    /** Stops the man's matching on the server. */
    protected void stopMatch() {
        UserService.getInstance().boyStop(new ReqCallback<SResult>() {
            @Override
            public void onSuccess(SResult data) {
            }

            @Override
            public void onFail(int error, String message) {
            }
        }, speedType(), "in_activity");
    }

    protected void leave() {
        finish();
    }

    @Override
    public void onBackPressed() {
        leave();
    }
}
