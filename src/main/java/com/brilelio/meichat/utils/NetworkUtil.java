/*
 * Reports whether the active network is connected, asking ConnectivityManager through the
 * application context; a missing service or no active network counts as offline.
 */
package com.brilelio.meichat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brilelio.meichat.app.MiChatApplication;

/**
 * Network state.
 */
public class NetworkUtil {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MiChatApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
