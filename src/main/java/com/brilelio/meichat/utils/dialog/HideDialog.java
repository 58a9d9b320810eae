/*
 * Shows the user agreement and privacy consent dialog. onCreate inflates the layout and initView
 * wires it: three character ranges of a string resource become blue links that open a web page for
 * the agreement, the privacy policy and the third-party SDK list. The cancel and OK buttons each
 * dismiss the dialog and then report to HideClose as close() or ok().
 */
package com.brilelio.meichat.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.personal.UserIntentManager;

public class HideDialog extends Dialog{

    /**
     * Kept so onCreate can inflate the layout and the link spans can open the web view.
     */
    private Context context;
    /**
     * Set only by the two-argument constructor, which is the one DialogUtil.ShowHideDialog uses.
     */
    private HideClose hideClose;
    public HideDialog(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    public HideDialog(@NonNull Context context,  HideClose hideClose) {
        super(context);
        this.context=context;
        this.hideClose=hideClose;
    }

    public HideDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    protected HideDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context=context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and not attached, then set as the dialog's content after
        // initView has wired it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.hide_dialog,null,false);
        initView(inflate);
        setContentView(inflate);
    }

    private void initView(View inflate) {
        TextView tv_cancel=inflate.findViewById(R.id.tv_cancel);
        TextView tv_ok=inflate.findViewById(R.id.tv_ok);
        TextView tv_content=inflate.findViewById(R.id.tv_content);
        SpannableString spannableString=new SpannableString(inflate.getContext().getResources().
                getString(R.string.hide_text));
        // Each span opens the web view with a fixed English title and a URL constant from HttpApi.
        ClickableSpan span=new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                UserIntentManager.navToWebViewActivity(null,"User Agreement", HttpApi.USER_INTRODUCTION,context);
            }
        };
        ClickableSpan span1=new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                UserIntentManager.navToWebViewActivity(null,"Privacy Policy", HttpApi.USER_POLICY,context);
            }
        };
        ClickableSpan span2=new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                UserIntentManager.navToWebViewActivity(null,"Third-party SDKs", HttpApi.USE_SDK,context);
            }
        };
        // Fixed character ranges of hide_text, end exclusive: [14,20), [21,27) and [29,41). They
        // must be changed whenever the resource text changes, and an end past the text length
        // makes setSpan throw IndexOutOfBoundsException.
        spannableString.setSpan(span,14,20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span1,21,27,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span2,29,41,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colour spans cover exactly the same ranges as the click spans, so the blue text matches
        // the tappable text.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0091ff")),14,20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0091ff")),21,27,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0091ff")),29,41,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannableString);
        // Without LinkMovementMethod the TextView does not send taps to ClickableSpan, so the
        // links would do nothing.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Dismisses first and then notifies the listener, and the same order is used for
               // the OK button.
               dismiss();
                hideClose.close();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                hideClose.ok();
            }
        });
    }

    /**
     * close() is called for the cancel button and ok() for the accept button.
     */
    public interface HideClose{
        void close();
        void ok();
    }
}
