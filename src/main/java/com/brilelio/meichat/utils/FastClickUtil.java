package com.brilelio.meichat.utils;

/**
 * Tells a second tap that comes too soon after the previous one (default 500 ms).
 */
public class FastClickUtil {

    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFastClick(500);
    }

    /** True if the previous tap was less than intervalMs ago; otherwise this tap is remembered. */
    public static synchronized boolean isFastClick(int intervalMs) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
