// Stand-in for the devil media selector (com.devil.library.media): settings of a camera recording.
package com.devil.library.media.config;

import com.devil.library.media.enumtype.DVCameraType;
import com.devil.library.media.enumtype.DVMediaType;

public class DVCameraConfig {

    public final DVMediaType mediaType;
    /** Longest recording in seconds; 0 leaves it to the camera. */
    public final int maxDuration;

    private DVCameraConfig(Builder builder) {
        this.mediaType = builder.mediaType;
        this.maxDuration = builder.maxDuration;
    }

    /**
     * The recording runs in the system camera, which has its own mode and flash controls and does
     * not crop video: those settings are accepted and have nothing to change.
     */
    public static class Builder {
        private DVMediaType mediaType = DVMediaType.VIDEO;
        private int maxDuration;

        public Builder cameraType(DVCameraType cameraType) {
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            return this;
        }

        public Builder flashLightEnable(boolean enable) {
            return this;
        }

        public Builder mediaType(DVMediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder maxDuration(int seconds) {
            this.maxDuration = seconds;
            return this;
        }

        public DVCameraConfig build() {
            return new DVCameraConfig(this);
        }
    }
}
