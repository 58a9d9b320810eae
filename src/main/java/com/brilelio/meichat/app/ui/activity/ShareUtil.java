/*
 * Both methods open the named file in MODE_PRIVATE on every call. Because put saves with apply, a
 * get right after it sees the new value, even though the disk write happens later.
 */
package com.brilelio.meichat.app.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one value in a named SharedPreferences file. The type of the value (or of the
 * default, when reading) picks the typed getter or setter: String, Integer, Boolean, Float, Long.
 */
public class ShareUtil {

    public static void put(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored through toString, so a Double 1.5 is saved as the string
            // "1.5"; null is passed on as a null string.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String fileName, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // The default must have the stored value's type: a key written with an Integer has to be
        // read with an Integer default, or SharedPreferences throws ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null or non-primitive default takes the string getter, so a missing key read with a
        // null default returns null.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
