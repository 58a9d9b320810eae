/*
 * Connects MedalInfoBoySeeGirlDialog to its layout. Five views are stored in the dialog's fields,
 * and all eight views found here, three of them not stored, send their taps to the single method
 * target.onViewClicked, which receives the tapped view. Each of the eight views is also kept in a
 * private field here so that unbind can detach its listener. unbind clears the dialog's fields
 * first, then the listeners, then the target, and a second call throws.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;
import com.mm.framework.widget.RoundButton;

public class MedalInfoBoySeeGirlDialog_ViewBinding<T extends MedalInfoBoySeeGirlDialog> implements Unbinder {
  protected T target;

  /**
   * These eight fields keep the clickable views so that unbind can still reach them after the
   * dialog's own fields are cleared.
   */
  private View view2131756193;

  private View view2131756189;

  private View view2131756187;

  private View view2131756188;

  private View view2131756182;

  private View view2131756183;

  private View view2131756184;

  private View view2131756195;

  public MedalInfoBoySeeGirlDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The untyped view is needed for the listener, so lookup and cast are separate steps; the
    // quoted text names both the field and the method in any lookup error.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'onViewClicked'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'", ImageView.class);
    view2131756193 = view;
    // DebouncingOnClickListener drops taps that arrive before the previous tap's re-enable has
    // run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.honors_detail_text, "field 'honorsDetailText' and method 'onViewClicked'");
    target.honorsDetailText = finder.castView(view, R.id.honors_detail_text, "field 'honorsDetailText'", TextView.class);
    view2131756189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.honors_detail_money, "field 'honorsDetailMoney' and method 'onViewClicked'");
    target.honorsDetailMoney = finder.castView(view, R.id.honors_detail_money, "field 'honorsDetailMoney'", TextView.class);
    view2131756187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.honors_detail_recycler, "field 'honorsDetailRecycler' and method 'onViewClicked'");
    target.honorsDetailRecycler = finder.castView(view, R.id.honors_detail_recycler, "field 'honorsDetailRecycler'", RecyclerView.class);
    view2131756188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.honors_detail_btn, "field 'honorsDetailBtn' and method 'onViewClicked'");
    target.honorsDetailBtn = finder.castView(view, R.id.honors_detail_btn, "field 'honorsDetailBtn'", RoundButton.class);
    view2131756182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last three views are looked up only for their listeners; the dialog keeps no field for
    // them, so only this binding holds them.
    view = finder.findRequiredView(source, R.id.honors_detail_btn_title, "method 'onViewClicked'");
    view2131756183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.honors_detail_cancle_btn, "method 'onViewClicked'");
    view2131756184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pop_cancel, "method 'onViewClicked'");
    view2131756195 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields go first, then each listener is removed and its view dropped; the listeners hold
    // target, so this lets the dialog go once unbound.
    target.ivImg = null;
    target.honorsDetailText = null;
    target.honorsDetailMoney = null;
    target.honorsDetailRecycler = null;
    target.honorsDetailBtn = null;

    view2131756193.setOnClickListener(null);
    view2131756193 = null;
    view2131756189.setOnClickListener(null);
    view2131756189 = null;
    view2131756187.setOnClickListener(null);
    view2131756187 = null;
    view2131756188.setOnClickListener(null);
    view2131756188 = null;
    view2131756182.setOnClickListener(null);
    view2131756182 = null;
    view2131756183.setOnClickListener(null);
    view2131756183 = null;
    view2131756184.setOnClickListener(null);
    view2131756184 = null;
    view2131756195.setOnClickListener(null);
    view2131756195 = null;

    // Clearing target last is what makes a second unbind fail the check above.
    this.target = null;
  }
}
