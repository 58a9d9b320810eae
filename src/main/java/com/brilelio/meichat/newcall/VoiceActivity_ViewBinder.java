/*
 * Hands the Finder and source to a new VoiceActivity binding. The caller keeps the returned
 * Unbinder to clear the fields later.
 */
package com.brilelio.meichat.newcall;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VoiceActivity_ViewBinder implements ViewBinder<VoiceActivity> {
  @Override
  public Unbinder bind(Finder finder, VoiceActivity target, Object source) {
    return new VoiceActivity_ViewBinding<>(target, finder, source);
  }
}
