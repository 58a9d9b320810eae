/*
 * Connects Butter Knife to SpeedAudioActivity: bind creates a SpeedAudioActivity_ViewBinding for
 * the given finder, activity and source and returns it as the Unbinder.
 */
package com.brilelio.meichat.speed_call;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpeedAudioActivity_ViewBinder implements ViewBinder<SpeedAudioActivity> {
  @Override
  public Unbinder bind(Finder finder, SpeedAudioActivity target, Object source) {
    return new SpeedAudioActivity_ViewBinding<>(target, finder, source);
  }
}
