/*
 * Builds a horizontal strip of TextView tabs plus one indicator bar from a title list, and keeps
 * one selected index that drives both the tab styling and the bar position. setTitleList creates
 * the views and starts with nothing selected. select restyles every tab and requests layout, and
 * onLayout then places the bar under the tab at the selected index. onMeasure sizes the strip as
 * the sum of tab widths by the tallest tab plus twice the bar height.
 */
package com.brilelio.meichat.home.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs, each as wide as its title, with a short bar under the selected one. The
 * selected title is drawn larger, darker and bold. A tap on a tab selects it and tells every
 * OnScaleTabSelectedListener (last position, new position); setDefaultSelectPosition and
 * selectPosition select a tab from code without telling them.
 */
public class ScaleTabLayout extends ViewGroup {

    /**
     * lastPosition is -1 when the tap makes the first selection since setTitleList, and equals
     * currentPosition when the selected tab is tapped again.
     */
    public interface OnScaleTabSelectedListener {
        void onScaleTabSelected(int lastPosition, int currentPosition);
    }

    /**
     * Applied through view scale, which leaves the measured width alone, so the selected tab grows
     * around its centre without moving its neighbours.
     */
    private static final float SELECTED_SCALE = 1.25f;

    private ArrayList<TextView> mViewList = new ArrayList<>();
    private View mIndicatorView;
    private final List<OnScaleTabSelectedListener> listeners = new ArrayList<>();
    private final int tabPadding;
    private final int indicatorWidth;
    private final int indicatorHeight;
    /**
     * -1 or any negative value means no tab is selected; onLayout draws the bar only under the tab
     * whose index equals this.
     */
    private int selected = -1;

    public ScaleTabLayout(Context context) {
        this(context, null);
    }

    public ScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are fixed at construction from screen density; at density 2 the tabs get 24 px
        // side padding and the bar is 32 by 6 px.
        tabPadding = (int) (12 * density);
        indicatorWidth = (int) (16 * density);
        indicatorHeight = (int) (3 * density);
    }

    /** Replaces the tabs with one per title; no tab is selected until one is chosen. */
    public void setTitleList(List<String> titles) {
        for (TextView tv : mViewList) {
            removeView(tv);
        }
        mViewList.clear();
        if (mIndicatorView != null) {
            removeView(mIndicatorView);
            mIndicatorView = null;
        }
        selected = -1;
        if (titles == null || titles.isEmpty()) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(tabPadding, 0, tabPadding, 0);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // last is read before select overwrites selected, so listeners receive the
                    // index that was selected before the tap.
                    int last = selected;
                    select(position);
                    // Listeners are iterated over a copy, so one may add another listener from
                    // inside its callback without disturbing this loop.
                    for (OnScaleTabSelectedListener listener : new ArrayList<>(listeners)) {
                        listener.onScaleTabSelected(last, position);
                    }
                }
            });
            addView(tv);
            mViewList.add(tv);
        }
        mIndicatorView = new View(getContext());
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(Color.parseColor("#ff5a8c"));
        bar.setCornerRadius(indicatorHeight / 2f);
        mIndicatorView.setBackground(bar);
        addView(mIndicatorView);
        select(-1);
    }

    public ArrayList<TextView> getmViewList() {
        return mViewList;
    }

    /**
     * Tabs in a list given here are still restyled by select, but any that are not children of
     * this layout are skipped by onMeasure and onLayout and take no width.
     */
    public void setmViewList(ArrayList<TextView> viewList) {
        mViewList = viewList;
    }

    public View getmIndicatorView() {
        return mIndicatorView;
    }

    public void setDefaultSelectPosition(int position) {
        select(position);
    }

    public void selectPosition(int position) {
        select(position);
    }

    public void addOnScaleTabSelectedListener(OnScaleTabSelectedListener listener) {
        listeners.add(listener);
    }

    private void select(int position) {
        // Only too-large indexes are ignored; a negative one is stored, clears every tab's
        // selected look and hides the bar.
        if (position >= mViewList.size()) {
            return;
        }
        selected = position;
        for (int i = 0; i < mViewList.size(); i++) {
            TextView tv = mViewList.get(i);
            boolean isSelected = i == position;
            tv.setTextColor(isSelected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            tv.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tv.setScaleX(isSelected ? SELECTED_SCALE : 1f);
            tv.setScaleY(isSelected ? SELECTED_SCALE : 1f);
        }
        if (mIndicatorView != null) {
            mIndicatorView.setVisibility(position >= 0 ? VISIBLE : INVISIBLE);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        int height = 0;
        // When the height is bounded, exact or at most, each tab may use at most that height minus
        // the bar, so 60 px with a 6 px bar leaves 54 px; an unbounded height measures tabs
        // freely.
        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - indicatorHeight), MeasureSpec.AT_MOST);
        for (TextView tv : mViewList) {
            if (tv.getParent() != this) {
                continue;
            }
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            width += tv.getMeasuredWidth();
            height = Math.max(height, tv.getMeasuredHeight());
        }
        if (mIndicatorView != null) {
            mIndicatorView.measure(MeasureSpec.makeMeasureSpec(indicatorWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(indicatorHeight, MeasureSpec.EXACTLY));
        }
        // Room for the bar is added twice before resolveSize applies the parent's limit; with 40
        // px tabs, a 6 px bar and no padding the wanted height is 52 px.
        height += indicatorHeight * 2;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // Tabs end one bar height above the bottom padding and the bar fills the strip below them;
        // for a measured height of 52 px with a 6 px bar, tabs span 0 to 46 and the bar 46 to 52.
        int bottom = getMeasuredHeight() - getPaddingBottom() - indicatorHeight;
        for (int i = 0; i < mViewList.size(); i++) {
            TextView tv = mViewList.get(i);
            if (tv.getParent() != this) {
                continue;
            }
            tv.layout(left, getPaddingTop(), left + tv.getMeasuredWidth(), bottom);
            if (i == selected && mIndicatorView != null) {
                // The bar is centred on the tab: a tab from 0 to 100 with a 32 px bar gives a bar
                // from 34 to 66.
                int center = left + tv.getMeasuredWidth() / 2;
                mIndicatorView.layout(center - indicatorWidth / 2, bottom, center + indicatorWidth / 2, bottom + indicatorHeight);
            }
            left += tv.getMeasuredWidth();
        }
    }
}
