/*
 * Gives ButterKnife a FaceAuthActivity_ViewBinding for a FaceAuthActivity and the source its views
 * are looked up in.
 */
package com.brilelio.meichat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class FaceAuthActivity_ViewBinder implements ViewBinder<FaceAuthActivity> {
  @Override
  public Unbinder bind(Finder finder, FaceAuthActivity target, Object source) {
    return new FaceAuthActivity_ViewBinding<>(target, finder, source);
  }
}
