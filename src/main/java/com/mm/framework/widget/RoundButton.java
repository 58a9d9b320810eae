/*
 * Reads fill, stroke and corner settings from XML and, only when no background is set, builds a
 * GradientDrawable from them as the background. Text is centred unless the layout gives its own
 * android:gravity.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.brilelio.meichat.R;

/**
 * TextView drawn as a rounded button: btnSolidColor fills it, btnStrokeColor/btnStrokeWidth draw
 * its edge and btnCornerRadius rounds it (-1, the default, gives fully round ends).
 */
public class RoundButton extends AppCompatTextView {

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        // Falls back on the theme's normal TextView style.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int solid = Color.TRANSPARENT;
        int stroke = Color.TRANSPARENT;
        int strokeWidth = 0;
        // -1 means half the height, a value no real dimension gives.
        int corner = -1;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
            solid = a.getColor(R.styleable.RoundButton_btnSolidColor, solid);
            stroke = a.getColor(R.styleable.RoundButton_btnStrokeColor, stroke);
            strokeWidth = a.getDimensionPixelSize(R.styleable.RoundButton_btnStrokeWidth, 0);
            corner = a.getDimensionPixelSize(R.styleable.RoundButton_btnCornerRadius, -1);
            a.recycle();
        }
        // Any background set in XML wins, and the btn* attributes then have no effect.
        if (getBackground() == null) {
            final GradientDrawable shape = new GradientDrawable();
            shape.setColor(solid);
            shape.setStroke(strokeWidth, stroke);
            if (corner >= 0) {
                shape.setCornerRadius(corner);
            } else {
                // Fully round ends: half the height, set once the size is known.
                addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> shape.setCornerRadius((b - t) / 2f));
            }
            setBackground(shape);
        }
        // Gravity is looked up by its raw attribute name, so only a value given directly in the
        // layout stops the centring.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
    }
}
