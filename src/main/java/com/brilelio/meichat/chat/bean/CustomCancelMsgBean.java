package com.brilelio.meichat.chat.bean;

/**
 * Payload of a revoke notice (custom message 804): which message of which user was revoked.
 */
public class CustomCancelMsgBean {
    private String Targets;
    private long MsgRandom;
    private long MsgSeq;
    private long Timestamp;
    private String RevokeDesc;

    public String getTargets() {
        return Targets;
    }

    public long getMsgRandom() {
        return MsgRandom;
    }

    public long getMsgSeq() {
        return MsgSeq;
    }

    public long getTimestamp() {
        return Timestamp;
    }

    public String getRevokeDesc() {
        return RevokeDesc;
    }
}
