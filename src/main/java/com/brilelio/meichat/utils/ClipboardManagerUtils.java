/*
 * Copies a string to the system clipboard and reads the clipboard text back as a trimmed string,
 * looking up the clipboard service from the given Context each time.
 */
package com.brilelio.meichat.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

public class ClipboardManagerUtils {
    public static void copy(Context context, String content) {
        int sdk = Build.VERSION.SDK_INT;
        try {
            // API levels above 11 set a plain-text ClipData as the primary clip, and lower levels
            // fall back to the older setText call.
            if (sdk > 11) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", content);
                cm.setPrimaryClip(mClipData);
            } else {
                ClipboardManager copy = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setText(content);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so a failed copy leaves the clipboard as it
            // was and the caller gets no signal.
            e.printStackTrace();
        }
    }

    public static String paste(Context context) {
        ClipboardManager paste = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = paste.getText();
        // getText returns null when the clipboard holds no text, and that case becomes an empty
        // string; otherwise whitespace is trimmed, so "  hi " yields "hi".
        String content = text == null ? "" : text.toString().trim();
        return content;
    }
}
