package com.brilelio.meichat.personal.event;

/**
 * Events about trends.
 */
public class TrendEvent {

    /** A trend's poster was followed (true) or unfollowed (false). */
    public static class followEvent {
        private final String userId;
        private final boolean follow;

        public followEvent(String userId, boolean follow) {
            this.userId = userId;
            this.follow = follow;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isFollow() {
            return follow;
        }
    }
}
