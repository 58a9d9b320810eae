/*
 * Binds MedalInfoBoySeeGirlDialog's views by creating its matching view binding, which is returned
 * as the Unbinder.
 */
package com.brilelio.meichat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MedalInfoBoySeeGirlDialog_ViewBinder implements ViewBinder<MedalInfoBoySeeGirlDialog> {
  @Override
  public Unbinder bind(Finder finder, MedalInfoBoySeeGirlDialog target, Object source) {
    return new MedalInfoBoySeeGirlDialog_ViewBinding<>(target, finder, source);
  }
}
