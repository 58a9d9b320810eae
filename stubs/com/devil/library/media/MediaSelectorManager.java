// Stand-in for the devil media selector (com.devil.library.media): picks media with the system picker or records it with the system camera, and hands back file paths.
package com.devil.library.media;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.devil.library.media.common.ImageLoader;
import com.devil.library.media.config.DVCameraConfig;
import com.devil.library.media.config.DVListConfig;
import com.devil.library.media.listener.OnSelectMediaListener;
import com.devil.library.media.ui.MediaRequestFragment;

public class MediaSelectorManager {

    private static final MediaSelectorManager INSTANCE = new MediaSelectorManager();

    private ImageLoader imageLoader;

    public static MediaSelectorManager getInstance() {
        return INSTANCE;
    }

    /** The loader the selector's own list would draw thumbnails with; the system picker draws its own. */
    public void initImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public static DVListConfig.Builder getDefaultListConfigBuilder() {
        return new DVListConfig.Builder();
    }

    public static DVCameraConfig.Builder getDefaultCameraConfigBuilder() {
        return new DVCameraConfig.Builder();
    }

    /** Opens the system picker for config.mediaType; the listener gets at most config.maxNum paths. */
    public static void openSelectMediaWithConfig(Activity activity, DVListConfig config, OnSelectMediaListener listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(config.mediaType.mimeType);
        if (config.maxNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        MediaRequestFragment.start(activity, intent, config.maxNum, listener);
    }

    /** Opens the system camera for config.mediaType; the listener gets the recorded file's path. */
    public static void openCameraWithConfig(Activity activity, DVCameraConfig config, OnSelectMediaListener listener) {
        Intent intent = new Intent(config.mediaType.captureAction);
        if (config.maxDuration > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, config.maxDuration);
        }
        MediaRequestFragment.start(activity, intent, 1, listener);
    }
}
