package com.brilelio.meichat.common.imageloader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.brilelio.meichat.app.MiChatApplication;

/**
 * Loads a picture from the network as a Bitmap. It waits for the download, so it must be called
 * off the main thread.
 */
public class BitmapLoader {

    /** The picture at url, or null if it could not be loaded. */
    public static Bitmap getBitmapFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Glide.with(MiChatApplication.getContext()).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
