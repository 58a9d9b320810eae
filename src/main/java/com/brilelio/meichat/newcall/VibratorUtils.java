/*
 * Starts and stops the device vibrator for a ringing call. Both methods do nothing when the
 * vibrator service is unavailable.
 */
package com.brilelio.meichat.newcall;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrates with a pattern (off/on durations in ms) while a call rings.
 */
public class VibratorUtils {

    public static void Vibrate(Context context, long[] pattern, boolean isRepeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Repeat index 0 loops the whole pattern until cancel; -1 plays it once.
            vibrator.vibrate(pattern, isRepeat ? 0 : -1);
        }
    }

    public static void stop(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
