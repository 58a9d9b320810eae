/*
 * Hashes text as MD5 over its UTF-8 bytes and writes the 16-byte digest as 32 lowercase hex
 * characters; encrypt16 keeps characters 8 to 23 of that string, so its result is 16 hex
 * characters.
 */
package com.brilelio.meichat.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lowercase hex.
 */
public class MD5Utils {

    private static String encrypt(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // & 0xff gives the byte's unsigned value 0..255, and %02x pads it to two digits,
                // so a byte of 0x0a becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The middle 16 characters of the 32-character digest.
     */
    public static String encrypt16(String text) {
        return encrypt(text).substring(8, 24);
    }
}
