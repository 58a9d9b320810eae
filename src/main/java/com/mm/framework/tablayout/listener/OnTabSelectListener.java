package com.mm.framework.tablayout.listener;

/**
 * Hears taps on the tabs of a CommonTabLayout: onTabSelect when another tab is chosen,
 * onTabReselect when the current one is tapped again.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
