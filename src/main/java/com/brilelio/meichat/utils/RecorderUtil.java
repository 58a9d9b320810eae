package com.brilelio.meichat.utils;

/**
 * Voice recorder of the message sender. Recording itself goes through the speech recognizer
 * (RecogUtils writes the PCM and Pcm2Mp3Utils converts it), so the sender only holds an instance.
 */
public class RecorderUtil {

    public RecorderUtil() {
    }
}
