package com.brilelio.meichat.home.event;

/**
 * Refresh signals for unread counts and the pages that show them.
 */
public class RefreshUnReadEvent {

    /**
     * The "me" page should reload the signed-in user's head and data.
     */
    public static class RefreshPersonalFragment {
    }
}
