/*
 * Collects its BottomTabView children once inflation ends, numbering them in order and making each
 * tap call setCurrentTab. With a ViewPager attached, a tap on another tab moves the pager, and the
 * pager's page-change callback does the selecting; without one the tap selects directly. select is
 * the single place that updates the tab looks and the current index, and it tells the listener
 * only when the index really changes.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar. Its BottomTabView children are the tabs, in order: tapping one selects it and
 * shows the matching page of the ViewPager given to setViewPager; turning the pager selects the
 * matching tab. An OnTabSelectedListener hears each selection.
 */
public class BottomTabsIndicator extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private final List<BottomTabView> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private OnTabSelectedListener listener;
    /**
     * -1 until a first selection; getCurrentTab returns it as is.
     */
    private int current = -1;

    public BottomTabsIndicator(Context context) {
        this(context, null);
    }

    public BottomTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Children from XML exist only from here on, so tabs can be collected.
        super.onFinishInflate();
        collectTabs();
    }

    private void collectTabs() {
        tabs.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomTabView) {
                // Counts only BottomTabView children, so other views in the bar don't shift tab
                // numbers.
                final int index = tabs.size();
                tabs.add((BottomTabView) child);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentTab(index);
                    }
                });
            }
        }
        if (!tabs.isEmpty()) {
            // Keeps an earlier selection, clamped to the last tab, or else picks the first,
            // without telling the listener: current 4 with 3 tabs selects tab 2.
            select(current < 0 ? 0 : Math.min(current, tabs.size() - 1), false);
        }
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Tabs are collected here too when the bar is given a pager before inflation has filled
        // it.
        if (tabs.isEmpty()) {
            collectTabs();
        }
        // Each call adds a further page-change listener to the pager.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position, true);
            }
        });
        // Matches the tabs to the pager's current page without telling the listener.
        select(pager.getCurrentItem(), false);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        // When the pager shows another page it is moved first, and its page-change callback
        // selects the tab and tells the listener.
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            // onPageSelected does the selecting.
            viewPager.setCurrentItem(position, false);
        } else {
            select(position, true);
        }
    }

    public int getCurrentTab() {
        return current;
    }

    private void select(int position, boolean notify) {
        // Positions without a tab are ignored, e.g. a pager with more pages than tabs.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
        // A repeated selection of the current tab updates the looks again but does not reach the
        // listener.
        boolean changed = position != current;
        current = position;
        if (notify && changed && listener != null) {
            listener.onTabSelected(position);
        }
    }
}
