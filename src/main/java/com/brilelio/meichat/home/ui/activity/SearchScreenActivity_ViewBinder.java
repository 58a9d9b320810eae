/*
 * Binds SearchScreenActivity's annotated views and clicks by giving target, finder and source to
 * SearchScreenActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.brilelio.meichat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchScreenActivity_ViewBinder implements ViewBinder<SearchScreenActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchScreenActivity target, Object source) {
    return new SearchScreenActivity_ViewBinding<>(target, finder, source);
  }
}
