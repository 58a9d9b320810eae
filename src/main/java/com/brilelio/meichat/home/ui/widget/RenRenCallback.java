package com.brilelio.meichat.home.ui.widget;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * ItemTouchHelper callback for a card stack laid out by OverLayCardLayoutManager: only the top card
 * (the last item) can be dragged; while it moves it tilts, and the cards under it grow towards the
 * place of the card above. Once it is thrown out of the stack, onSwiped tells the listener its
 * adapter position and direction; the listener decides what happens to the data.
 */
public class RenRenCallback extends ItemTouchHelper.SimpleCallback {

    public interface OnSwipeListener {
        void onSwiped(int adapterPosition, int direction);

        /** moveFraction runs from 0 (card in place) to 1 (card a full width away). */
        void onSwipeTo(RecyclerView.ViewHolder viewHolder, float moveFraction);
    }

    private static final float MAX_ROTATION = 15f;

    private OnSwipeListener swipeListener;

    public RenRenCallback() {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN);
    }

    public void setSwipeListener(OnSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        boolean isTop = adapter != null && viewHolder.getAdapterPosition() == adapter.getItemCount() - 1;
        return isTop ? super.getMovementFlags(recyclerView, viewHolder) : 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (swipeListener != null) {
            swipeListener.onSwiped(viewHolder.getAdapterPosition(), direction);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
        if (threshold <= 0) {
            return;
        }
        float distance = (float) Math.sqrt(dX * dX + dY * dY);
        float fraction = Math.min(distance / threshold, 1f);
        viewHolder.itemView.setRotation(MAX_ROTATION * Math.max(-1f, Math.min(1f, dX / threshold)));

        int transYGap = recyclerView.getLayoutManager() instanceof OverLayCardLayoutManager
                ? ((OverLayCardLayoutManager) recyclerView.getLayoutManager()).getTransYGap() : 0;
        int childCount = recyclerView.getChildCount();
        // The children are in stack order, so the last child is the top card being dragged.
        for (int i = 0; i < childCount - 1; i++) {
            int level = childCount - 1 - i;
            float scale = 1 - OverLayCardLayoutManager.SCALE_GAP * (level - fraction);
            android.view.View child = recyclerView.getChildAt(i);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationY(transYGap * (level - fraction));
        }
        if (swipeListener != null) {
            swipeListener.onSwipeTo(viewHolder, fraction);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setRotation(0);
    }
}
