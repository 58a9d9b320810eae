package com.brilelio.meichat.utils;

import android.app.Activity;
import android.content.Context;

import com.brilelio.meichat.app.MiChatApplication;

/**
 * App-wide lookups.
 */
public class AppUtil {

    /**
     * The class name of the activity that started last (MiChatApplication.TopActivity), or "".
     */
    public static String getTopActivity(Context context) {
        Activity top = MiChatApplication.TopActivity;
        return top == null ? "" : top.getClass().getName();
    }
}
