package com.brilelio.meichat.utils;

import android.content.Context;

/**
 * Sends the user to where the app may be allowed to start by itself (auto-start), so that calls
 * can ring while the app is closed. Android has no common page for that setting, so this is the
 * app's details page, from where the phone's own permission pages are reached.
 */
public class StartPowerUtil {

    public static void start(Context context) {
        IntentUtil.start(context, IntentUtil.appDetails(context));
    }
}
