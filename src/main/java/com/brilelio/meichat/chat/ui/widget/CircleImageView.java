package com.brilelio.meichat.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chat package's name for the round avatar view; the view itself is
 * com.mm.framework.widget.CircleImageView.
 */
public class CircleImageView extends com.mm.framework.widget.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
