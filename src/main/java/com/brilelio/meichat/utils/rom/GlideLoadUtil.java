package com.brilelio.meichat.utils.rom;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.brilelio.meichat.R;
import com.brilelio.meichat.common.utils.GlideInstance;

/**
 * The app's picture loading: avatars with a placeholder while loading and on failure (a plain one,
 * or a girl's or a man's one), other pictures without, and animated GIFs. A null view is ignored,
 * and a finishing screen loads through the application (see GlideInstance).
 */
public class GlideLoadUtil {

    private static final GlideLoadUtil INSTANCE = new GlideLoadUtil();

    public static GlideLoadUtil getInstance() {
        return INSTANCE;
    }

    public void glideLoadHead(Context context, String url, ImageView imageView) {
        load(context, url, imageView, R.drawable.glide_default_head);
    }

    public void glideGirlDefault(Context context, String url, ImageView imageView) {
        load(context, url, imageView, R.drawable.glide_default_girl);
    }

    public void glideManDefault(Context context, String url, ImageView imageView) {
        load(context, url, imageView, R.drawable.glide_default_man);
    }

    /** A large avatar, with the placeholder of the user's sex ("2" is a woman). */
    public void glideLoadBigHead(String sex, Context context, String url, ImageView imageView) {
        load(context, url, imageView, "2".equals(sex) ? R.drawable.glide_default_girl : R.drawable.glide_default_man);
    }

    public void glideLoadNoDefault(Context context, String url, ImageView imageView) {
        load(context, url, imageView, 0);
    }

    public void glideLoadNoDefaultActivity(Activity activity, String url, ImageView imageView) {
        load(activity, url, imageView, 0);
    }

    public void loadGif(Context context, String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        GlideInstance.with(context).asGif().load(url).into(imageView);
    }

    private void load(Context context, String url, ImageView imageView, int placeholder) {
        if (imageView == null) {
            return;
        }
        RequestOptions options = RequestOptions.centerCropTransform();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        GlideInstance.with(context).load(url).apply(options).into(imageView);
    }
}
