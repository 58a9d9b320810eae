/*
 * Binds a MyselfUserInfoActivity by building a MyselfUserInfoActivity_ViewBinding over the given
 * finder and source, which is returned as the Unbinder.
 */
package com.brilelio.meichat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyselfUserInfoActivity_ViewBinder implements ViewBinder<MyselfUserInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, MyselfUserInfoActivity target, Object source) {
    return new MyselfUserInfoActivity_ViewBinding<>(target, finder, source);
  }
}
