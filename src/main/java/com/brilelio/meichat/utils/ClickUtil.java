package com.brilelio.meichat.utils;

/**
 * Guard against double taps on buttons that start a request: true if the previous accepted tap
 * was less than a second ago.
 */
public class ClickUtil {

    private static final long MIN_INTERVAL_MS = 1000;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
