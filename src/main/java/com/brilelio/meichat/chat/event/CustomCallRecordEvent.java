package com.brilelio.meichat.chat.event;

/**
 * A call with userId ended; desc is the record line (for example its duration).
 */
public class CustomCallRecordEvent {
    public int userAction;
    public String desc;
    public String userId;

    public CustomCallRecordEvent(int userAction, String desc, String userId) {
        this.userAction = userAction;
        this.desc = desc;
        this.userId = userId;
    }
}
