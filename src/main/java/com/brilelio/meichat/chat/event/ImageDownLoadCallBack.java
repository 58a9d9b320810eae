/*
 * Callback for an image download: it receives the saved file on success and nothing on failure.
 */
package com.brilelio.meichat.chat.event;

import java.io.File;

public interface ImageDownLoadCallBack {
    void onDownLoadSuccess(File file);

    void onDownLoadFailed();
}
