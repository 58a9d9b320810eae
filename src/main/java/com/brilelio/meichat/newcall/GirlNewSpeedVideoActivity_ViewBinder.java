/*
 * Lets ButterKnife bind a GirlNewSpeedVideoActivity by creating a
 * GirlNewSpeedVideoActivity_ViewBinding for target and source; its unbind releases them.
 */
package com.brilelio.meichat.newcall;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GirlNewSpeedVideoActivity_ViewBinder implements ViewBinder<GirlNewSpeedVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, GirlNewSpeedVideoActivity target,
      Object source) {
    return new GirlNewSpeedVideoActivity_ViewBinding<>(target, finder, source);
  }
}
