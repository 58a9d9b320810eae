/*
 * Watches a RecyclerView's scrolling for two things. First, it reports to OnScrollListener how far
 * item 0 has moved off the top, as a fraction from 0 to 1 of maxDistance, and whether the list is
 * at its top. Second, when scrolling stops with the last item visible, it reports once through
 * ScrollListener.LoadMore. The loadMore flag latches on that report and blocks further ones until
 * setFinish is called, so callers must call it when their load completes; setLoadEnable(false)
 * turns the trigger off.
 */
package com.brilelio.meichat.home.ui.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class RecyclerListener extends RecyclerView.OnScrollListener {
    private RecyclerListener.OnScrollListener onScrollListener;
    private RecyclerListener.ScrollListener scrollListener;
    /**
     * True while a load is counted as running; set when LoadMore fires or by setLoad, and cleared
     * only by setFinish.
     */
    private boolean loadMore = false;
    private boolean loadEnable = true;
    /**
     * The pixel offset of item 0 that maps to a fraction of 1.
     */
    private float maxDistance = 100;

    public interface OnScrollListener {
        //滑动距离
        void OnDistance(float distance);

        //是否滑动到 头部距离
        void OnCanScroll(boolean canScroll);
    }

    public interface ScrollListener {
        void LoadMore();
    }

    public RecyclerListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public RecyclerListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setMaxDiatance(float max) {
        maxDistance = max;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        //是否能滚动到头部 不允许继续滚动
        if (onScrollListener != null) {
            // canScrollVertically(-1) is false at the very top, so OnCanScroll(true) means the
            // list is at its top; this is reported on every state change.
            onScrollListener.OnCanScroll(!recyclerView.canScrollVertically(-1));
        }
        //RecyclerView的LayoutManager
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int totalItemCount = layoutManager.getItemCount();
            //最后一个可见项的position
            int lastVisibleItem = 0;
            // GridLayoutManager extends LinearLayoutManager, so the next branch would catch it
            // too; any other manager leaves lastVisibleItem at 0.
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof LinearLayoutManager) {
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                //因为StaggeredGridLayoutManager的特殊性可能导致最后显示的item存在多个，所以这里取到的是一个数组
                //得到这个数组后再取到数组中position值最大的那个就是最后显示的position值了
                int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                // Takes the largest position across spans, for example [17, 18] gives 18.
                if (lastPositions != null && lastPositions.length != 0) {
                    lastVisibleItem = 0;
                    for (int lastPosition : lastPositions) {
                        if (lastPosition > lastVisibleItem) {
                            lastVisibleItem = lastPosition;
                        }
                    }
                }
            }
            //判断是否到底部
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !loadMore
                    && loadEnable && (lastVisibleItem + 1) == totalItemCount) {
                // Latched even without a scrollListener. Example: 20 items with last visible
                // position 19 gives 19 + 1 == 20, so it fires once when scrolling goes idle.
                loadMore = true;
                if (scrollListener != null) {
                    scrollListener.LoadMore();
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //RecyclerView的LayoutManager
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            //获取 第一项view的偏移量
            View topView = layoutManager.findViewByPosition(0);
            if (onScrollListener != null) {
                int distance;
                if (topView != null) {
                    // distance is how many pixels item 0's top has moved above the list's top
                    // edge.
                    distance = -topView.getTop();
                    if (distance == 0) {
                        //第一项没有偏移
                        onScrollListener.OnDistance(0);
                    } else if (distance > 0 && distance < maxDistance) {
                        //偏移未超过最大距离-计算比例
                        float pr = distance / maxDistance;
                        // An int divided by a float gives a float: with maxDistance 100 and
                        // distance 40, pr is 0.4.
                        onScrollListener.OnDistance(pr);
                    } else {
                        //偏移超过最大距离
                        onScrollListener.OnDistance(1);
                    }
                } else {
                    //第一项已不在布局中
                    onScrollListener.OnDistance(1);
                }

            }
        }
    }

    /**
     * Must be called after a load finishes, or LoadMore never fires again.
     */
    public void setFinish() {
        loadMore = false;
    }

    public void setLoad() {
        loadMore = true;
    }

    public void setLoadEnable(boolean enable) {
        this.loadEnable = enable;
    }
}
