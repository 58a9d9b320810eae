/*
 * Creates this fragment's view binding from the given finder and source, and returns the Unbinder
 * that releases it.
 */
package com.brilelio.meichat.through_train.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThroughTrainItemFragment_ViewBinder
  implements ViewBinder<ThroughTrainItemFragment> {
  @Override
  public Unbinder bind(Finder finder, ThroughTrainItemFragment target, Object source) {
    return new ThroughTrainItemFragment_ViewBinding<>(target, finder, source);
  }
}
