/*
 * Lets ButterKnife bind a MainFragment by building a MainFragment_ViewBinding from finder and
 * source and returning it as the Unbinder.
 */
package com.brilelio.meichat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainFragment_ViewBinder implements ViewBinder<MainFragment> {
  @Override
  public Unbinder bind(Finder finder, MainFragment target, Object source) {
    return new MainFragment_ViewBinding<>(target, finder, source);
  }
}
