/*
 * Wires FreeThroughTrainDialog to its layout: the constructor assigns the three TextView fields
 * and routes clicks on to_tv to onViewClicked, and unbind undoes both.
 */
package com.brilelio.meichat.home.ui.conversation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class FreeThroughTrainDialog_ViewBinding<T extends FreeThroughTrainDialog> implements Unbinder {
  protected T target;

  private View toTvView;

  public FreeThroughTrainDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has another type.
    target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = finder.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.validityDayTv = finder.findRequiredViewAsType(source, R.id.validity_day_tv, "field 'validityDayTv'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.to_tv, "method 'onViewClicked'");
    toTvView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so
    // rapid taps don't call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.contentTv = null;
    target.validityDayTv = null;

    toTvView.setOnClickListener(null);
    toTvView = null;

    this.target = null;
  }
}
