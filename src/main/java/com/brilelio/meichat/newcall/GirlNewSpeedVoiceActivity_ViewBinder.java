/*
 * Lets ButterKnife bind a GirlNewSpeedVoiceActivity by creating a
 * GirlNewSpeedVoiceActivity_ViewBinding for target and source; its unbind releases them.
 */
package com.brilelio.meichat.newcall;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GirlNewSpeedVoiceActivity_ViewBinder implements ViewBinder<GirlNewSpeedVoiceActivity> {
  @Override
  public Unbinder bind(Finder finder, GirlNewSpeedVoiceActivity target, Object source) {
    return new GirlNewSpeedVoiceActivity_ViewBinding<>(target, finder, source);
  }
}
