/*
 * Binds a MlppGuideDialog by creating a MlppGuideDialog_ViewBinding with the given target, finder
 * and source.
 */
package com.brilelio.meichat.home.ui.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MlppGuideDialog_ViewBinder implements ViewBinder<MlppGuideDialog> {
  @Override
  public Unbinder bind(Finder finder, MlppGuideDialog target, Object source) {
    return new MlppGuideDialog_ViewBinding<>(target, finder, source);
  }
}
