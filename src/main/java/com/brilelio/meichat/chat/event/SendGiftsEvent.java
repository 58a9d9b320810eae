package com.brilelio.meichat.chat.event;

import android.graphics.Bitmap;

/**
 * Events of the gift panel and the gift animation.
 */
public class SendGiftsEvent {

    /**
     * Play a gift animation in the named activity. type 1: a gift received, 2: a gift sent.
     */
    public static class GiftsAnimation {
        private String activityName;
        private String count;
        private Bitmap bitmap;
        private int type;

        public GiftsAnimation(String activityName, String count, Bitmap bitmap, int type) {
            this.activityName = activityName;
            this.count = count;
            this.bitmap = bitmap;
            this.type = type;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getCount() {
            return count;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Stop sending gifts to userId ("-1": to anyone); the open gift panels drop their selection.
     */
    public static class StopEvent {
        public String userId;

        public StopEvent(String userId) {
            this.userId = userId;
        }
    }
}
