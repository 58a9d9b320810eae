/*
 * Builds the ButterKnife binding that fills the dialog's annotated fields. The returned Unbinder
 * is what clears them.
 */
package com.brilelio.meichat.newcall;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReplyToDialog_ViewBinder implements ViewBinder<ReplyToDialog> {
  @Override
  public Unbinder bind(Finder finder, ReplyToDialog target, Object source) {
    return new ReplyToDialog_ViewBinding<>(target, finder, source);
  }
}
