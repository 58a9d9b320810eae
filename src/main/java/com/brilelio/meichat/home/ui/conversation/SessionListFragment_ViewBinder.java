/*
 * Hands ButterKnife a binder for SessionListFragment: bind returns a new
 * SessionListFragment_ViewBinding that assigns its views and acts as the Unbinder.
 */
package com.brilelio.meichat.home.ui.conversation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SessionListFragment_ViewBinder implements ViewBinder<SessionListFragment> {
  @Override
  public Unbinder bind(Finder finder, SessionListFragment target, Object source) {
    return new SessionListFragment_ViewBinding<>(target, finder, source);
  }
}
