/*
 * Looks up fourteen views by resource id in the given source and stores each in a field of a
 * HomeActivity2 target, then clears those same fields when unbind runs. All binding happens in the
 * constructor, so every listed id must exist in the source with a matching type or construction
 * fails. The fields nulled in unbind match the assigned ones one for one, so a field added to the
 * constructor must also be cleared there.
 */
package com.brilelio.meichat.home.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.widget.RevampSwitchButton;
import com.brilelio.meichat.douyin.view.NoticeView;
import com.brilelio.meichat.home.ui.widget.BottomTabsIndicator;
import com.brilelio.meichat.home.ui.widget.HomeNoticeView;
import com.mm.framework.widget.BottomTabView;

public class HomeActivity2_ViewBinding<T extends HomeActivity2> implements Unbinder {
  /**
   * Held from construction until unbind; null afterward marks the bindings as cleared.
   */
  protected T target;

  public HomeActivity2_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted field text only labels that error.
    target.sbCanaudio = finder.findRequiredViewAsType(source, R.id.sb_canaudio, "field 'sbCanaudio'", RevampSwitchButton.class);
    target.sbCanvoido = finder.findRequiredViewAsType(source, R.id.sb_canvoido, "field 'sbCanvoido'", RevampSwitchButton.class);
    target.llSwitch = finder.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
    // This BottomTabsIndicator is the one from the home widget package, not the framework class
    // that HomeActivity_ViewBinding binds.
    target.bottomTabsIndicator = finder.findRequiredViewAsType(source, R.id.bottomTabsIndicator, "field 'bottomTabsIndicator'", BottomTabsIndicator.class);
    target.viewPger = finder.findRequiredViewAsType(source, R.id.viewPger, "field 'viewPger'", ViewPager.class);
    target.btvMain = finder.findRequiredViewAsType(source, R.id.btv_main, "field 'btvMain'", BottomTabView.class);
    target.btvSV = finder.findRequiredViewAsType(source, R.id.btv_sv, "field 'btvSV'", BottomTabView.class);
    target.btvTrind = finder.findRequiredViewAsType(source, R.id.btv_trind, "field 'btvTrind'", BottomTabView.class);
    target.btvRank = finder.findRequiredViewAsType(source, R.id.btv_rank, "field 'btvRank'", BottomTabView.class);
    target.btvChat = finder.findRequiredViewAsType(source, R.id.btv_chat, "field 'btvChat'", BottomTabView.class);
    target.btvPerson = finder.findRequiredViewAsType(source, R.id.btv_person, "field 'btvPerson'", BottomTabView.class);
    target.homeFuwuzaixia = finder.findRequiredViewAsType(source, R.id.iv_home_fuwuzaixia, "field 'homeFuwuzaixia'", ImageView.class);
    target.noticeView = finder.findRequiredViewAsType(source, R.id.notice_view, "field 'noticeView'", NoticeView.class);
    target.homeNoticeView = finder.findRequiredViewAsType(source, R.id.home_notice_view, "field 'homeNoticeView'", HomeNoticeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, since the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each bound field lets the activity stop holding the views after unbind.
    target.sbCanaudio = null;
    target.sbCanvoido = null;
    target.llSwitch = null;
    target.bottomTabsIndicator = null;
    target.viewPger = null;
    target.btvMain = null;
    target.btvSV = null;
    target.btvTrind = null;
    target.btvRank = null;
    target.btvChat = null;
    target.btvPerson = null;
    target.homeFuwuzaixia = null;
    target.noticeView = null;
    target.homeNoticeView = null;

    // Cleared last so the guard above rejects any later call.
    this.target = null;
  }
}
