/*
 * Butter Knife entry point for NewSpeedVideoActivity: bind builds a
 * NewSpeedVideoActivity_ViewBinding that looks up the target's views in source and returns it as
 * the Unbinder.
 */
package com.brilelio.meichat.newcall;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewSpeedVideoActivity_ViewBinder implements ViewBinder<NewSpeedVideoActivity> {
  @Override
  public Unbinder bind(final Finder finder, final NewSpeedVideoActivity target, Object source) {
    return new NewSpeedVideoActivity_ViewBinding<>(target, finder, source);
  }
}
