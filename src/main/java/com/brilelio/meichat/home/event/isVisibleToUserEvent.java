package com.brilelio.meichat.home.event;

/**
 * Posted by the home screen when a bottom tab becomes visible; position is that tab's page index.
 */
public class isVisibleToUserEvent {
    private int position;

    public isVisibleToUserEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
