/*
 * Clips the normal image drawing to a circle fitted in the padded content box, then strokes an
 * optional ring just inside that circle. The ring width and colour come from XML; a width of 0
 * draws no ring.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.brilelio.meichat.R;

/**
 * ImageView that shows its drawable cut to a circle, with an optional ring around it
 * (civ_border_width, civ_border_color).
 */
public class CircleImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int borderColor = Color.WHITE;
        if (attrs != null) {
            // Passing defStyle lets a theme style supply the border attributes too.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
            borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
            borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, Color.WHITE);
            a.recycle();
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        // Replaces ImageView's default fit-center with center-crop so the picture fills the whole
        // circle; fitCenter set in XML is replaced the same way.
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Radius is half the shorter side of the padded box: a 100×80 view with no padding gives
        // radius 40 at (50, 40).
        float radius = Math.min(w, h) / 2f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // The clip is undone after the image, so the border below is drawn outside it.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            // The stroke is centred on the oval's edge, so it is inset by half its width: width 4
            // at radius 40 gives an oval of radius 38 whose stroke covers 36–40, inside the
            // clipped circle.
            bounds.set(cx - radius + borderWidth / 2f, cy - radius + borderWidth / 2f,
                    cx + radius - borderWidth / 2f, cy + radius - borderWidth / 2f);
            canvas.drawOval(bounds, borderPaint);
        }
    }
}
