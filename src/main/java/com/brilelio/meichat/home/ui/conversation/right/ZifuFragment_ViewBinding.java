/*
 * Fills and clears ZifuFragment's view fields: five radio buttons, the RadioGroup that holds them
 * and a ViewPager. The constructor assigns each required view by id and type, so a layout without
 * one of these ids fails at bind time. unbind nulls every field it set and drops the target, so
 * the binding can be released only once.
 */
package com.brilelio.meichat.home.ui.conversation.right;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class ZifuFragment_ViewBinding<T extends ZifuFragment> implements Unbinder {
  protected T target;

  public ZifuFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup checks both that the id exists in source and that the view is of the given
    // class, and the quoted name appears in the error if either check fails.
    target.radioButton1 = finder.findRequiredViewAsType(source, R.id.radio_button1, "field 'radioButton1'", RadioButton.class);
    target.radioButton2 = finder.findRequiredViewAsType(source, R.id.radio_button2, "field 'radioButton2'", RadioButton.class);
    target.radioButton3 = finder.findRequiredViewAsType(source, R.id.radio_button3, "field 'radioButton3'", RadioButton.class);
    target.radioButton4 = finder.findRequiredViewAsType(source, R.id.radio_button4, "field 'radioButton4'", RadioButton.class);
    target.radioButton5 = finder.findRequiredViewAsType(source, R.id.radio_button5, "field 'radioButton5'", RadioButton.class);
    target.radioGroup = finder.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each of the seven fields set in the constructor is cleared here, so the fragment keeps no
    // views after unbind.
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.radioButton4 = null;
    target.radioButton5 = null;
    target.radioGroup = null;
    target.viewPager = null;

    this.target = null;
  }
}
