package com.brilelio.meichat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.brilelio.meichat.app.MiChatApplication;

/**
 * SharedPreferences by file name, plus the static reads and writes of the app-wide settings
 * file "sys_setting".
 */
public class SPUtil {

    public static final String SYS_SETTING = "sys_setting";

    /** The backend host chosen by the user; MiChatApplication falls back to HttpApi.YUEPAOHOST. */
    public static final String KEY_CURRENTHOST = "key_currenthost";
    /** true keeps the IM keep-alive service from starting. */
    public static final String KEY_ISLOCK = "key_islock";

    /** Integer settings read through readSystemSettingSP; 1 means on for the sound and vibration ones. */
    public static final String NEW_CALL_VOICE = "new_call_voice";
    public static final String NEW_CALL_VIRBRATOR = "new_call_virbrator";
    public static final String NEW_MESSAGE_VOICE = "new_message_voice";
    public static final String NEW_MESSAGE_VIRBRATOR = "new_message_virbrator";
    /** Audio mode and route used on the speaker and on the earpiece once a call is connected. */
    public static final String SPEAKAUDIOMODECONFTYPE = "speak_audio_mode_conf_type";
    public static final String SPEAKAUDIOROUTE = "speak_audio_route";
    public static final String INSIDEAUDIOMODECONFTYPE = "inside_audio_mode_conf_type";
    public static final String INSIDEAUDIOROUTE = "inside_audio_route";

    private final SharedPreferences sp;

    public SPUtil(String name) {
        sp = MiChatApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * An integer setting from "sys_setting". Unset, sounds and vibration are on (1), the connected
     * call uses MODE_IN_COMMUNICATION and route 0.
     */
    public static int readSystemSettingSP(String key) {
        int def = 1;
        if (SPEAKAUDIOMODECONFTYPE.equals(key) || INSIDEAUDIOMODECONFTYPE.equals(key)) {
            def = AudioManager.MODE_IN_COMMUNICATION;
        } else if (SPEAKAUDIOROUTE.equals(key) || INSIDEAUDIOROUTE.equals(key)) {
            def = 0;
        }
        return new SPUtil(SYS_SETTING).getInt(key, def);
    }

    /**
     * Marks a first-run flag (for example "isfrist") in "sys_setting".
     */
    public static void writeIsFristSP(String key, boolean value) {
        new SPUtil(SYS_SETTING).put(key, value);
    }
}
