// Stand-in for the devil media selector (com.devil.library.media): settings of a pick from the media list.
package com.devil.library.media.config;

import com.devil.library.media.enumtype.DVMediaType;

public class DVListConfig {

    public final DVMediaType mediaType;
    public final int maxNum;

    private DVListConfig(Builder builder) {
        this.mediaType = builder.mediaType;
        this.maxNum = builder.maxNum;
    }

    /**
     * The pick runs in the system picker, which draws its own list: the look settings (columns,
     * colours, thumbnails, preview) are accepted and have nothing to change.
     */
    public static class Builder {
        private DVMediaType mediaType = DVMediaType.VIDEO;
        private int maxNum = 1;

        public Builder listSpanCount(int count) {
            return this;
        }

        public Builder sureBtnTextColor(int color) {
            return this;
        }

        public Builder statusBarColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            return this;
        }

        public Builder quickLoadVideoThumb(boolean quick) {
            return this;
        }

        public Builder hasPreview(boolean hasPreview) {
            return this;
        }

        public Builder mediaType(DVMediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public DVListConfig build() {
            return new DVListConfig(this);
        }
    }
}
