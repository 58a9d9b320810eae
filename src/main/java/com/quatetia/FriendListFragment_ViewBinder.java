/*
 * Lets ButterKnife bind a FriendListFragment: bind hands target, finder and source to a new
 * FriendListFragment_ViewBinding, returned as the Unbinder.
 */
package com.quatetia;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendListFragment_ViewBinder implements ViewBinder<FriendListFragment> {
  @Override
  public Unbinder bind(Finder finder, FriendListFragment target, Object source) {
    return new FriendListFragment_ViewBinding<>(target, finder, source);
  }
}
