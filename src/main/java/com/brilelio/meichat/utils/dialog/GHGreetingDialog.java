/*
 * Asks the user to confirm a greeting that costs the given price, reusing the shared custom dialog
 * layout; only the confirm button reaches the caller, through GreetingClick.
 */
package com.brilelio.meichat.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.brilelio.meichat.R;

/**
 * Golden house: confirms greeting a girl for the given price in coins. Confirming closes the
 * dialog and calls greeting().
 */
public class GHGreetingDialog extends Dialog {

    public interface GreetingClick {
        void greeting();
    }

    public GHGreetingDialog(Context context, GreetingClick greetingClick, String price) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        ((TextView) findViewById(R.id.custom_dialog_title)).setText("打招呼");
        ((TextView) findViewById(R.id.custom_dialog_content)).setText("向她打招呼需要" + price + "金币");
        findViewById(R.id.custom_dialog_cancel).setOnClickListener(v -> dismiss());
        // The dialog is closed before greeting() runs, so the callback may open another dialog or
        // screen without this one remaining on top.
        findViewById(R.id.custom_dialog_submit).setOnClickListener(v -> {
            dismiss();
            greetingClick.greeting();
        });
    }
}
