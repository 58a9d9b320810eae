package com.brilelio.meichat.chat.bean;

/**
 * An incoming call: its id and the calling user.
 */
public class CallUserListBean {
    private int callId;
    private String userId;

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
