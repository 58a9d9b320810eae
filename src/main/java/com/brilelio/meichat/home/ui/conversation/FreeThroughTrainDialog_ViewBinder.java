/*
 * Hands ButterKnife a binder for FreeThroughTrainDialog: bind returns a new
 * FreeThroughTrainDialog_ViewBinding, which does the view lookups and serves as the Unbinder.
 */
package com.brilelio.meichat.home.ui.conversation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FreeThroughTrainDialog_ViewBinder implements ViewBinder<FreeThroughTrainDialog> {
  @Override
  public Unbinder bind(Finder finder, FreeThroughTrainDialog target, Object source) {
    return new FreeThroughTrainDialog_ViewBinding<>(target, finder, source);
  }
}
