/*
 * Gives ButterKnife a MainBottomFragment_ViewBinding for the target, whose constructor binds the
 * views; it is returned so the views can be unbound later.
 */
package com.brilelio.meichat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainBottomFragment_ViewBinder implements ViewBinder<MainBottomFragment> {
  @Override
  public Unbinder bind(Finder finder, MainBottomFragment target, Object source) {
    return new MainBottomFragment_ViewBinding<>(target, finder, source);
  }
}
