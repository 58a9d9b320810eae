package com.brilelio.meichat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.brilelio.meichat.home.entity.GiftFloatBean;

/**
 * The call screens' gift marquee: the recent gift sends slide across one after another, the same
 * way as on the home screen (HomeNoticeView, which already holds a gift_float_layout row).
 */
public class GiftFloatView extends HomeNoticeView {

    public GiftFloatView(Context context) {
        super(context);
    }

    public GiftFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Queues the sends in data. view is a gift_float_layout row made by the caller; this view
     * shows the sends in its own row of that layout.
     */
    public void addViews(View view, GiftFloatBean data) {
        if (data != null) {
            addList(data.getData());
        }
    }
}
