/*
 * Creates the binding that attaches this activity's views and click handlers, and returns the
 * Unbinder that detaches them.
 */
package com.brilelio.meichat.through_train.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThroughTrainHomeActivity_ViewBinder
  implements ViewBinder<ThroughTrainHomeActivity> {
  @Override
  public Unbinder bind(Finder finder, ThroughTrainHomeActivity target, Object source) {
    return new ThroughTrainHomeActivity_ViewBinding<>(target, finder, source);
  }
}
