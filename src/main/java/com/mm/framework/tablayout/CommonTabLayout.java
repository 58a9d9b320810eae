/*
 * Builds one child tab view per entity in setTabData and keeps its title and icon views in lists
 * that share the entity's index. Clicks, setCurrentTab and setTabData all end in updateTabs, which
 * recolours titles, swaps icons and invalidates so onDraw moves the indicator under the current
 * tab. Listener calls come only from taps, after the selection has changed.
 */
package com.mm.framework.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equally wide tabs built from CustomTabEntity items, each a title with an optional icon
 * beside it, and a line under the current tab. tl_textSelectColor, tl_textUnselectColor and
 * tl_indicator_color set the colours.
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * entities, titles and icons always hold the same count in the same order; updateTabs and
     * onDraw index all three with one position.
     */
    private final List<CustomTabEntity> entities = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private int selectColor = Color.parseColor("#333333");
    private int unselectColor = Color.parseColor("#999999");
    /**
     * setTabData keeps this value, so replacing the data leaves the same position selected; if the
     * new list is shorter, no title matches it and onDraw draws no line.
     */
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A LinearLayout skips its own onDraw by default; without this the indicator line would
        // never be painted.
        setWillNotDraw(false);
        int indicatorColor = Color.parseColor("#ff5a8c");
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTabLayout);
            selectColor = a.getColor(R.styleable.CommonTabLayout_tl_textSelectColor, selectColor);
            unselectColor = a.getColor(R.styleable.CommonTabLayout_tl_textUnselectColor, unselectColor);
            indicatorColor = a.getColor(R.styleable.CommonTabLayout_tl_indicator_color, indicatorColor);
            a.recycle();
        }
        indicatorPaint.setColor(indicatorColor);
        // 2 dp in pixels, e.g. 6 px at density 3; onDraw also uses it for the line's minimum
        // width.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    /**
     * Rebuilds every tab view from scratch; icons from the previous data are dropped with the old
     * views.
     */
    public void setTabData(List<CustomTabEntity> tabEntities) {
        entities.clear();
        entities.addAll(tabEntities);
        removeAllViews();
        titles.clear();
        icons.clear();
        for (int i = 0; i < entities.size(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(HORIZONTAL);
            tab.setGravity(Gravity.CENTER);
            TextView title = new TextView(getContext());
            title.setText(entities.get(i).getTabTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            ImageView icon = new ImageView(getContext());
            // An icon view is added for every tab, even when the entity has no icons; updateTabs
            // then sets it empty.
            tab.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the current tab only reports a reselect; another tab is selected
                    // first, then reported, so the listener sees the new current tab.
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            titles.add(title);
            icons.add(icon);
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        // Positions outside the data are ignored, and nothing is reported to the listener here in
        // any case.
        if (position < 0 || position >= entities.size()) {
            return;
        }
        currentTab = position;
        updateTabs();
    }

    /** The icon view of tab position; it sits in the tab's horizontal LinearLayout. */
    public ImageView getIconView(int position) {
        // Throws IndexOutOfBoundsException for a position without a tab, including before
        // setTabData.
        return icons.get(position);
    }

    private void updateTabs() {
        for (int i = 0; i < titles.size(); i++) {
            boolean selected = i == currentTab;
            titles.get(i).setTextColor(selected ? selectColor : unselectColor);
            CustomTabEntity entity = entities.get(i);
            // An id of 0 means no icon, so the view is cleared instead of loading a resource.
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            if (iconRes != 0) {
                icons.get(i).setImageResource(iconRes);
            } else {
                icons.get(i).setImageDrawable(null);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentTab < getChildCount()) {
            View tab = getChildAt(currentTab);
            TextView title = titles.get(currentTab);
            // The line is as wide as the title, but at least eight line-heights: with a 6 px line
            // and a 120 px title it is 120 px, with a 30 px title it is 48 px.
            int width = Math.max(title.getWidth(), indicatorHeight * 8);
            // Centred on the tab cell, not on the title, using the cell's edges in this layout's
            // coordinates.
            int center = (tab.getLeft() + tab.getRight()) / 2;
            canvas.drawRect(center - width / 2f, getHeight() - indicatorHeight, center + width / 2f, getHeight(), indicatorPaint);
        }
    }
}
