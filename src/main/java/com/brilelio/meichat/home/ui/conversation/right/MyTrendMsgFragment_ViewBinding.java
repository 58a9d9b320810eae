/*
 * Binds MyTrendMsgFragment's llNone and easyrectclerview fields and routes clicks on llNone to
 * onViewClicked. The clicked view is also kept in a private field so that unbind can detach the
 * listener as well as null the fragment's fields. After unbind, the binding holds no references,
 * and a second unbind throws.
 */
package com.brilelio.meichat.home.ui.conversation.right;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;

public class MyTrendMsgFragment_ViewBinding<T extends MyTrendMsgFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view instance found in the
   * constructor.
   */
  private View view2131755828;

  public MyTrendMsgFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler, and its error message names
    // both.
    view = finder.findRequiredView(source, R.id.ll_none, "field 'llNone' and method 'onViewClicked'");
    target.llNone = finder.castView(view, R.id.ll_none, "field 'llNone'", LinearLayout.class);
    view2131755828 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so onViewClicked does not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llNone = null;
    target.easyrectclerview = null;

    // Removing the listener drops the anonymous listener's hold on target before the references
    // are cleared.
    view2131755828.setOnClickListener(null);
    view2131755828 = null;

    this.target = null;
  }
}
