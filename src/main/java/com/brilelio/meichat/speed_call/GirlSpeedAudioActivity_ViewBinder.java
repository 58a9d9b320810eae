/*
 * Connects Butter Knife to GirlSpeedAudioActivity: bind hands the finder, activity and view source
 * to a new GirlSpeedAudioActivity_ViewBinding, returned as the Unbinder.
 */
package com.brilelio.meichat.speed_call;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GirlSpeedAudioActivity_ViewBinder implements ViewBinder<GirlSpeedAudioActivity> {
  @Override
  public Unbinder bind(Finder finder, GirlSpeedAudioActivity target, Object source) {
    return new GirlSpeedAudioActivity_ViewBinding<>(target, finder, source);
  }
}
