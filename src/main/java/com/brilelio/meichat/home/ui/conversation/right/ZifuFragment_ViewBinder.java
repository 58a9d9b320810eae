/*
 * Connects ZifuFragment to its view binding: bind builds a ZifuFragment_ViewBinding that fills the
 * fragment's fields and returns it as the Unbinder.
 */
package com.brilelio.meichat.home.ui.conversation.right;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZifuFragment_ViewBinder implements ViewBinder<ZifuFragment> {
  @Override
  public Unbinder bind(Finder finder, ZifuFragment target, Object source) {
    return new ZifuFragment_ViewBinding<>(target, finder, source);
  }
}
