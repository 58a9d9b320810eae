/*
 * Draws two 2-pixel horizontal lines in #d3a0ff across the full width of a text view, over its
 * text.
 */
package com.brilelio.meichat.home.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class OriginalText extends AppCompatTextView {
    private Paint mPaint;

    public OriginalText(Context context) {
        this(context, null);
    }

    public OriginalText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OriginalText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#d3a0ff"));
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super draws the text first, so the lines land on top of it.
        super.onDraw(canvas);
        // The lines sit at 40% and 60% of the height: for a 50 px view, y = 20 and y = 30.
        float height = getHeight() * 0.4f;
        float height1 = getHeight() * 0.6f;
        canvas.drawLine(0, height, getWidth(), height, mPaint);
        canvas.drawLine(0, height1, getWidth(), height1, mPaint);
    }
}
