/*
 * Binds the fragment's list and empty-state views by id when constructed, and clears both fields
 * on unbind; each instance can be unbound once.
 */
package com.brilelio.meichat.through_train.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class ThroughTrainItemFragment_ViewBinding<T extends ThroughTrainItemFragment> implements Unbinder {
  protected T target;

  public ThroughTrainItemFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or has another type, so the layout
    // must contain both ids.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noneDataView = finder.findRequiredViewAsType(source, R.id.none_data_view, "field 'noneDataView'", View.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.noneDataView = null;

    this.target = null;
  }
}
