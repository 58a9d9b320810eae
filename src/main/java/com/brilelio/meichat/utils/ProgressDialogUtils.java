package com.brilelio.meichat.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.brilelio.meichat.R;

/**
 * The one "please wait" dialog of the app: a spinner with a message over the given screen. A new
 * show replaces the dialog that is up; closeProgressDialog closes it. showProgressDialog can be
 * closed with the back key; showProgressDialog2 only by closeProgressDialog. Nothing is shown over
 * a screen that is finishing or over a context that is not a screen.
 */
public class ProgressDialogUtils {

    private static Dialog dialog;

    public static void showProgressDialog(Context context, String message) {
        show(context, message, true);
    }

    public static void showProgressDialog2(Context context, String message) {
        show(context, message, false);
    }

    public static synchronized void closeProgressDialog() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (RuntimeException e) {
                // The window of a screen that went away meanwhile.
                e.printStackTrace();
            }
            dialog = null;
        }
    }

    private static synchronized void show(Context context, String message, boolean cancelable) {
        closeProgressDialog();
        if (!(context instanceof Activity) || LifeCycleUtil.isFinishing((Activity) context)) {
            return;
        }
        Dialog d = new Dialog(context, R.style.AlertDialogStyle);
        d.setContentView(R.layout.dialog_progress);
        ((TextView) d.findViewById(R.id.progress_dialog_message)).setText(message);
        d.setCancelable(cancelable);
        d.setCanceledOnTouchOutside(false);
        d.show();
        dialog = d;
    }
}
