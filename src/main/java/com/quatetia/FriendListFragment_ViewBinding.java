/*
 * Wires a FriendListFragment's refresh layout, list and empty-state text to its fields by view id.
 * Binding fails at once if a view is missing or has the wrong type. unbind later clears those
 * fields and drops the held target.
 */
package com.quatetia;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class FriendListFragment_ViewBinding<T extends FriendListFragment> implements Unbinder {
  protected T target;

  public FriendListFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.friend_list_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.friend_list_recycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.friend_list_empty, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target also marks whether the views are bound: once unbind nulls it, a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;

    this.target = null;
  }
}
