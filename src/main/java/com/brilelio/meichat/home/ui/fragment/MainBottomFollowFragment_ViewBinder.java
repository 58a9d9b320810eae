/*
 * Creates the binding object that attaches MainBottomFollowFragment's @BindView fields, the
 * recycler and refresh layout, to views located through the given finder and source.
 */
package com.brilelio.meichat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * {@link ViewBinder} for {@link MainBottomFollowFragment}.
 *
 */
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public final class MainBottomFollowFragment_ViewBinder implements ViewBinder<MainBottomFollowFragment> {
  @Override public Unbinder bind(Finder finder, MainBottomFollowFragment target, Object source) {
    return new MainBottomFollowFragment_ViewBinding<>(target, finder, source);
  }
}
