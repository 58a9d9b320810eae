package com.brilelio.meichat.chat.bean;

/**
 * A voice clip sent as a custom message: the local file, its length and target.
 */
public class MessageVoiceBean {
    private String target_id;
    private long duration;
    private String msg_id;
    private String filePath;

    public String getTarget_id() {
        return target_id;
    }

    public long getDuration() {
        return duration;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getFilePath() {
        return filePath;
    }
}
