/*
 * Shows centred toasts from any thread. The public helpers pick a length and a context. show()
 * drops empty text and runs the toast on the main thread. showToast builds the centred toast with
 * the context usable() returns, which swaps in the application context when needed.
 */
package com.brilelio.meichat.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.brilelio.meichat.app.MiChatApplication;

/**
 * Toasts shown in the middle of the screen. They may be called from any thread: the toast is shown
 * on the main thread. Empty texts show nothing.
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShortToastCenter(String text) {
        show(MiChatApplication.getContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showShortToastCenter(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLongToastCenter(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    /** Makes a centred toast; the caller shows it. */
    public static Toast showToast(Context context, String text, int duration) {
        Toast toast = Toast.makeText(usable(context), text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    /**
     * Falls back to the application context when the given one is null or is an activity that
     * LifeCycleUtil reports as finishing, so the toast is not tied to a closing screen.
     */
    private static Context usable(Context context) {
        if (context == null || (context instanceof Activity && LifeCycleUtil.isFinishing((Activity) context))) {
            return MiChatApplication.getContext();
        }
        return context;
    }

    private static void show(final Context context, final String text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                showToast(context, text, duration).show();
            }
        };
        // On the main thread the toast is made at once; from any other thread it is posted to the
        // main looper, since a Toast needs a looper thread to be created on.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
