/*
 * Creates the binding for the load-more footer holder. Building it fills the progress bar and
 * label fields, and its unbind clears them.
 */
package com.brilelio.meichat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchResultAdapter$LoadMoreViewHolder_ViewBinder implements ViewBinder<SearchResultAdapter.LoadMoreViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchResultAdapter.LoadMoreViewHolder target, Object source) {
    return new SearchResultAdapter$LoadMoreViewHolder_ViewBinding<>(target, finder, source);
  }
}
