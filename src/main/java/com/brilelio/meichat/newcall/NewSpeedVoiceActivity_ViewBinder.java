/*
 * Butter Knife entry point for NewSpeedVoiceActivity: bind constructs a
 * NewSpeedVoiceActivity_ViewBinding from the finder, target and source, and returns it as the
 * Unbinder the caller later calls.
 */
package com.brilelio.meichat.newcall;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewSpeedVoiceActivity_ViewBinder implements ViewBinder<NewSpeedVoiceActivity> {
  @Override
  public Unbinder bind(final Finder finder, final NewSpeedVoiceActivity target, Object source) {
    return new NewSpeedVoiceActivity_ViewBinding<>(target, finder, source);
  }
}
