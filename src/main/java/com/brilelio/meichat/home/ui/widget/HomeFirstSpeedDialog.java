/*
 * Shows a full-screen dialog holding one image, picked by the user's sex in AppConstants.SELF_SEX
 * and placed a given distance below the top; tapping the image dismisses it. getInstance puts that
 * distance into the fragment arguments, getBundle copies it into height, and initView turns it
 * into the image's top margin. height has to be read before initView runs, or the 246 dp fallback
 * is used.
 */
package com.brilelio.meichat.home.ui.widget;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.base.BaseDialog;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.utils.DimenUtil;

public class HomeFirstSpeedDialog extends BaseDialog {
    @BindView(R.id.iv_dialog_home_first_speed)
    ImageView iv;

    private int height = 0;

    /**
     * height is a pixel offset used as-is for the top margin; passing 0 selects the default.
     */
    public static HomeFirstSpeedDialog getInstance(int height) {
        HomeFirstSpeedDialog instance = new HomeFirstSpeedDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("height", height);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void getBundle(Bundle bundle) {
        height = bundle.getInt("height", 0);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_home_first_speed;
    }

    @Override
    public int getAnimation() {
        return 0;
    }

    @Override
    public void initView() {
        // A woman (SELF_SEX "2") gets the woman image; anyone else the man image.
        if ("2".equals(AppConstants.SELF_SEX)) {
            GlideInstance.with(this).load(R.mipmap.home_first_speed_dialog_image_woman).into(iv);
        } else {
            GlideInstance.with(this).load(R.mipmap.home_first_speed_dialog_image_man).into(iv);
        }
        // The cast requires the image's parent to be a ConstraintLayout; any other parent type
        // would throw ClassCastException here.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
        // A missing argument also reads as 0, so both cases fall back to 246 dp, converted to
        // pixels by DimenUtil.
        if (height == 0) {
            layoutParams.topMargin = DimenUtil.dp2px(MiChatApplication.getContext(), 246);
        } else {
            layoutParams.topMargin = height;
        }
        iv.setLayoutParams(layoutParams);
    }

    @OnClick(R.id.iv_dialog_home_first_speed)
    public void onBack() {
        dismiss();
    }

    @Override
    public WindowManager.LayoutParams getDialogLayoutParams(WindowManager.LayoutParams layoutParams) {
        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
        layoutParams.width = -1;
        layoutParams.height = -1;
        return layoutParams;
    }

    @Override
    public float getDimAmount() {
        return 0.8f;
    }
}
