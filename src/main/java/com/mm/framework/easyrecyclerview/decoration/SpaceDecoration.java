/*
 * Sets per-item offsets that give grids, staggered grids and linear lists equal gaps.
 * getItemOffsets first asks the layout manager for the span count, the item's column, whether it
 * fills the row, the orientation and whether it sits in the first row. A RecyclerArrayAdapter
 * footer then takes a separate early path, and every other item splits the space across columns
 * and adds it along rows. The setters only store flags, which each call reads afresh.
 */
package com.mm.framework.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Even space between the items of a linear list or a grid, so that all columns stay equally wide.
 * setPaddingEdgeSide(true) also puts the space on the two outer sides, setPaddingStart(true) before
 * the first row, and setPaddingHeaderFooter(true) around the footer of a RecyclerArrayAdapter.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    /**
     * By default the outer edges and the first row are padded and the footer is not.
     */
    private boolean paddingEdgeSide = true;
    private boolean paddingStart = true;
    private boolean paddingHeaderFooter = false;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
    }

    public void setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
        this.paddingHeaderFooter = paddingHeaderFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int spanCount = 1;
        int spanIndex = 0;
        int itemPosition = position;
        boolean vertical = true;
        boolean fullSpan = false;
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            spanCount = glm.getSpanCount();
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = lp.getSpanIndex();
            fullSpan = lp.getSpanSize() == spanCount && spanCount > 1;
            vertical = glm.getOrientation() == GridLayoutManager.VERTICAL;
            // The span group index is the row number, so every cell of the first row gets the
            // leading space; with 3 columns, positions 0, 1 and 2 all map to 0.
            itemPosition = glm.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
        } else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) lm;
            spanCount = sglm.getSpanCount();
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = lp.getSpanIndex();
            fullSpan = lp.isFullSpan();
            vertical = sglm.getOrientation() == StaggeredGridLayoutManager.VERTICAL;
            // No row index is available here, so the first spanCount positions count as the first
            // row and all others as 1; only zero versus non-zero is used below.
            itemPosition = position < spanCount ? 0 : 1;
        } else if (lm instanceof LinearLayoutManager) {
            vertical = ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.VERTICAL;
        }

        // Clamps the -1 a span index reports before it has been assigned.
        spanIndex = Math.max(spanIndex, 0);
        boolean isFooter = adapter instanceof RecyclerArrayAdapter
                && position >= adapter.getItemCount() - 1
                && adapter.getItemViewType(position) != 0;
        // Only the last position with a non-zero view type counts as the footer; it gets no side
        // or trailing space.
        if (isFooter) {
            if (paddingHeaderFooter) {
                if (vertical) {
                    outRect.top = space;
                } else {
                    outRect.left = space;
                }
            }
            return;
        }

        // Across the rows: columns share the gaps so that all cells are equally wide.
        int before;
        int after;
        if (fullSpan) {
            before = paddingEdgeSide ? space : 0;
            after = paddingEdgeSide ? space : 0;
        } else if (paddingEdgeSide) {
            // With space 12 and 3 columns, column 0 gets 12 and 4, column 1 gets 8 and 8, and
            // column 2 gets 4 and 12, so each cell loses 16 and adjacent cells are 4+8 = 12 apart.
            before = space - spanIndex * space / spanCount;
            after = (spanIndex + 1) * space / spanCount;
        } else {
            // Same split without the outer edges: 0 and 8, 4 and 4, 8 and 0, so each cell loses 8
            // and the inner gaps stay 12.
            before = spanIndex * space / spanCount;
            after = space - (spanIndex + 1) * space / spanCount;
        }
        // Along the rows: space after every row, and before the first one if asked.
        int lead = itemPosition == 0 && paddingStart ? space : 0;
        // In a vertical list columns run across, so the split goes left and right and rows stack
        // top to bottom; a horizontal list swaps the axes.
        if (vertical) {
            outRect.left = before;
            outRect.right = after;
            outRect.top = lead;
            outRect.bottom = space;
        } else {
            outRect.top = before;
            outRect.bottom = after;
            outRect.left = lead;
            outRect.right = space;
        }
    }
}
