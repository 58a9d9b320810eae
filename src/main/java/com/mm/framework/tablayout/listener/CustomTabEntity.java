package com.mm.framework.tablayout.listener;

/**
 * One tab of a CommonTabLayout: its title and its icons (drawable ids, 0 for none).
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
