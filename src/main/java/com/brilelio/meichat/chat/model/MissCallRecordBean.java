/*
 * Holds one missed-call entry as four private fields with plain getters and setters and no checks,
 * so callType may hold any int, not only the two known kinds, and num and time stay 0 until set.
 */
package com.brilelio.meichat.chat.model;

/**
 * A missed call: the caller, the kind (1000 video, 1001 voice), when (seconds) and how many.
 */
public class MissCallRecordBean {
    private String userId;
    private int callType;
    private long time;
    private int num;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
