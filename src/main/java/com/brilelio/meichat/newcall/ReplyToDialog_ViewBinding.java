/*
 * Connects a ReplyToDialog to its layout: the constructor looks up four views by id, stores each
 * as a TextView in the target's fields and makes a click on any of them call target.onViewClicked
 * with the clicked view, so that method has to tell them apart by id. unbind undoes all of this
 * and may run only once.
 */
package com.brilelio.meichat.newcall;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class ReplyToDialog_ViewBinding<T extends ReplyToDialog> implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already released.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View view2131756453;

  private View view2131756454;

  private View view2131756455;

  private View view2131756452;

  public ReplyToDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout has no view with this id, so a missing view fails at
    // bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.replyto_txt1, "field 'replytoTxt1' and method 'onViewClicked'");
    target.replytoTxt1 = finder.castView(view, R.id.replyto_txt1, "field 'replytoTxt1'", TextView.class);
    view2131756453 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its re-enable
    // step, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.replyto_txt2, "field 'replytoTxt2' and method 'onViewClicked'");
    target.replytoTxt2 = finder.castView(view, R.id.replyto_txt2, "field 'replytoTxt2'", TextView.class);
    view2131756454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.replyto_txt3, "field 'replytoTxt3' and method 'onViewClicked'");
    target.replytoTxt3 = finder.castView(view, R.id.replyto_txt3, "field 'replytoTxt3'", TextView.class);
    view2131756455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.replyto_cancel, "field 'replytoCancel' and method 'onViewClicked'");
    target.replytoCancel = finder.castView(view, R.id.replyto_cancel, "field 'replytoCancel'", TextView.class);
    view2131756452 = view;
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
    // A second unbind throws here, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.replytoTxt1 = null;
    target.replytoTxt2 = null;
    target.replytoTxt3 = null;
    target.replytoCancel = null;

    // The listeners hold references to target, so removing them lets the dialog be freed even
    // while the views live on.
    view2131756453.setOnClickListener(null);
    view2131756453 = null;
    view2131756454.setOnClickListener(null);
    view2131756454 = null;
    view2131756455.setOnClickListener(null);
    view2131756455 = null;
    view2131756452.setOnClickListener(null);
    view2131756452 = null;

    this.target = null;
  }
}
