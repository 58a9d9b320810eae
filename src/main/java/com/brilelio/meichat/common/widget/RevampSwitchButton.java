package com.brilelio.meichat.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch drawn as a rounded track with a round knob: the knob sits right on a coloured track
 * when checked and left on a grey one when not. A tap toggles it and calls the
 * OnCheckedChangeListener like any CompoundButton.
 */
public class RevampSwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final int defaultWidth;
    private final int defaultHeight;

    public RevampSwitchButton(Context context) {
        this(context, null);
    }

    public RevampSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        defaultWidth = (int) (46 * density);
        defaultHeight = (int) (26 * density);
        setButtonDrawable(null);
        setBackground(null);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultWidth, widthMeasureSpec), resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2f;
        track.set(left, top, left + w, top + h);
        paint.setColor(isChecked() ? Color.parseColor("#ff5a8c") : Color.parseColor("#dddddd"));
        canvas.drawRoundRect(track, radius, radius, paint);
        float inset = h * 0.1f;
        float cx = isChecked() ? left + w - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, radius - inset, paint);
    }
}
