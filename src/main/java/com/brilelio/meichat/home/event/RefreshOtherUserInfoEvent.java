package com.brilelio.meichat.home.event;

/**
 * Asks an open profile page to load userId again (null when the sender has no id to give).
 */
public class RefreshOtherUserInfoEvent {
    private String userId;

    public RefreshOtherUserInfoEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
