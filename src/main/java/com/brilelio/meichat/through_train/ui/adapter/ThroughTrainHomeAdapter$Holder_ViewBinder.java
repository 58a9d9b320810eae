/*
 * Butter Knife entry point for Holder: bind passes the finder, holder and source to a new binding
 * object, which is returned so the caller can unbind later.
 */
package com.brilelio.meichat.through_train.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThroughTrainHomeAdapter$Holder_ViewBinder implements ViewBinder<ThroughTrainHomeAdapter.Holder> {
  @Override
  public Unbinder bind(Finder finder, ThroughTrainHomeAdapter.Holder target, Object source) {
    return new ThroughTrainHomeAdapter$Holder_ViewBinding<>(target, finder, source);
  }
}
