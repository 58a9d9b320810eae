/*
 * Hides the soft keyboard for a given view or the activity's focused view, doing nothing when
 * there is no activity, no view to take a window token from, or no input method service.
 */
package com.brilelio.meichat.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard.
 */
public class SoftInputUtil {

    /** Closes the keyboard that view (or, if null, the focused view) opened. */
    public static void hideSoftInput(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        if (view == null) {
            view = activity.getCurrentFocus();
        }
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hide the keyboard even when the user opened it explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
