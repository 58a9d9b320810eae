package com.brilelio.meichat.chat.event;

/**
 * The voice of a message was downloaded to filePath.
 */
public class UpdateVoiceDownloadPath {
    public String userId;
    public String msgId;
    public long msgSeq;
    public String filePath;

    public UpdateVoiceDownloadPath(String userId, String msgId, long msgSeq, String filePath) {
        this.userId = userId;
        this.msgId = msgId;
        this.msgSeq = msgSeq;
        this.filePath = filePath;
    }
}
