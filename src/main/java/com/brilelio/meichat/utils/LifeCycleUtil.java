package com.brilelio.meichat.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;

/**
 * Whether a screen may still be touched, for callbacks that arrive late.
 */
public class LifeCycleUtil {

    /** True for a null, finishing or destroyed activity. */
    public static boolean isFinishing(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    /** True while the fragment is added to an activity that is not finishing. */
    public static boolean isAttach(Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isDetached()
                && !isFinishing(fragment.getActivity());
    }
}
