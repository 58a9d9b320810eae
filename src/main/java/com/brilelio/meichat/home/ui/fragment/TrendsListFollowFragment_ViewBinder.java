/*
 * Butter Knife view binder: bind creates a TrendsListFollowFragment_ViewBinding that binds the
 * fragment's views from the given source.
 */
package com.brilelio.meichat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendsListFollowFragment_ViewBinder implements ViewBinder<TrendsListFollowFragment> {
  @Override
  public Unbinder bind(Finder finder, TrendsListFollowFragment target, Object source) {
    return new TrendsListFollowFragment_ViewBinding<>(target, finder, source);
  }
}
