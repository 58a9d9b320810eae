/*
 * Fills TrendsListFollowFragment's refresh layout and list fields from the inflated views and sets
 * them back to null in unbind. The binding holds the target until unbind, and a second unbind
 * throws.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class TrendsListFollowFragment_ViewBinding<T extends TrendsListFollowFragment> implements Unbinder {
  protected T target;

  public TrendsListFollowFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the view with that id is missing or has another type.
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.fragment_trends_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.fragment_trends_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.recyclerView = null;

    // Dropping the target makes any later unbind throw.
    this.target = null;
  }
}
