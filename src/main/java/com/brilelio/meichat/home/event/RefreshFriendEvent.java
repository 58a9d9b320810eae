package com.brilelio.meichat.home.event;

/**
 * Friend lists reload on this event; type names what changed, for example "follow".
 */
public class RefreshFriendEvent {
    private String type;

    public RefreshFriendEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
