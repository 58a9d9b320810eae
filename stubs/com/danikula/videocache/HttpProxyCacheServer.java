// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache): holds the video cache settings (folder and size limit) built for the app.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final long maxCacheSize;

    private HttpProxyCacheServer(File cacheRoot, long maxCacheSize) {
        this.cacheRoot = cacheRoot;
        this.maxCacheSize = maxCacheSize;
    }

    public static final class Builder {

        private static final long DEFAULT_MAX_SIZE = 512L * 1024 * 1024;

        private final File cacheRoot;
        private long maxCacheSize = DEFAULT_MAX_SIZE;

        public Builder(Context context) {
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            this.cacheRoot = new File(base, "video-cache");
        }

        /** Upper bound of the cache folder, in bytes. */
        public Builder maxCacheSize(long maxSize) {
            if (maxSize <= 0) {
                throw new IllegalArgumentException("Max size must be positive number!");
            }
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            cacheRoot.mkdirs();
            return new HttpProxyCacheServer(cacheRoot, maxCacheSize);
        }
    }
}
