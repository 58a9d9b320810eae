/*
 * Binds a TrendsPhoPreViewActivity to its layout. The pager and the index label go into the
 * activity's fields, and the back view gets a debouncing click listener that calls target.onBack.
 * unbind clears those fields and removes that listener, and it throws if called a second time.
 */
package com.brilelio.meichat.home.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class TrendsPhoPreViewActivity_ViewBinding<T extends TrendsPhoPreViewActivity> implements Unbinder {
  protected T target;

  private View view2131756360;

  public TrendsPhoPreViewActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.viewPager = finder.findRequiredViewAsType(source, R.id.pho_preview_pager, "field 'viewPager'", ViewPager.class);
    target.tvIndex = finder.findRequiredViewAsType(source, R.id.pho_preview_index, "field 'tvIndex'", TextView.class);
    view = finder.findRequiredView(source, R.id.pho_preview_back, "method 'onBack'");
    view2131756360 = view;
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
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tvIndex = null;

    view2131756360.setOnClickListener(null);
    view2131756360 = null;

    this.target = null;
  }
}
