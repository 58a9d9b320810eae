/*
 * Finds the dialog's image view, stores it in the target's iv field, and makes a click on it call
 * the target's onBack. unbind clears that field and the listener, and a second unbind throws.
 */
package com.brilelio.meichat.home.ui.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class HomeFirstSpeedDialog_ViewBinding<T extends HomeFirstSpeedDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener set on the same view.
   */
  private View view2131756449;

  public HomeFirstSpeedDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method. It fails if the id is missing.
    view = finder.findRequiredView(source, R.id.iv_dialog_home_first_speed, "field 'iv' and method 'onBack'");
    target.iv = finder.castView(view, R.id.iv_dialog_home_first_speed, "field 'iv'", ImageView.class);
    view2131756449 = view;
    // DebouncingOnClickListener drops a second click that comes too soon after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;

    // Removing the listener stops it from holding the target through the view.
    view2131756449.setOnClickListener(null);
    view2131756449 = null;

    this.target = null;
  }
}
