package com.brilelio.meichat.utils;

import android.content.Context;
import android.os.Vibrator;

import com.brilelio.meichat.app.MiChatApplication;

/**
 * The phone's vibration for incoming calls (repeating until stopped) and messages (once).
 */
public class MyVibrator {

    private static final long[] PATTERN = {0, 800, 1000};
    private static boolean vibrating;

    /** repeat: vibrate on and off until stopVibrator; otherwise one short buzz. */
    public static synchronized void startVibrator(boolean repeat) {
        Vibrator vibrator = vibrator();
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        vibrator.cancel();
        if (repeat) {
            vibrator.vibrate(PATTERN, 1);
            vibrating = true;
        } else {
            vibrator.vibrate(PATTERN[1]);
            vibrating = false;
        }
    }

    public static synchronized void stopVibrator() {
        Vibrator vibrator = vibrator();
        if (vibrator != null) {
            vibrator.cancel();
        }
        vibrating = false;
    }

    /** Whether a repeating vibration is going on. */
    public static synchronized boolean isVibratoring() {
        return vibrating;
    }

    private static Vibrator vibrator() {
        Context context = MiChatApplication.getContext();
        return context == null ? null : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
