/*
 * Binds MainBottomManFollowFragment's list and refresh layout, found by the main_recycler and
 * main_refresh ids in source, as soon as it is constructed. unbind empties both fields and drops
 * the target, and calling it again throws.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class MainBottomManFollowFragment_ViewBinding<T extends MainBottomManFollowFragment> implements Unbinder {
  protected T target;

  public MainBottomManFollowFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.main_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.main_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target is the only sign that unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
