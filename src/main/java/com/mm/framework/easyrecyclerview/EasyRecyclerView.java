/*
 * Builds one list widget from a SwipeRefreshLayout wrapping a RecyclerView, with three inflated
 * state views added over it in the same FrameLayout. The two shorter constructors chain to the
 * three-argument one, which resolves the layouts, assembles the views and ends by showing the
 * list. Callers reach the inner RecyclerView and SwipeRefreshLayout only through the forwarding
 * methods here. Every visibility change goes through the private show routine, so the visible view
 * and the refresh spinner always change together.
 */
package com.mm.framework.easyrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilelio.meichat.R;

/**
 * A RecyclerView inside a pull-to-refresh layout, with three more views stacked over it: a
 * progress view, an empty view and an error view (attributes erv_layout_progress, erv_layout_empty
 * and erv_layout_error, or the plain defaults). showProgress/showEmpty/showError/showRecycler pick
 * the one that is visible; each of them ends a running pull-to-refresh.
 */
public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    /**
     * Created once in the constructor and never replaced; at most one of them is VISIBLE at a
     * time.
     */
    private final View progressView;
    private final View emptyView;
    private final View errorView;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Defaults used when no attributes are passed or an attribute is absent, since
        // getResourceId returns the value given as its fallback.
        int progressLayout = R.layout.layout_easyrecyclerview_progress;
        int emptyLayout = R.layout.layout_easyrecyclerview_empty;
        int errorLayout = R.layout.layout_easyrecyclerview_error;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EasyRecyclerView);
            progressLayout = a.getResourceId(R.styleable.EasyRecyclerView_erv_layout_progress, progressLayout);
            emptyLayout = a.getResourceId(R.styleable.EasyRecyclerView_erv_layout_empty, emptyLayout);
            errorLayout = a.getResourceId(R.styleable.EasyRecyclerView_erv_layout_error, errorLayout);
            // The TypedArray is released once the three ids are read and must not be used after
            // this.
            a.recycle();
        }
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        // Pull-to-refresh stays off until setRefreshListener switches it on, so a pull does
        // nothing while no listener is set.
        swipeRefreshLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setClipToPadding(false);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating against this frame with attachToRoot false gives each view FrameLayout params
        // from its own XML; the addView calls below then attach it.
        progressView = inflater.inflate(progressLayout, this, false);
        emptyView = inflater.inflate(emptyLayout, this, false);
        errorView = inflater.inflate(errorLayout, this, false);
        // Added after the refresh layout, so the state views draw on top of the list.
        addView(progressView);
        addView(emptyView);
        addView(errorView);
        showRecycler();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        // Guards a call that arrives during super(...) in the constructor, before the final
        // recyclerView field has been assigned.
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(enabled);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        // Also hides whichever state view was showing; for example, an adapter set after showError
        // brings the list back.
        showRecycler();
    }

    /** Sets the adapter and shows the progress view until the first showXxx call. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        showProgress();
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    /** Turns pull-to-refresh on: a pull calls the listener. */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // Needed because the constructor disabled the refresh layout.
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshingColorResources(int... colorRes) {
        swipeRefreshLayout.setColorSchemeResources(colorRes);
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void showProgress() {
        show(progressView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    public void showRecycler() {
        show(null);
    }

    /**
     * null stands for the list. Each state view is VISIBLE only when it is the argument, so at
     * most one state view shows; a view that is none of the three hides all three and the list.
     */
    private void show(View shown) {
        swipeRefreshLayout.setRefreshing(false);
        progressView.setVisibility(shown == progressView ? VISIBLE : GONE);
        emptyView.setVisibility(shown == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(shown == errorView ? VISIBLE : GONE);
        // INVISIBLE, not GONE, keeps the list measured and in place while a state view covers it.
        recyclerView.setVisibility(shown == null ? VISIBLE : INVISIBLE);
    }
}
