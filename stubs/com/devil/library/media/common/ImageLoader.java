// Stand-in for the devil media selector (com.devil.library.media): the image loader the app hands to the selector.
package com.devil.library.media.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
