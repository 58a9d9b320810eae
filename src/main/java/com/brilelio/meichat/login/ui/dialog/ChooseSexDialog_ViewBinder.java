/*
 * ButterKnife binder for ChooseSexDialog: bind passes the target, finder and source to a new
 * ChooseSexDialog_ViewBinding and returns it as the Unbinder.
 */
package com.brilelio.meichat.login.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseSexDialog_ViewBinder implements ViewBinder<ChooseSexDialog> {
  @Override
  public Unbinder bind(final Finder finder, final ChooseSexDialog target, Object source) {
    return new ChooseSexDialog_ViewBinding<>(target, finder, source);
  }
}
