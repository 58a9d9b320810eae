/*
 * Fills ten view fields of a HomeActivity target from source by resource id, and later nulls the
 * same ten fields on unbind. HomeActivity_ViewBinder creates it, so construction is the bind step.
 * Each id must resolve to a view of the stated type, or the constructor throws before the
 * remaining fields are set. Unlike the HomeActivity2 binding, it binds no btvSV, notice views or
 * service image, and its BottomTabsIndicator is the framework class.
 */
package com.brilelio.meichat.home.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.widget.RevampSwitchButton;
import com.mm.framework.widget.BottomTabView;
import com.mm.framework.widget.BottomTabsIndicator;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null as the cleared marker.
   */
  protected T target;

  public HomeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run in field order, so a throw from one leaves later fields unset while earlier ones
    // stay assigned.
    target.sbCanaudio = finder.findRequiredViewAsType(source, R.id.sb_canaudio, "field 'sbCanaudio'", RevampSwitchButton.class);
    target.sbCanvoido = finder.findRequiredViewAsType(source, R.id.sb_canvoido, "field 'sbCanvoido'", RevampSwitchButton.class);
    target.llSwitch = finder.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
    target.bottomTabsIndicator = finder.findRequiredViewAsType(source, R.id.bottomTabsIndicator, "field 'bottomTabsIndicator'", BottomTabsIndicator.class);
    target.viewPger = finder.findRequiredViewAsType(source, R.id.viewPger, "field 'viewPger'", ViewPager.class);
    target.btvMain = finder.findRequiredViewAsType(source, R.id.btv_main, "field 'btvMain'", BottomTabView.class);
    target.btvTrind = finder.findRequiredViewAsType(source, R.id.btv_trind, "field 'btvTrind'", BottomTabView.class);
    target.btvRank = finder.findRequiredViewAsType(source, R.id.btv_rank, "field 'btvRank'", BottomTabView.class);
    target.btvChat = finder.findRequiredViewAsType(source, R.id.btv_chat, "field 'btvChat'", BottomTabView.class);
    target.btvPerson = finder.findRequiredViewAsType(source, R.id.btv_person, "field 'btvPerson'", BottomTabView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, because the last step below nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The same ten fields as in the constructor are cleared so the activity no longer holds the
    // views.
    target.sbCanaudio = null;
    target.sbCanvoido = null;
    target.llSwitch = null;
    target.bottomTabsIndicator = null;
    target.viewPger = null;
    target.btvMain = null;
    target.btvTrind = null;
    target.btvRank = null;
    target.btvChat = null;
    target.btvPerson = null;

    this.target = null;
  }
}
