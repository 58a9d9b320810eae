package com.brilelio.meichat.common.callback;

import com.brilelio.meichat.new_message_db.MessageBean;

/**
 * The voice of a custom voice message was downloaded to filePath.
 */
public interface CustomVoiceCallback {
    void success(MessageBean messageBean, String filePath);
}
