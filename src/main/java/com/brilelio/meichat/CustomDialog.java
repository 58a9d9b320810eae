/*
 * Builds a confirm dialog with an optional title. The title is read once in onCreate, so setTitle
 * has to be called before the dialog is first shown. Both buttons go to the same onClick, which
 * tells the listener which one was pressed by comparing the clicked view's id with the submit
 * button; with no listener, either button only dismisses.
 */
package com.brilelio.meichat;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * A confirm dialog: a title, a message and two buttons. Either button reports through
 * OnCloseListener (confirm true or false) and leaves dismissing to the listener.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    private final String content;
    private final OnCloseListener listener;
    /**
     * Not final because setTitle sets it after construction; null or empty hides the title view.
     */
    private String title;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public CustomDialog(Activity activity, int style, String content, OnCloseListener listener) {
        super(activity, style);
        this.content = content;
        this.listener = listener;
    }

    public CustomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        setCanceledOnTouchOutside(false);
        TextView titleView = findViewById(R.id.custom_dialog_title);
        // TextUtils.isEmpty treats null and "" alike, and GONE frees the title's space in the
        // layout.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        ((TextView) findViewById(R.id.custom_dialog_content)).setText(content);
        findViewById(R.id.custom_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.custom_dialog_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // confirm is true only for the submit id, so the cancel button, or any other view
            // wired here, reports false.
            listener.onClick(this, v.getId() == R.id.custom_dialog_submit);
        } else {
            dismiss();
        }
    }
}
