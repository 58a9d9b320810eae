package com.brilelio.meichat.utils;

/**
 * The incoming-message sound as the call layer sees it: stop() silences the sound PlayMedia is
 * playing, when the app goes to the background.
 */
public class MediaUtil {

    private static final MediaUtil INSTANCE = new MediaUtil();

    public static MediaUtil getInstance() {
        return INSTANCE;
    }

    public void stop() {
        PlayMedia.stop();
    }
}
