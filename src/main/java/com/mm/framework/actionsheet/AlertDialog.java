/*
 * Message box built in two steps. builder() inflates the layout, hides both buttons and their
 * divider, and creates the dialog, so it must be called before any setter or show(). Each button
 * setter makes its button visible and wires it, and the divider between the buttons shows only
 * once both are visible.
 */
package com.mm.framework.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brilelio.meichat.R;

/**
 * A centred message box with up to two buttons. Use: new AlertDialog(ctx).builder(), then
 * setMsg/setPositiveButton/setNegativeButton and show(). A button runs its listener and closes the
 * box; a button that was not set stays hidden.
 */
public class AlertDialog {

    private final Context context;
    private Dialog dialog;
    private TextView msgView;
    private TextView negativeView;
    private TextView positiveView;
    private View buttonLine;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
        msgView = (TextView) view.findViewById(R.id.alertdialog_msg);
        negativeView = (TextView) view.findViewById(R.id.alertdialog_negative);
        positiveView = (TextView) view.findViewById(R.id.alertdialog_positive);
        buttonLine = view.findViewById(R.id.alertdialog_button_line);
        negativeView.setVisibility(View.GONE);
        positiveView.setVisibility(View.GONE);
        buttonLine.setVisibility(View.GONE);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        msgView.setText(msg);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        setButton(positiveView, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        setButton(negativeView, text, listener);
        return this;
    }

    /**
     * Shared by both button setters; a null listener still gives a button that just closes the
     * box.
     */
    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs while the box is still showing, and the box closes after it
                // returns.
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        // Rechecked after every setter: with only the positive button set the line stays hidden,
        // and once the negative one is also set it appears.
        buttonLine.setVisibility(negativeView.getVisibility() == View.VISIBLE && positiveView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Closes the box without running either button's listener.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
