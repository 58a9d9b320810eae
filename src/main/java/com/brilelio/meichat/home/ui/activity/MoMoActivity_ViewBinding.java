/*
 * Fills a MoMoActivity's view fields from source through the Finder and routes clicks on right_iv,
 * left_iv and to_home_tv to the activity's OnClick. unbind undoes all of this, and it works only
 * once: a second call throws because target has been cleared.
 */
package com.brilelio.meichat.home.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class MoMoActivity_ViewBinding<T extends MoMoActivity> implements Unbinder {
  protected T target;

  /**
   * Each click view is kept so unbind can detach its listener. left_iv and to_home_tv are bound to
   * no field, so these are their only references.
   */
  private View view2131756207;

  private View view2131756174;

  private View view2131756209;

  /**
   * target is final so the anonymous click listeners can call it.
   */
  public MoMoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.concubinage_recycler, "field 'mRecyclerView'", RecyclerView.class);
    // right_iv serves as both the rightIv field and a click source, so it is found once and then
    // cast.
    view = finder.findRequiredView(source, R.id.right_iv, "field 'rightIv' and method 'OnClick'");
    target.rightIv = finder.castView(view, R.id.right_iv, "field 'rightIv'", ImageView.class);
    view2131756207 = view;
    // The debouncing listener drops rapid repeat clicks. All three views share OnClick, which can
    // only tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.userHeadLl = finder.findRequiredViewAsType(source, R.id.user_head_ll, "field 'userHeadLl'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.left_iv, "method 'OnClick'");
    view2131756174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_home_tv, "method 'OnClick'");
    view2131756209 = view;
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

    target.mRecyclerView = null;
    target.rightIv = null;
    target.userHeadLl = null;

    // Listeners are removed before the references are nulled, so these views stop calling into the
    // released activity.
    view2131756207.setOnClickListener(null);
    view2131756207 = null;
    view2131756174.setOnClickListener(null);
    view2131756174 = null;
    view2131756209.setOnClickListener(null);
    view2131756209 = null;

    this.target = null;
  }
}
