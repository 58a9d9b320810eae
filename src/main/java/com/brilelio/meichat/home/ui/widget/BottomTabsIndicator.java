package com.brilelio.meichat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home package's name for the bottom tab bar; the bar itself is
 * com.mm.framework.widget.BottomTabsIndicator.
 */
public class BottomTabsIndicator extends com.mm.framework.widget.BottomTabsIndicator {

    public BottomTabsIndicator(Context context) {
        super(context);
    }

    public BottomTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
