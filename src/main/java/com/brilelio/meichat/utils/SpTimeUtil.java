package com.brilelio.meichat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brilelio.meichat.app.MiChatApplication;

/**
 * Remembers, per key, whether something was already shown once (isFirst/saveFirst) and when it
 * was last shown (isBeyond/saveBeyondTime), so that prompts are not repeated too often.
 */
public class SpTimeUtil {

    /** The notification-permission prompt comes back at most once every three days. */
    public static final long PUSH_OPEN_DIALOG_TIME = 3 * 24 * 60 * 60 * 1000L;

    private static final SpTimeUtil INSTANCE = new SpTimeUtil();

    public static SpTimeUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return MiChatApplication.getContext().getSharedPreferences("sp_time_util", Context.MODE_PRIVATE);
    }

    public boolean isFirst(String key) {
        return !sp().getBoolean("first_" + key, false);
    }

    public void saveFirst(String key) {
        sp().edit().putBoolean("first_" + key, true).apply();
    }

    /** True if the time saved under key is more than intervalMs ago, or none was saved. */
    public boolean isBeyond(String key, long intervalMs) {
        long last = sp().getLong("time_" + key, 0);
        return System.currentTimeMillis() - last > intervalMs;
    }

    public void saveBeyondTime(String key) {
        sp().edit().putLong("time_" + key, System.currentTimeMillis()).apply();
    }
}
