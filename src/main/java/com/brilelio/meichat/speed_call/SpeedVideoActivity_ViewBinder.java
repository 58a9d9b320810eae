/*
 * Connects Butter Knife to SpeedVideoActivity: bind builds a SpeedVideoActivity_ViewBinding from
 * the finder, activity and source and returns it as the Unbinder.
 */
package com.brilelio.meichat.speed_call;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpeedVideoActivity_ViewBinder implements ViewBinder<SpeedVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, SpeedVideoActivity target, Object source) {
    return new SpeedVideoActivity_ViewBinding<>(target, finder, source);
  }
}
