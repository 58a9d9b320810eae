/*
 * Attaches click listeners that send the submit and cancel buttons to the target's onSubmit and
 * onCancel. It keeps both views so unbind can remove the listeners again, and a second unbind
 * throws.
 */
package com.brilelio.meichat.home.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class MomoDialog_ViewBinding<T extends MomoDialog> implements Unbinder {
  protected T target;

  private View view2131756540;

  private View view2131756539;

  public MomoDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The lookup fails if the layout lacks the submit button.
    view = finder.findRequiredView(source, R.id.momo_submit, "method 'onSubmit'");
    view2131756540 = view;
    // DebouncingOnClickListener drops a click that comes too soon after the first, so a quick
    // double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    // The lookup fails if the layout lacks the cancel button.
    view = finder.findRequiredView(source, R.id.momo_cancel, "method 'onCancel'");
    view2131756539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing both listeners stops the views from holding the target after unbind.
    view2131756540.setOnClickListener(null);
    view2131756540 = null;
    view2131756539.setOnClickListener(null);
    view2131756539 = null;

    this.target = null;
  }
}
