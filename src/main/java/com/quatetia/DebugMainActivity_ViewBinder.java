/*
 * Factory that creates the view binding for a DebugMainActivity.
 */
package com.quatetia;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DebugMainActivity_ViewBinder implements ViewBinder<DebugMainActivity> {
  @Override public Unbinder bind(Finder finder, DebugMainActivity target, Object source) {
    // The returned binding is what the caller must later unbind.
    return new DebugMainActivity_ViewBinding<>(target, finder, source);
  }
}
