/*
 * Binds DebugMainActivity's pager, status bar view and three tab icons to its fields. It also
 * attaches debouncing click listeners on the three bottom buttons, which call main(), info() and
 * my(). The button views are not fields of the activity, so the binding keeps them itself to
 * detach their listeners in unbind(). Every lookup is required, and unbind() may run only once.
 */
package com.quatetia;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class DebugMainActivity_ViewBinding<T extends DebugMainActivity> implements Unbinder {
  protected T target;

  /**
   * Retained button views, kept only so unbind can remove their click listeners.
   */
  private View view2131756598;

  private View view2131756600;

  private View view2131756602;

  public DebugMainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The status bar is stored as a plain View, since only its visibility is changed.
    target.statusBar = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.mainIv = finder.findRequiredViewAsType(source, R.id.mainIv, "field 'mainIv'", ImageView.class);
    target.infoIv = finder.findRequiredViewAsType(source, R.id.infoIv, "field 'infoIv'", ImageView.class);
    target.myIv = finder.findRequiredViewAsType(source, R.id.myIv, "field 'myIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.main, "method 'main'");
    view2131756598 = view;
    // Debouncing drops a repeat tap that arrives too quickly, so one burst of taps switches the
    // page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.main();
      }
    });
    view = finder.findRequiredView(source, com.wang.avi.R.id.info, "method 'info'");
    view2131756600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.info();
      }
    });
    // The my button leads to the page that hides the status bar view.
    view = finder.findRequiredView(source, R.id.my, "method 'my'");
    view2131756602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.my();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a second call, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.statusBar = null;
    target.mainIv = null;
    target.infoIv = null;
    target.myIv = null;

    // Listeners are detached from the retained button views, since the activity fields never held
    // them.
    view2131756598.setOnClickListener(null);
    view2131756598 = null;
    view2131756600.setOnClickListener(null);
    view2131756600 = null;
    view2131756602.setOnClickListener(null);
    view2131756602 = null;

    this.target = null;
  }
}
