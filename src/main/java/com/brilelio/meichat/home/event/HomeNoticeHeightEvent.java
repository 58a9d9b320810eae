package com.brilelio.meichat.home.event;

/**
 * The height in pixels of the home page's top area, so the host can place its notice views below it.
 */
public class HomeNoticeHeightEvent {
    private int height;

    public HomeNoticeHeightEvent(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
