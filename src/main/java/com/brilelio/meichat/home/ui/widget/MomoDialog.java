/*
 * Confirms or cancels a greeting. MomoDialog_ViewBinding wires the two buttons to onSubmit and
 * onCancel. Both close the dialog, and only submit calls the listener.
 */
package com.brilelio.meichat.home.ui.widget;

import butterknife.OnClick;

import com.brilelio.meichat.R;
import com.brilelio.meichat.base.BaseDialog;

/**
 * Confirms a greeting (搭讪): sending it costs a greeting gift. On confirm OnClickListener.onSubmit
 * sends it.
 */
public class MomoDialog extends BaseDialog {

    public interface OnClickListener {
        void onSubmit();
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_momo;
    }

    @OnClick(R.id.momo_submit)
    public void onSubmit() {
        // The dialog is dismissed before the listener runs. With no listener set, submit only
        // closes it.
        dismiss();
        if (onClickListener != null) {
            onClickListener.onSubmit();
        }
    }

    @OnClick(R.id.momo_cancel)
    public void onCancel() {
        dismiss();
    }
}
