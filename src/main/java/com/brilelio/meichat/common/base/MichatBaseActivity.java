package com.brilelio.meichat.common.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brilelio.meichat.utils.ProgressDialogUtils;
import com.brilelio.meichat.utils.ToastUtil;
import com.brilelio.meichat.common.widget.TitleBarView;

/**
 * Base of the app's screens. onCreate runs, in order: beforeCreate (window settings that must come
 * before the content), getIntentData, the content view (getLayoutResId, under a TitleBarView
 * titled getBarTitle when hasTitleBar), the ButterKnife bind, initView and initData. The title
 * bar's left button calls left_1_click, which closes the screen.
 */
public abstract class MichatBaseActivity extends AppCompatActivity implements TitleBarView.TitleBarCallBack {

    /** Null when hasTitleBar() is false. */
    protected TitleBarView titleBar;

    protected abstract int getLayoutResId();

    protected boolean hasTitleBar() {
        return true;
    }

    protected String getBarTitle() {
        return "";
    }

    protected void beforeCreate(Bundle savedInstanceState) {
    }

    protected void getIntentData() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeCreate(savedInstanceState);
        getIntentData();
        if (hasTitleBar()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            titleBar = new TitleBarView(this);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            View content = LayoutInflater.from(this).inflate(getLayoutResId(), root, false);
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            titleBar.setCenterText(getBarTitle());
            titleBar.setTitleBarCall(this);
            setContentView(root);
        } else {
            setContentView(getLayoutResId());
        }
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void left_1_click(boolean nologin) {
        finish();
    }

    // ----- status bar -----

    /** Transparent status bar with the screen drawn under it. */
    protected void setImmersive() {
        setStatusBar(Color.TRANSPARENT, false, true);
    }

    /** Like setImmersive(), with dark status bar icons for a light screen. */
    protected void setImmersiveLight() {
        setStatusBar(Color.TRANSPARENT, true, true);
    }

    /** Status bar of the given colour; lightBar gives it dark icons. */
    protected void setImmersive(int color, boolean lightBar) {
        setStatusBar(color, lightBar, false);
    }

    /** The same as setImmersive(color, lightBar), with the arguments the other way round. */
    protected void setImmersive(boolean lightBar, int color) {
        setStatusBar(color, lightBar, false);
    }

    private void setStatusBar(int color, boolean lightBar, boolean drawUnder) {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        int flags = View.SYSTEM_UI_FLAG_VISIBLE;
        if (drawUnder) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (lightBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    // ----- helpers -----

    protected String getResourceString(int resId) {
        return getResources().getString(resId);
    }

    public void showShortToast(String text) {
        ToastUtil.showShortToastCenter(this, text);
    }

    public void showLoading(String text) {
        ProgressDialogUtils.showProgressDialog(this, text);
    }

    public void dismissLoading() {
        ProgressDialogUtils.closeProgressDialog();
    }
}
