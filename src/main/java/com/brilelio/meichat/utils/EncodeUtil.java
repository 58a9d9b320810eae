package com.brilelio.meichat.utils;

import android.util.Base64;

/**
 * Base64 helpers.
 */
public class EncodeUtil {

    /**
     * Decodes standard Base64 text; null gives an empty array.
     */
    public static byte[] base64Decode(String input) {
        if (input == null) {
            return new byte[0];
        }
        return Base64.decode(input, Base64.DEFAULT);
    }
}
