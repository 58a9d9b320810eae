/*
 * Wires SessionListFragment to its layout. The constructor assigns the radio buttons, radio group,
 * frame layout and matching_view, and routes matching_view clicks to onViewClicked; unbind clears
 * them all.
 */
package com.brilelio.meichat.home.ui.conversation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class SessionListFragment_ViewBinding<T extends SessionListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept separately from the target's field so unbind can detach the listener after
   * target.matching_view is nulled.
   */
  private View matchingView;

  public SessionListFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is missing or the view has another
    // type.
    target.tabRadioButton1 = finder.findRequiredViewAsType(source, R.id.tab_radio_button1, "field 'tabRadioButton1'", RadioButton.class);
    target.tabRadioButton2 = finder.findRequiredViewAsType(source, R.id.tab_radio_button2, "field 'tabRadioButton2'", RadioButton.class);
    target.tabRadioGroup = finder.findRequiredViewAsType(source, R.id.tab_radio_group, "field 'tabRadioGroup'", RadioGroup.class);
    target.frameLayout = finder.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.matching_view, "field 'matching_view' and method 'onViewClicked'");
    target.matching_view = view;
    matchingView = view;
    // The debouncing listener ignores further clicks until the current one has been handled.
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
    // Guards against a second unbind, which finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabRadioButton1 = null;
    target.tabRadioButton2 = null;
    target.tabRadioGroup = null;
    target.frameLayout = null;
    target.matching_view = null;

    // Removing the listener drops the anonymous class's reference to the target fragment.
    matchingView.setOnClickListener(null);
    matchingView = null;

    this.target = null;
  }
}
