/*
 * getInstance stores isMan in the dialog's arguments, and bindView reads it back to choose between
 * two hint texts. The OK button dismisses the dialog, then calls the listener if one was set. A
 * listener has to be set again after the dialog is recreated, because the arguments only hold the
 * flag.
 */
package com.brilelio.meichat.home.ui.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.widget.BaseCenterDialog;

/**
 * Tells the user what a head picture must show before they pick one; its button goes on to the
 * picker through OnClickListener. isMan picks the wording.
 */
public class ReplaceHeadHintDialog extends BaseCenterDialog {

    public interface OnClickListener {
        /**
         * The method is named OnClick, so callers implement it under that name.
         */
        void OnClick();
    }

    private OnClickListener onClickListener;

    /**
     * Arguments are restored when the fragment is recreated, so the wording survives that, unlike
     * a constructor parameter.
     */
    public static ReplaceHeadHintDialog getInstance(boolean isMan) {
        ReplaceHeadHintDialog dialog = new ReplaceHeadHintDialog();
        Bundle args = new Bundle();
        args.putBoolean("isMan", isMan);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_replace_head_hint;
    }

    @Override
    public void bindView(View v) {
        // Missing arguments count as false and select the second text.
        boolean isMan = getArguments() != null && getArguments().getBoolean("isMan");
        ((TextView) v.findViewById(R.id.replace_head_hint_text)).setText(isMan
                ? "请上传本人清晰的正脸照片，帅气的头像更容易获得女生的青睐"
                : "请上传本人清晰的正脸照片，真实美丽的头像更容易获得男生的关注");
        v.findViewById(R.id.replace_head_hint_ok).setOnClickListener(view -> {
            // The dialog is dismissed before the listener runs. With no listener set, the button
            // only closes it.
            dismiss();
            if (onClickListener != null) {
                onClickListener.OnClick();
            }
        });
    }
}
