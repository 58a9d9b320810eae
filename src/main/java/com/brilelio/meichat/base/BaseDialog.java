package com.brilelio.meichat.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.brilelio.meichat.R;

/**
 * Base of the app's dialog fragments. The arguments go to getBundle (when there are any), the view
 * is inflated from getLayoutRes and bound with ButterKnife, then initView runs. When the dialog
 * shows, its window gets the subclass's size and place (getDialogLayoutParams), background dim
 * (getDimAmount) and window animation style (getAnimation, 0 for none).
 */
public abstract class BaseDialog extends DialogFragment {

    public abstract int getLayoutRes();

    /** Style resource of the window's enter/exit animations; 0 for none. */
    public int getAnimation() {
        return 0;
    }

    public void getBundle(Bundle bundle) {
    }

    public void initView() {
    }

    public WindowManager.LayoutParams getDialogLayoutParams(WindowManager.LayoutParams params) {
        return params;
    }

    public float getDimAmount() {
        return 0.5f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
        if (getArguments() != null) {
            getBundle(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getDialogLayoutParams(window.getAttributes());
        params.dimAmount = getDimAmount();
        if (getAnimation() != 0) {
            params.windowAnimations = getAnimation();
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }
}
