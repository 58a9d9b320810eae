/*
 * Binds the fragment's empty-state views, refresh layout and recycler view by id when it is
 * constructed, and fails if any required view is absent. On unbind it clears each bound field
 * again. The target reference is held only between the two calls, so unbind can run once.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class MainBottomFragment_ViewBinding<T extends MainBottomFragment> implements Unbinder {
  protected T target;

  public MainBottomFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup puts the field name in its message, so a missing id reports which binding
    // failed.
    target.emptyWrap = finder.findRequiredView(source, R.id.emptyWrap, "field 'emptyWrap'");
    target.openLocation = finder.findRequiredView(source, R.id.openLocation, "field 'openLocation'");
    target.emptyIv = finder.findRequiredViewAsType(source, R.id.emptyIv, "field 'emptyIv'", ImageView.class);
    target.emptyText = finder.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.main_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.main_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyWrap = null;
    target.openLocation = null;
    target.emptyIv = null;
    target.emptyText = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
