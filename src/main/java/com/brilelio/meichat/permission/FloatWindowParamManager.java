package com.brilelio.meichat.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Permission of the floating call window (drawing over other apps).
 */
public class FloatWindowParamManager {

    /** Whether the app may draw over other apps; always so before Android 6. */
    public static boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
}
