/*
 * Connects MyAccessFragment to its view binding: bind builds a MyAccessFragment_ViewBinding, which
 * fills the fragment's view fields and serves as the Unbinder.
 */
package com.brilelio.meichat.home.ui.conversation.right;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyAccessFragment_ViewBinder implements ViewBinder<MyAccessFragment> {
  @Override
  public Unbinder bind(Finder finder, MyAccessFragment target, Object source) {
    return new MyAccessFragment_ViewBinding<>(target, finder, source);
  }
}
