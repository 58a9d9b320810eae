/*
 * Binds a DebugMainPageFragment by creating its view binding from the given finder and source,
 * which is returned as the Unbinder.
 */
package com.quatetia;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DebugMainPageFragment_ViewBinder implements ViewBinder<DebugMainPageFragment> {
  @Override
  public Unbinder bind(Finder finder, DebugMainPageFragment target, Object source) {
    return new DebugMainPageFragment_ViewBinding<>(target, finder, source);
  }
}
