/*
 * Chat input field that adds one operation: putting an emoticon's text code where the selection or
 * cursor is.
 */
package com.brilelio.meichat.chat.ui.keyboard.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The chat input. Emoticons go in as their text codes, at the cursor.
 */
public class EmoticonsEditText extends AppCompatEditText {

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void insertEmoticon(String code) {
        // Negative selection ends are clamped to 0; min and max order a backward selection, so
        // start 5, end 2 replaces characters 2 to 5.
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        getText().replace(Math.min(start, end), Math.max(start, end), code);
    }
}
