package com.brilelio.meichat.call.event;

/**
 * Posted when a heartbeat of the other side of a call arrives.
 */
public class CallHeartEvent {
    public boolean isHeart;

    public CallHeartEvent(boolean isHeart) {
        this.isHeart = isHeart;
    }
}
