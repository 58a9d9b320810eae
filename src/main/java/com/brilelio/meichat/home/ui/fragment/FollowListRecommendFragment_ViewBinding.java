/*
 * Binds FollowListRecommendFragment's list and its pull-to-refresh layout to the recyclerView and
 * refresh_layout views of source, all inside the constructor. unbind nulls both fields and then
 * the target, so it can succeed only once.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class FollowListRecommendFragment_ViewBinding<T extends FollowListRecommendFragment> implements Unbinder {
  protected T target;

  public FollowListRecommendFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A lookup fails with an error naming the quoted field when the id is missing or the view has
    // another type.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
