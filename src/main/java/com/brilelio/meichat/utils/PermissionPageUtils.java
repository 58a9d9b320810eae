package com.brilelio.meichat.utils;

import android.content.Context;

import com.brilelio.meichat.permission.FloatWindowParamManager;

/**
 * Permission checks of the screens that send the user to a permission page.
 */
public class PermissionPageUtils {

    /** Whether the floating-window permission is granted. */
    public static boolean checkFloatPermission(Context context) {
        return FloatWindowParamManager.checkPermission(context);
    }
}
