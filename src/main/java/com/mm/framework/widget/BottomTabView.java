/*
 * Builds a vertical icon-over-title layout in code, reading the title, both icons and both text
 * colours from XML attributes. Every look change goes through setSelected, which the constructor
 * also calls once so the normal look shows from the start.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelio.meichat.R;

/**
 * One tab of the bottom bar: an icon over a title. tabIconNormal/tabIconSelected and
 * tabTextColorNormal/tabTextColorSelected give the two looks; BottomTabsIndicator switches them
 * with setSelected.
 */
public class BottomTabView extends LinearLayout {

    private final ImageView iconView;
    private final TextView titleView;
    /**
     * Either drawable is null when its attribute is missing or the view is made in code.
     */
    private Drawable iconNormal;
    private Drawable iconSelected;
    private int colorNormal = Color.parseColor("#999999");
    private int colorSelected = Color.parseColor("#333333");

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Stays null without attributes, leaving an empty title.
        String title = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomTabView);
            title = a.getString(R.styleable.BottomTabView_tabText);
            iconNormal = a.getDrawable(R.styleable.BottomTabView_tabIconNormal);
            iconSelected = a.getDrawable(R.styleable.BottomTabView_tabIconSelected);
            colorNormal = a.getColor(R.styleable.BottomTabView_tabTextColorNormal, colorNormal);
            colorSelected = a.getColor(R.styleable.BottomTabView_tabTextColorSelected, colorSelected);
            a.recycle();
        }
        iconView = new ImageView(context);
        // The icon box is fixed at 24 dp square whatever the drawable's own size.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(iconView, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Applies the unselected icon and colour right after the child views exist.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // A missing selected icon falls back to the normal one; with neither, the icon view is
        // GONE and the title sits alone in the centre.
        Drawable icon = selected && iconSelected != null ? iconSelected : iconNormal;
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
        titleView.setTextColor(selected ? colorSelected : colorNormal);
    }
}
