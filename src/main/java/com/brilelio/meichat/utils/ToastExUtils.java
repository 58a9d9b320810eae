package com.brilelio.meichat.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.brilelio.meichat.app.MiChatApplication;

/**
 * A centred toast that stays up for a chosen number of milliseconds (a plain Toast only knows
 * short and long): it is shown long and cancelled when the time is up.
 */
public class ToastExUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(final String text, final int durationMs) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                final Toast toast = Toast.makeText(MiChatApplication.getContext(), text, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                MAIN.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, durationMs);
            }
        });
    }
}
