package com.brilelio.meichat.common.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.brilelio.meichat.R;

/**
 * Base of the dialogs shown in the middle of a dimmed screen. The subclass gives its layout
 * (getLayoutRes) and finds its views in bindView. A tap beside the dialog closes it unless
 * getCancelOutside() says no. show(fm) shows it under the class name as tag.
 */
public abstract class BaseCenterDialog extends DialogFragment {

    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    public boolean getCancelOutside() {
        return true;
    }

    public float getDimAmount() {
        return 0.5f;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(getCancelOutside());
        }
        // The window fills the screen; the dialog's own view sits in its middle, and a tap on the
        // space around it counts as a tap outside.
        FrameLayout frame = new FrameLayout(inflater.getContext());
        View content = inflater.inflate(getLayoutRes(), frame, false);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        content.setClickable(true);
        frame.addView(content, lp);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCancelOutside()) {
                    dismiss();
                }
            }
        });
        bindView(content);
        return frame;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }
}
