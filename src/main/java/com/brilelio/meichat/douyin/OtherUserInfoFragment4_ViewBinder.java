/*
 * ButterKnife entry point for OtherUserInfoFragment4: bind hands all lookups to a new
 * OtherUserInfoFragment4_ViewBinding and returns it as the Unbinder.
 */
package com.brilelio.meichat.douyin;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserInfoFragment4_ViewBinder implements ViewBinder<OtherUserInfoFragment4> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoFragment4 target, Object source) {
    return new OtherUserInfoFragment4_ViewBinding<>(target, finder, source);
  }
}
