/*
 * Binds a HomeFirstSpeedDialog by creating a HomeFirstSpeedDialog_ViewBinding with the given
 * target, finder and source.
 */
package com.brilelio.meichat.home.ui.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFirstSpeedDialog_ViewBinder implements ViewBinder<HomeFirstSpeedDialog> {
  @Override
  public Unbinder bind(Finder finder, HomeFirstSpeedDialog target, Object source) {
    return new HomeFirstSpeedDialog_ViewBinding<>(target, finder, source);
  }
}
