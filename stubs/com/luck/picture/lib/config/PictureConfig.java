// Stand-in for PictureSelector's old API (com.luck.picture.lib): request code and selection modes.
package com.luck.picture.lib.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PictureConfig {

    /** Request code used when the caller gives none. */
    public static final int CHOOSE_REQUEST = 188;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /** One of SINGLE or MULTIPLE. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectionMode {
    }

    /** How picked images are compressed. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CompressMode {
    }

    private PictureConfig() {
    }
}
