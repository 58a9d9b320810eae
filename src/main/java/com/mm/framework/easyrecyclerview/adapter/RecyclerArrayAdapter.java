package com.mm.framework.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter over a list of items, each shown by the BaseViewHolder that OnCreateViewHolder makes,
 * with an optional footer that drives paging:
 * - setMore(layout, listener): the footer shows that layout, and when it comes into view
 *   onLoadMore is called once; addAll (or resumeMore) arms it again.
 * - stopMore(): the footer shows the "no more" layout (setNoMore), or nothing if none is set.
 * - setError(layout[, listener]): the layout shown after a failed load; a tap on it calls
 *   onErrorClick. setNoMore/setError called while a load is running also end that load with
 *   their view.
 * The footer is shown only under at least one item.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnNoMoreListener {
        void onNoMoreShow();

        void onNoMoreClick();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int TYPE_FOOTER = -0x4d4d;

    private static final int STATUS_NONE = 0;
    private static final int STATUS_MORE = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_NOMORE = 3;
    private static final int STATUS_ERROR = 4;

    protected List<T> mObjects;
    private OnItemClickListener itemClickListener;

    private int moreLayout;
    private int noMoreLayout;
    private int errorLayout;
    private OnLoadMoreListener loadMoreListener;
    private OnNoMoreListener noMoreListener;
    private OnErrorListener errorListener;
    private int status = STATUS_NONE;

    /** The context is the screen the list is shown in; rows take theirs from the parent view. */
    public RecyclerArrayAdapter(Context context) {
        this.mObjects = new ArrayList<>();
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    // ----- data -----

    public void addAll(Collection<? extends T> collection) {
        if (collection != null && !collection.isEmpty()) {
            mObjects.addAll(collection);
            if (status == STATUS_LOADING || status == STATUS_ERROR) {
                status = STATUS_MORE;
            }
            notifyDataSetChanged();
        } else if (status == STATUS_LOADING) {
            stopMore();
        }
    }

    public void clear() {
        mObjects.clear();
        if (loadMoreListener != null) {
            status = STATUS_MORE;
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    // ----- footer -----

    public void setMore(@LayoutRes int layout, OnLoadMoreListener listener) {
        moreLayout = layout;
        loadMoreListener = listener;
        status = STATUS_MORE;
        notifyDataSetChanged();
    }

    public void setNoMore(@LayoutRes int layout) {
        setNoMore(layout, noMoreListener);
    }

    public void setNoMore(@LayoutRes int layout, OnNoMoreListener listener) {
        noMoreLayout = layout;
        noMoreListener = listener;
        if (status == STATUS_LOADING) {
            stopMore();
        }
    }

    public void setError(@LayoutRes int layout) {
        setError(layout, errorListener);
    }

    public void setError(@LayoutRes int layout, OnErrorListener listener) {
        errorLayout = layout;
        errorListener = listener;
        if (status == STATUS_LOADING) {
            pauseMore();
        }
    }

    /** Ends paging: the footer shows the "no more" view, if any. */
    public void stopMore() {
        status = noMoreLayout != 0 ? STATUS_NOMORE : STATUS_NONE;
        notifyDataSetChanged();
    }

    /** A load failed: the footer shows the error view, if any. */
    public void pauseMore() {
        status = errorLayout != 0 ? STATUS_ERROR : STATUS_NONE;
        notifyDataSetChanged();
    }

    /** Arms the footer again, so the next time it shows onLoadMore is called. */
    public void resumeMore() {
        if (loadMoreListener != null) {
            status = STATUS_MORE;
            notifyDataSetChanged();
        }
    }

    private int footerLayout() {
        switch (status) {
            case STATUS_MORE:
            case STATUS_LOADING:
                return moreLayout;
            case STATUS_NOMORE:
                return noMoreLayout;
            case STATUS_ERROR:
                return errorLayout;
            default:
                return 0;
        }
    }

    /** The footer shows below the items only; an empty list has none. */
    private boolean hasFooter() {
        return !mObjects.isEmpty() && footerLayout() != 0;
    }

    // ----- RecyclerView.Adapter -----

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= mObjects.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterHolder(this, frame);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION && position < mObjects.size()) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind();
            return;
        }
        holder.setData(getItem(position));
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The footer spans all columns of a staggered grid.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (holder instanceof FooterHolder && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    /** Span lookup for a GridLayoutManager of maxCount columns: the footer takes the whole row. */
    public GridLayoutManager.SpanSizeLookup obtainGridSpanSizeLookUp(final int maxCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position >= mObjects.size() ? maxCount : 1;
            }
        };
    }

    private static class FooterHolder extends BaseViewHolder<Object> {
        private final RecyclerArrayAdapter<?> adapter;
        private int shownLayout;

        FooterHolder(RecyclerArrayAdapter<?> adapter, FrameLayout frame) {
            super(frame);
            this.adapter = adapter;
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.status == STATUS_NOMORE && adapter.noMoreListener != null) {
                        adapter.noMoreListener.onNoMoreClick();
                    } else if (adapter.status == STATUS_ERROR && adapter.errorListener != null) {
                        adapter.errorListener.onErrorClick();
                    }
                }
            });
        }

        void bind() {
            FrameLayout frame = (FrameLayout) itemView;
            int layout = adapter.footerLayout();
            if (layout != shownLayout) {
                frame.removeAllViews();
                if (layout != 0) {
                    LayoutInflater.from(frame.getContext()).inflate(layout, frame, true);
                }
                shownLayout = layout;
            }
            // Listeners run after the bind, since they may change the adapter.
            final int shownStatus = adapter.status;
            if (shownStatus == STATUS_MORE) {
                adapter.status = STATUS_LOADING;
            }
            frame.post(new Runnable() {
                @Override
                public void run() {
                    if (shownStatus == STATUS_MORE && adapter.loadMoreListener != null) {
                        adapter.loadMoreListener.onLoadMore();
                    } else if (shownStatus == STATUS_NOMORE && adapter.noMoreListener != null) {
                        adapter.noMoreListener.onNoMoreShow();
                    } else if (shownStatus == STATUS_ERROR && adapter.errorListener != null) {
                        adapter.errorListener.onErrorShow();
                    }
                }
            });
        }
    }
}
