package com.brilelio.meichat.common.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Plain picture loading into a view, and freeing Glide's memory cache when a screen is hidden.
 */
public class GlideUtils {

    /** Loads url into imageView, cropped to fill it. */
    public static void loadImageView(Context context, String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        GlideInstance.with(context).load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    /** Empties Glide's memory cache (only possible on the main thread). */
    public static void GuideClearMemory(Context context) {
        if (context != null && Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        }
    }
}
