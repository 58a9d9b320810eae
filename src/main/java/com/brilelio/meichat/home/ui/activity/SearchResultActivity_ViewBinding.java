/*
 * Gives a SearchResultActivity its list view and empty-state view, and routes taps on btn_back to
 * its OnClick. unbind clears the fields, detaches that listener and then drops the target.
 */
package com.brilelio.meichat.home.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  protected T target;

  /**
   * btn_back has no field on the activity, so this is the only reference unbind can use to detach
   * its listener.
   */
  private View view2131756271;

  public SearchResultActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // noneDataView is bound as a plain View, so the view type used for the empty state is not
    // checked.
    target.noneDataView = finder.findRequiredViewAsType(source, R.id.none_data_view, "field 'noneDataView'", View.class);
    view = finder.findRequiredView(source, R.id.btn_back, "method 'OnClick'");
    view2131756271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.noneDataView = null;

    view2131756271.setOnClickListener(null);
    view2131756271 = null;

    this.target = null;
  }
}
