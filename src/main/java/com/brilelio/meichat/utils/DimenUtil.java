package com.brilelio.meichat.utils;

import android.content.Context;

/**
 * Screen sizes and dp conversion.
 */
public class DimenUtil {

    /** dp to whole pixels, rounded; any non-zero dp gives at least one pixel. */
    public static int dp2px(Context context, float dp) {
        float px = dp * context.getResources().getDisplayMetrics().density;
        int rounded = (int) (px + (px >= 0 ? 0.5f : -0.5f));
        if (rounded == 0 && dp != 0) {
            return dp > 0 ? 1 : -1;
        }
        return rounded;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the status bar, or 0 if the system does not say. */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
