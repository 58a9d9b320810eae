/*
 * Lets Butterknife bind a HomeActivity by building a HomeActivity_ViewBinding, which does the
 * lookups during construction and is returned as the Unbinder.
 */
package com.brilelio.meichat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeActivity_ViewBinder implements ViewBinder<HomeActivity> {

    @Override
    public Unbinder bind(Finder finder, HomeActivity target, Object source) {
        return new HomeActivity_ViewBinding<>(target,finder,source);
    }
}
