/*
 * Binds a DebugMyFragment by creating its view binding from the given finder and source, which is
 * returned as the Unbinder.
 */
package com.quatetia;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DebugMyFragment_ViewBinder implements ViewBinder<DebugMyFragment> {
  @Override
  public Unbinder bind(Finder finder, DebugMyFragment target, Object source) {
    return new DebugMyFragment_ViewBinding<>(target, finder, source);
  }
}
