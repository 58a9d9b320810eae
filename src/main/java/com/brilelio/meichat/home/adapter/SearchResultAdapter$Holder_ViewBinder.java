/*
 * Creates the binding for a search result row holder, which fills its view fields when built and
 * clears them on unbind.
 */
package com.brilelio.meichat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchResultAdapter$Holder_ViewBinder implements ViewBinder<SearchResultAdapter.Holder> {
  @Override
  public Unbinder bind(Finder finder, SearchResultAdapter.Holder target, Object source) {
    return new SearchResultAdapter$Holder_ViewBinding<>(target, finder, source);
  }
}
