package com.brilelio.meichat.home.event;

/**
 * The follow state of userId changed; follow is "Y" (following) or "N".
 */
public class RefreshUserFollowEvent {
    private String userId;
    private String follow;

    public RefreshUserFollowEvent(String userId, String follow) {
        this.userId = userId;
        this.follow = follow;
    }

    public String getUserId() {
        return userId;
    }

    public String getFollow() {
        return follow;
    }
}
