/*
 * Each draw rebuilds one clip path from the view's current size and the chosen type. It clips the
 * canvas to that path, lets the image draw inside it, and then restores the canvas. setType
 * redraws only when the type actually changes.
 */
package com.brilelio.meichat.home.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView cut to a circle (TYPE_CIRCLE, the default) or to a rectangle with rounded corners
 * (TYPE_ROUND, corners of 10dp), chosen with setType.
 */
public class RoundImageView extends AppCompatImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    /**
     * Reused on every draw and reset first, so no path is created per frame.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final float cornerRadius;
    /**
     * Any value other than TYPE_ROUND draws the circle.
     */
    private int type = TYPE_CIRCLE;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10dp in pixels. For example, density 3 gives 30px.
        cornerRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * A call with the current type does nothing.
     */
    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset so the old shape is not added to again after the size or type changes.
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        if (type == TYPE_ROUND) {
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        } else {
            // The circle uses the shorter side. For example, a 120×80 view gets radius 40 centred
            // at (60, 40), and the wider sides are cut off.
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        }
        // The saved state is restored after drawing, so the clip only applies to this view's own
        // drawing.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
