package com.brilelio.meichat.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.brilelio.meichat.app.MiChatApplication;

/**
 * Wakes the phone for an incoming call: onScreen turns the screen on for a while, unlockScreen
 * lifts the (insecure) keyguard so the call screen can be seen, and lockScreen puts it back once
 * the call has ended.
 */
public class ScreenManagerUtil {

    private static final long WAKE_MS = 10 * 1000L;

    @SuppressWarnings("deprecation")
    private static KeyguardManager.KeyguardLock keyguardLock;

    @SuppressWarnings("deprecation")
    public static void onScreen() {
        Context context = MiChatApplication.getContext();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null || pm.isInteractive()) {
            return;
        }
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "michat:incoming_call");
        wakeLock.acquire(WAKE_MS);
    }

    @SuppressWarnings("deprecation")
    public static void unlockScreen() {
        Context context = MiChatApplication.getContext();
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (km == null || !km.isKeyguardLocked()) {
            return;
        }
        if (keyguardLock == null) {
            keyguardLock = km.newKeyguardLock("michat:incoming_call");
        }
        keyguardLock.disableKeyguard();
    }

    @SuppressWarnings("deprecation")
    public static void lockScreen() {
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
    }
}
