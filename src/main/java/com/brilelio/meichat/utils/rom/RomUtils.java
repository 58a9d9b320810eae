package com.brilelio.meichat.utils.rom;

import android.os.Build;

/**
 * Which phone maker's system the app runs on, for the makers whose auto-start setting needs the
 * user's help.
 */
public class RomUtils {

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    private static boolean is(String maker) {
        return maker.equalsIgnoreCase(Build.MANUFACTURER) || maker.equalsIgnoreCase(Build.BRAND);
    }
}
