/*
 * Binds SearchResultActivity's annotated views and clicks by giving target, finder and source to
 * SearchResultActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.brilelio.meichat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchResultActivity_ViewBinder implements ViewBinder<SearchResultActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchResultActivity target, Object source) {
    return new SearchResultActivity_ViewBinding<>(target, finder, source);
  }
}
