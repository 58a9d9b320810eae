package com.brilelio.meichat.douyin.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The home screen's one-line marquee: text set on it scrolls across endlessly. It is hidden while
 * it has no text.
 */
public class NoticeView extends TextView {

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
