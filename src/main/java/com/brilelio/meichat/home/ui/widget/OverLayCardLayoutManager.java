package com.brilelio.meichat.home.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays the items of a RecyclerView out as a stack of cards, all centred: the last item is the top
 * card, and up to MAX_SHOW_COUNT cards under it peek out below, each a little smaller and lower
 * than the one above. RenRenCallback swipes the top card away.
 */
public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    /** Cards drawn: the top one and the ones that peek out under it. */
    static final int MAX_SHOW_COUNT = 4;
    /** Each lower card is this much smaller ... */
    static final float SCALE_GAP = 0.05f;
    /** ... and this many dp lower. */
    static final int TRANS_Y_GAP_DP = 12;

    private final int transYGap;

    public OverLayCardLayoutManager(Context context) {
        transYGap = (int) (TRANS_Y_GAP_DP * context.getResources().getDisplayMetrics().density);
    }

    int getTransYGap() {
        return transYGap;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount < 1) {
            return;
        }
        int bottomPosition = Math.max(itemCount - MAX_SHOW_COUNT, 0);
        for (int position = bottomPosition; position < itemCount; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view),
                    heightSpace / 2 + getDecoratedMeasuredHeight(view));
            // level 0 is the top card.
            int level = itemCount - 1 - position;
            view.setScaleX(1 - SCALE_GAP * level);
            view.setScaleY(1 - SCALE_GAP * level);
            view.setTranslationY(transYGap * level);
            // A card that was swiped and comes back into the stack starts straight.
            view.setTranslationX(0);
            view.setRotation(0);
        }
    }
}
