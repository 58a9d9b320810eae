/*
 * Before drawing, it measures the text plus the start drawable and its padding. It forces start
 * gravity, then shifts the canvas right by half of the space left over, so the drawable and text
 * sit centred as a group. Without a start drawable it draws normally.
 */
package com.brilelio.meichat.home.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * TextView button whose start (left) drawable and text are centred together as one group, instead
 * of the drawable sitting at the edge.
 */
public class DrawableCenterButton extends AppCompatTextView {

    public DrawableCenterButton(Context context) {
        this(context, null);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] relative = getCompoundDrawablesRelative();
        Drawable[] plain = getCompoundDrawables();
        // A relative start drawable wins. Otherwise the plain left drawable is used.
        Drawable start = relative[0] != null ? relative[0] : plain[0];
        if (start != null) {
            float textWidth = getPaint().measureText(getText().toString());
            // Content is text width plus drawable width plus compound padding. For example, 80 +
            // 24 + 8 = 112.
            float contentWidth = textWidth + start.getIntrinsicWidth() + getCompoundDrawablePadding();
            float available = getWidth() - getPaddingLeft() - getPaddingRight();
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            int save = canvas.save();
            // With width 200 and 10 padding on each side, available is 180, and the shift is (180
            // − 112) / 2 = 34. Content wider than available gives no shift.
            canvas.translate(Math.max(0, (available - contentWidth) / 2), 0);
            super.onDraw(canvas);
            // Restoring here keeps the shift from affecting anything drawn after this view.
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
    }
}
