package com.brilelio.meichat.chat.bean;

/**
 * A video sent as a custom message: the local video and cover files, its length and target.
 */
public class MessageVideoBean {
    private String target_id;
    private long duration;
    private String msg_id;
    private String videofilePath;
    private String converfilePath;

    public String getTarget_id() {
        return target_id;
    }

    public long getDuration() {
        return duration;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getVideofilePath() {
        return videofilePath;
    }

    public String getConverfilePath() {
        return converfilePath;
    }
}
