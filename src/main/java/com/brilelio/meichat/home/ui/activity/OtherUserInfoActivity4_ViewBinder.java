/*
 * Butter Knife view binder for OtherUserInfoActivity4: bind passes target, finder and source to a
 * new OtherUserInfoActivity4_ViewBinding and returns it as the Unbinder.
 */
package com.brilelio.meichat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserInfoActivity4_ViewBinder implements ViewBinder<OtherUserInfoActivity4> {
    @Override
    public Unbinder bind(Finder finder, OtherUserInfoActivity4 target, Object source) {
        return new OtherUserInfoActivity4_ViewBinding<>(target, finder, source);
    }
}
