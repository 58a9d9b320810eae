/*
 * Connects MyTrendMsgFragment to its view binding: bind builds a MyTrendMsgFragment_ViewBinding
 * that fills fields, wires the click, and acts as the Unbinder.
 */
package com.brilelio.meichat.home.ui.conversation.right;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyTrendMsgFragment_ViewBinder implements ViewBinder<MyTrendMsgFragment> {
  @Override
  public Unbinder bind(Finder finder, MyTrendMsgFragment target, Object source) {
    return new MyTrendMsgFragment_ViewBinding<>(target, finder, source);
  }
}
