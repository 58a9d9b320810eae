/*
 * Butter Knife binder for TestActivity. bind hands the target, finder and source to a new
 * TestActivity_ViewBinding and returns it as the Unbinder.
 */
package com.brilelio.meichat.app;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TestActivity_ViewBinder implements ViewBinder<TestActivity> {
  @Override
  public Unbinder bind(Finder finder, TestActivity target, Object source) {
    return new TestActivity_ViewBinding<>(target, finder, source);
  }
}
