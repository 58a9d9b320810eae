// Stand-in for the Tencent LiteAV SDK (not rebuilt): the view a video is drawn into; a plain container here.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns the on-view debug log off or on (no log is drawn here). */
    public void disableLog(boolean disable) {
    }
}
