/*
 * Factory that ButterKnife uses to create the MedalInfoManActivity binding, passing the target,
 * finder and source straight to the binding constructor.
 */
package com.brilelio.meichat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MedalInfoManActivity_ViewBinder implements ViewBinder<MedalInfoManActivity> {
  @Override
  public Unbinder bind(Finder finder, MedalInfoManActivity target, Object source) {
    return new MedalInfoManActivity_ViewBinding<>(target, finder, source);
  }
}
