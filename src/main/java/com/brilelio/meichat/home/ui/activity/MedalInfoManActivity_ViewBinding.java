/*
 * Binds MedalInfoManActivity's annotated view fields and its back-button click in the constructor,
 * and undoes both in unbind.
 */
package com.brilelio.meichat.home.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class MedalInfoManActivity_ViewBinding<T extends MedalInfoManActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View backIvView;

  public MedalInfoManActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id fails here with the quoted field name, and the typed
    // variants also check the view's class.
    target.title_layout = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.titleView = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.statusView = finder.findRequiredView(source, R.id.statusbar_view, "field 'statusView'");
    target.appBarLayout = finder.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.cupNumTv = finder.findRequiredViewAsType(source, R.id.tv_cup_num, "field 'cupNumTv'", TextView.class);
    View view = finder.findRequiredView(source, R.id.back_iv, "method 'OnBack'");
    backIvView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one has been handled, so
    // rapid taps call OnBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_layout = null;
    target.recyclerView = null;
    target.titleView = null;
    target.statusView = null;
    target.appBarLayout = null;
    target.title_tv = null;
    target.cupNumTv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;

    this.target = null;
  }
}
