/*
 * Connects the cst_view click to target.Onclick when constructed. unbind undoes this by clearing
 * the listener and both references.
 */
package com.brilelio.meichat.home.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class MlppGuideDialog_ViewBinding<T extends MlppGuideDialog> implements Unbinder {
  protected T target;

  private View view2131756674;

  public MlppGuideDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no cst_view.
    view = finder.findRequiredView(source, R.id.cst_view, "method 'Onclick'");
    view2131756674 = view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131756674.setOnClickListener(null);
    view2131756674 = null;

    this.target = null;
  }
}
