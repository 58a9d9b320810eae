/*
 * Binds a HomeActivity2's views by handing the target, finder and source to a new
 * HomeActivity2_ViewBinding, which is returned as its Unbinder.
 */
package com.brilelio.meichat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeActivity2_ViewBinder implements ViewBinder<HomeActivity2> {
  @Override
  public Unbinder bind(Finder finder, HomeActivity2 target, Object source) {
    return new HomeActivity2_ViewBinding<>(target, finder, source);
  }
}
