/*
 * Builds the DebugFollowActivity_ViewBinding that fills the activity's views and click handlers.
 */
package com.quatetia;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DebugFollowActivity_ViewBinder implements ViewBinder<DebugFollowActivity> {
  @Override
  public Unbinder bind(Finder finder, DebugFollowActivity target, Object source) {
    return new DebugFollowActivity_ViewBinding<>(target, finder, source);
  }
}
