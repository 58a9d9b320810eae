/*
 * Binds a MomoDialog by returning a new MomoDialog_ViewBinding built from the given target, finder
 * and source.
 */
package com.brilelio.meichat.home.ui.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MomoDialog_ViewBinder implements ViewBinder<MomoDialog> {
  @Override
  public Unbinder bind(Finder finder, MomoDialog target, Object source) {
    return new MomoDialog_ViewBinding<>(target, finder, source);
  }
}
