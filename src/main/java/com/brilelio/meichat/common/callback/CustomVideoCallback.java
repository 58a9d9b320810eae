package com.brilelio.meichat.common.callback;

import com.brilelio.meichat.new_message_db.MessageBean;

/**
 * A file of a custom video message (the video or its cover) was downloaded to filePath.
 */
public interface CustomVideoCallback {
    void success(MessageBean messageBean, String url, String filePath);
}
