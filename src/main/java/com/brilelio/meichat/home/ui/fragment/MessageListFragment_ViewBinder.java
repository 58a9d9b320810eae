/*
 * Binds MessageListFragment's views by creating its matching view binding, returned as the
 * Unbinder that later clears them.
 */
package com.brilelio.meichat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageListFragment_ViewBinder implements ViewBinder<MessageListFragment> {
  @Override
  public Unbinder bind(Finder finder, MessageListFragment target, Object source) {
    return new MessageListFragment_ViewBinding<>(target, finder, source);
  }
}
