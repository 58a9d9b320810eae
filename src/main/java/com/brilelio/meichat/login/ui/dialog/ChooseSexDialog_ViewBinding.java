/*
 * Binds ChooseSexDialog's views with ButterKnife: the constructor looks up the commit button and
 * the two quick-login views, stores the button in rbCommit and routes clicks on all three to
 * onViewClicked through debouncing listeners. unbind detaches those listeners and clears every
 * reference, and may run only once.
 */
package com.brilelio.meichat.login.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;
import com.mm.framework.widget.RoundButton;

public class ChooseSexDialog_ViewBinding<T extends ChooseSexDialog> implements Unbinder {
  protected T target;

  private View view2131756376;

  private View view2131756612;

  private View view2131756613;

  public ChooseSexDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so a
    // renamed or removed view shows up at bind time.
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", RoundButton.class);
    view2131756376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quick_login_girl, "method 'onViewClicked'");
    view2131756612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quick_login_man, "method 'onViewClicked'");
    view2131756613 = view;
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
    // A second unbind throws here, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbCommit = null;

    view2131756376.setOnClickListener(null);
    view2131756376 = null;
    view2131756612.setOnClickListener(null);
    view2131756612 = null;
    view2131756613.setOnClickListener(null);
    view2131756613 = null;

    this.target = null;
  }
}
