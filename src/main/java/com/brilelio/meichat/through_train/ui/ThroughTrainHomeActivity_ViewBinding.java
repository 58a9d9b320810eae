/*
 * Looks up the activity's views by id, stores them in its fields, and routes clicks on the back
 * and refresh views to onViewClicked. The two clicked views are kept so unbind can remove their
 * listeners, and unbind also nulls every field it set. Lookups use the required variants, so
 * binding fails if any of these views is missing from the layout.
 */
package com.brilelio.meichat.through_train.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;
import com.brilelio.meichat.home.ui.widget.HomeNoticeView;

public class ThroughTrainHomeActivity_ViewBinding<T extends ThroughTrainHomeActivity> implements Unbinder {
  protected T target;

  /**
   * Back view, kept only so its click listener can be cleared on unbind.
   */
  private View view2131755548;

  /**
   * Refresh view, kept for the same reason.
   */
  private View view2131756259;

  public ThroughTrainHomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.statusView = finder.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.radioGroup = finder.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.tabScrollView = finder.findRequiredViewAsType(source, R.id.tab_scroll_view, "field 'tabScrollView'", HorizontalScrollView.class);
    target.refreshIcon = finder.findRequiredViewAsType(source, R.id.refresh_icon, "field 'refreshIcon'", ImageView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.homeNoticeView = finder.findRequiredViewAsType(source, R.id.home_notice_view, "field 'homeNoticeView'", HomeNoticeView.class);
    view = finder.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131755548 = view;
    // The debouncing listener filters rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh_view, "method 'onViewClicked'");
    view2131756259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusView = null;
    target.radioGroup = null;
    target.tabScrollView = null;
    target.refreshIcon = null;
    target.viewPager = null;
    target.homeNoticeView = null;

    view2131755548.setOnClickListener(null);
    view2131755548 = null;
    view2131756259.setOnClickListener(null);
    view2131756259 = null;

    // Clearing target last marks the binding as spent for the check above.
    this.target = null;
  }
}
