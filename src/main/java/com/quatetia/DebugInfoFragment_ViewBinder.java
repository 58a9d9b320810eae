/*
 * Factory that creates the view binding for a DebugInfoFragment.
 */
package com.quatetia;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DebugInfoFragment_ViewBinder implements ViewBinder<DebugInfoFragment> {
  @Override public Unbinder bind(Finder finder, DebugInfoFragment target, Object source) {
    // The returned binding is what the caller must later unbind.
    return new DebugInfoFragment_ViewBinding<>(target, finder, source);
  }
}
