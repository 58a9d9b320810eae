/*
 * Draws the bar's current progress as a number inside a filled circle above the thumb. The
 * constructor adds a 24 dp band to the top padding to make room for it. After the normal bar is
 * drawn, onDraw paints the circle and text into that band, measuring the text again on every frame
 * so the circle widens for longer numbers.
 */
package com.brilelio.meichat.common.widget.instructseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

/**
 * SeekBar that shows its current value in a small bubble above the thumb, so the user sees the
 * number while adjusting (for example the beauty and whitening levels of a video call).
 */
public class BubbleSeekBar extends AppCompatSeekBar {

    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    /**
     * Height in pixels of the band above the track where the bubble is drawn, fixed at
     * construction; for example, a density of 3 gives 72 px.
     */
    private final int bubbleSpace;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        bubbleSpace = (int) (24 * density);
        bubblePaint.setColor(Color.parseColor("#ff5a8c"));
        textPaint.setColor(Color.WHITE);
        // The text size uses scaledDensity, so the number follows the user's font scale while the
        // band height does not.
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Room above the track for the bubble.
        setPadding(getPaddingLeft(), getPaddingTop() + bubbleSpace, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable thumb = getThumb();
        if (thumb == null) {
            return;
        }
        // The text is rebuilt from the progress on every draw, so a progress change only needs a
        // redraw to show up.
        String text = String.valueOf(getProgress());
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // The thumb's bounds are in the thumb's own drawing space, offset from the view by the
        // left padding minus the thumb offset, so this moves the thumb's centre into view
        // coordinates.
        float cx = getPaddingLeft() - getThumbOffset() + thumb.getBounds().centerX();
        // Half the larger text side plus a sixth of the band; with a 72 px band and 30 by 22 px
        // text this is 15 + 12 = 27 px.
        float radius = Math.max(textBounds.width(), textBounds.height()) / 2f + bubbleSpace / 6f;
        // The top padding already includes the band, so subtracting half of it puts the centre in
        // the middle of the band.
        float cy = getPaddingTop() - bubbleSpace / 2f;
        canvas.drawCircle(cx, cy, radius, bubblePaint);
        // exactCenterY is negative for glyphs above the baseline, so subtracting it moves the
        // baseline down until the glyphs are centred on cy.
        canvas.drawText(text, cx, cy - textBounds.exactCenterY(), textPaint);
    }
}
