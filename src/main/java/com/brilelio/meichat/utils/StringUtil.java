package com.brilelio.meichat.utils;

import java.util.Locale;

/**
 * Small string helpers.
 */
public class StringUtil {

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Milliseconds as hours:minutes:seconds, e.g. 3 723 000 gives "01:02:03".
     */
    public static String ms2HMS(int ms) {
        int s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    /**
     * Milliseconds as minutes:seconds, e.g. 83 000 gives "01:23".
     */
    public static String ms2MS(int ms) {
        int s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
