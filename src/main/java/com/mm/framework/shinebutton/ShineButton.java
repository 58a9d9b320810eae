/*
 * Tints the icon through a colour filter chosen by the checked flag, and on a click toggles that
 * flag before the normal click handling runs. A change to checked by click starts a 500 ms
 * animator; its single value drives both a scale pulse of the view and shineProgress, which onDraw
 * reads to paint the rays. setChecked(boolean) changes the state without animating. Each state
 * change cancels any running animation first.
 */
package com.mm.framework.shinebutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.brilelio.meichat.R;

/**
 * Like button: an icon (android:src) tinted btn_color when unchecked and btn_fill_color when
 * checked. A tap checks or unchecks it before the click listener runs; turning it on plays a short
 * burst of rays around the icon.
 */
public class ShineButton extends AppCompatImageView {

    private static final int RAYS = 8;

    private final Paint rayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = Color.parseColor("#cccccc");
    private int fillColor = Color.parseColor("#ff5a8c");
    private boolean checked;
    /**
     * Ray progress from 0 to 1; any negative value means no rays, so onDraw paints only the icon.
     */
    private float shineProgress = -1f;
    private ValueAnimator animator;

    public ShineButton(Context context) {
        this(context, null);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShineButton);
            normalColor = a.getColor(R.styleable.ShineButton_btn_color, normalColor);
            fillColor = a.getColor(R.styleable.ShineButton_btn_fill_color, fillColor);
            a.recycle();
        }
        rayPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        rayPaint.setStrokeCap(Paint.Cap.ROUND);
        setClickable(true);
        applyColor();
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /**
     * animate is true only from performClick, so checks made from code never pulse or shine.
     */
    private void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        applyColor();
        // A cancelled animator stops at whatever scale it last set, so the scale is put back to 1
        // by hand.
        if (animator != null) {
            animator.cancel();
            setScaleX(1f);
            setScaleY(1f);
        }
        shineProgress = -1f;
        if (checked && animate) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // The last frame, value 1, maps to -1 so the rays are gone once the animation
                    // ends instead of leaving a faint final frame.
                    shineProgress = value >= 1f ? -1f : value;
                    // Grows and shrinks along half a sine wave: value 0 and 1 give scale 1, value
                    // 0.5 gives sin(π/2)=1, so scale 1.2.
                    float scale = 1f + 0.2f * (float) Math.sin(Math.PI * value);
                    setScaleX(scale);
                    setScaleY(scale);
                    invalidate();
                }
            });
            animator.start();
        }
        invalidate();
    }

    @Override
    public boolean performClick() {
        // Toggled before super.performClick, so a click listener already reads the new state.
        setChecked(!checked, true);
        return super.performClick();
    }

    private void applyColor() {
        setColorFilter(checked ? fillColor : normalColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shineProgress < 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Rays move out and shorten as progress grows: in a 100×100 view (half-size 50) progress 0
        // gives inner 25, outer 40, alpha 255; progress 0.5 gives inner 37.5, outer 45, alpha 127.
        float inner = Math.min(cx, cy) * (0.5f + 0.5f * shineProgress);
        float outer = inner + Math.min(cx, cy) * 0.3f * (1 - shineProgress);
        rayPaint.setColor(fillColor);
        rayPaint.setAlpha((int) (255 * (1 - shineProgress)));
        for (int i = 0; i < RAYS; i++) {
            // Eight rays spaced 45° apart, starting at the right and going clockwise in screen
            // coordinates.
            double angle = 2 * Math.PI * i / RAYS;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            canvas.drawLine(cx + cos * inner, cy + sin * inner, cx + cos * outer, cy + sin * outer, rayPaint);
        }
    }
}
