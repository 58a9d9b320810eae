/*
 * Connects Butter Knife to GirlSpeedVideoActivity: bind builds a
 * GirlSpeedVideoActivity_ViewBinding from the finder, activity and source and returns it as the
 * Unbinder.
 */
package com.brilelio.meichat.speed_call;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GirlSpeedVideoActivity_ViewBinder implements ViewBinder<GirlSpeedVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, GirlSpeedVideoActivity target, Object source) {
    return new GirlSpeedVideoActivity_ViewBinding<>(target, finder, source);
  }
}
