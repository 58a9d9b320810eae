/*
 * Shows a centred, full-width dialog with three reply texts and a cancel button. ButterKnife binds
 * the texts when the dialog is created. A tap on a reply passes that text to the listener, if one
 * is set, and then closes the dialog.
 */
package com.brilelio.meichat.newcall;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilelio.meichat.R;

public class ReplyToDialog extends Dialog {

    @BindView(R.id.replyto_txt1)
    TextView replytoTxt1;
    @BindView(R.id.replyto_txt2)
    TextView replytoTxt2;
    @BindView(R.id.replyto_txt3)
    TextView replytoTxt3;
    @BindView(R.id.replyto_cancel)
    TextView replytoCancel;
    private Context context;
    private OnItemClick onItemClick;

    public ReplyToDialog(Context context) {
        // The style passed to the parent decides the dialog's base look before show adjusts its
        // size.
        super(context, R.style.dialogstyle_fuzzy);
        this.context = context;
    }

    @Override
    public void show() {
        super.show();
        // These attributes are set after super.show(), so each show sets the window that is
        // already displayed to full width, content height and centre gravity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_replyto);
        // Binding must follow setContentView, because the required views are looked up in the
        // content that call inflates.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.replyto_txt1, R.id.replyto_txt2, R.id.replyto_txt3, R.id.replyto_cancel})
    public void onViewClicked(View view) {
        // The reply cases send the text shown at tap time, so changing a TextView's text changes
        // what the listener receives. Every case dismisses even when no listener is set, and
        // cancel never calls the listener.
        switch (view.getId()) {
            case R.id.replyto_txt1:
                if (onItemClick != null) {
                    onItemClick.OnItem(replytoTxt1.getText().toString());
                }
                dismiss();
                break;
            case R.id.replyto_txt2:
                if (onItemClick != null) {
                    onItemClick.OnItem(replytoTxt2.getText().toString());
                }
                dismiss();
                break;
            case R.id.replyto_txt3:
                if (onItemClick != null) {
                    onItemClick.OnItem(replytoTxt3.getText().toString());
                }
                dismiss();
                break;
            case R.id.replyto_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Can be called before or after show; the latest listener wins, and null stops replies from
     * being reported.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    public interface OnItemClick {
        /**
         * Receives the current text of the reply the user tapped.
         */
        void OnItem(String msg);
    }

}
