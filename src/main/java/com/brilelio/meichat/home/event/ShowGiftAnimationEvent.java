package com.brilelio.meichat.home.event;

/**
 * A received gift's animation is about to play (show true).
 */
public class ShowGiftAnimationEvent {
    public boolean show;

    public ShowGiftAnimationEvent(boolean show) {
        this.show = show;
    }
}
