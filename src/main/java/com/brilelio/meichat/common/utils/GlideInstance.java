/*
 * Picks the Glide RequestManager scope. The given Context, Fragment or Activity is used when
 * usable; otherwise the application context is used. A null context, an Activity LifeCycleUtil
 * reports as finishing, or an unattached Fragment falls back, binding loads to the application
 * lifecycle.
 */
package com.brilelio.meichat.common.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.utils.LifeCycleUtil;

public class GlideInstance {
    /**
     * An Activity typed as Context resolves to this overload at compile time, so it repeats the
     * finishing check.
     */
    public static RequestManager with(Context context) {
        if (null == context) {
            return Glide.with(MiChatApplication.getContext());
        } else if (context instanceof Activity && LifeCycleUtil.isFinishing((Activity) context)) {
            return Glide.with(MiChatApplication.getContext());
        } else {
            return Glide.with(context);
        }
    }

    public static RequestManager with(Fragment context) {
        if (!LifeCycleUtil.isAttach(context)) {
            return Glide.with(MiChatApplication.getContext());
        } else {
            return Glide.with(context);
        }
    }

    public static RequestManager with(Activity context) {
        if (LifeCycleUtil.isFinishing(context)) {
            return Glide.with(MiChatApplication.getContext());
        } else {
            return Glide.with(context);
        }
    }
}
