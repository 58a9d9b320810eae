/*
 * Looks up a MyTrendMsgActivity's list view and empty-state layout in source and stores them in
 * its fields. unbind nulls both fields and then the target.
 */
package com.brilelio.meichat.home.ui.activity;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;

public class MyTrendMsgActivity_ViewBinding<T extends MyTrendMsgActivity> implements Unbinder {
  protected T target;

  public MyTrendMsgActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so binding
    // fails at once instead of leaving a null field.
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    target.llNone = finder.findRequiredViewAsType(source, R.id.ll_none, "field 'llNone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerview = null;
    target.llNone = null;

    this.target = null;
  }
}
