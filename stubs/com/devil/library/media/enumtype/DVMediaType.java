// Stand-in for the devil media selector (com.devil.library.media): the kind of media to pick or record.
package com.devil.library.media.enumtype;

import android.provider.MediaStore;

public enum DVMediaType {
    VIDEO("video/*", MediaStore.ACTION_VIDEO_CAPTURE);

    /** MIME type given to the system picker. */
    public final String mimeType;
    /** Intent action of the system camera for this kind. */
    public final String captureAction;

    DVMediaType(String mimeType, String captureAction) {
        this.mimeType = mimeType;
        this.captureAction = captureAction;
    }
}
