// Stand-in for the kelin banner library (com.kelin.banner.view.BannerView): shows its entries one at a time, turning to the next every few seconds.
package com.kelin.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.kelin.banner.BannerEntry;

import java.util.List;

/**
 * Pages change only on the timer here, with no swipe and no animation, unlike the library's
 * BannerView, which is a ViewPager the user can swipe.
 */
public class BannerView extends FrameLayout {

    private static final long INTERVAL_MS = 3000;

    private int current;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) {
                show((current + 1) % getChildCount());
                postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Replaces the pages with one view per entry and starts turning them from the first. */
    public void setEntries(List<? extends BannerEntry> entries) {
        removeCallbacks(turnPage);
        removeAllViews();
        if (entries != null) {
            for (BannerEntry entry : entries) {
                addView(entry.onCreateView(this), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        show(0);
        postDelayed(turnPage, INTERVAL_MS);
    }

    private void show(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(turnPage);
        postDelayed(turnPage, INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
