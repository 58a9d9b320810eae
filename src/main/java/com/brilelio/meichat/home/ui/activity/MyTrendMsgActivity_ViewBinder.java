/*
 * Creates the MyTrendMsgActivity_ViewBinding that fills a MyTrendMsgActivity's view fields from
 * source, and returns it for later unbinding.
 */
package com.brilelio.meichat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyTrendMsgActivity_ViewBinder implements ViewBinder<MyTrendMsgActivity> {
  @Override
  public Unbinder bind(Finder finder, MyTrendMsgActivity target, Object source) {
    return new MyTrendMsgActivity_ViewBinding<>(target, finder, source);
  }
}
