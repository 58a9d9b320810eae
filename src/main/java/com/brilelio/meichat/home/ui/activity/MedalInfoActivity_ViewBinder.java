/*
 * Creates the MedalInfoActivity_ViewBinding for a target activity, which finds its views and
 * attaches the back-button handler; the returned Unbinder releases them.
 */
package com.brilelio.meichat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MedalInfoActivity_ViewBinder implements ViewBinder<MedalInfoActivity> {

    @Override
    public Unbinder bind(Finder finder, MedalInfoActivity target, Object source) {
        return new MedalInfoActivity_ViewBinding<>(target, finder, source);
    }
}
