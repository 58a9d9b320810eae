/*
 * Copies views out of an inflated MainFragment layout into the fragment's fields and later clears
 * them. The constructor looks up each field by resource id in the given source through the Finder,
 * checking the view's type for all but one field. Every lookup is a required one, so a missing id
 * fails the bind instead of leaving a null field. unbind() nulls the same fields and then drops
 * its own target reference, so it can succeed only once per binding.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;
import com.brilelio.meichat.home.ui.widget.ScaleTabLayout;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  /**
   * Fragment being bound; it becomes null after unbind(), and that is what the check in unbind()
   * tests.
   */
  protected T target;

  public MainFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The description string names the field in the error raised when the id is absent from the
    // layout.
    target.mainTab = finder.findRequiredViewAsType(source, R.id.otheruerifo_tab, "field 'mainTab'", ScaleTabLayout.class);
    target.mSearchImage = finder.findRequiredViewAsType(source, R.id.main_search, "field 'mSearchImage'", ImageView.class);
    target.mSearchLayout = finder.findRequiredViewAsType(source, R.id.popup_main_bg, "field 'mSearchLayout'", ConstraintLayout.class);
    target.mSearchCancel = finder.findRequiredViewAsType(source, R.id.popup_main_cancel, "field 'mSearchCancel'", TextView.class);
    target.editText = finder.findRequiredViewAsType(source, R.id.popup_main_edit, "field 'editText'", TextView.class);
    // This is the only lookup without a class argument, so startLL receives the view with no type
    // check.
    target.startLL = finder.findRequiredView(source, R.id.start_ll, "field 'startLL'");
    target.toSettingStartTv = finder.findRequiredViewAsType(source, R.id.to_setting_start_tv, "field 'toSettingStartTv'", TextView.class);
    target.toSettingStartTvs = finder.findRequiredViewAsType(source, R.id.to_setting_start_tvs, "field 'toSettingStartTvs'", TextView.class);
    target.llNet = finder.findRequiredViewAsType(source, R.id.ll_net, "field 'llNet'", LinearLayout.class);
    target.fol_ll = finder.findRequiredViewAsType(source, R.id.fol_ll, "field 'fol_ll'", LinearLayout.class);
    target.llSpeed = finder.findRequiredViewAsType(source, R.id.ll_speed, "field 'llSpeed'", LinearLayout.class);
    target.mHeadRecycler = finder.findRequiredViewAsType(source, R.id.head_main_recycler, "field 'mHeadRecycler'", RecyclerView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", HorizontalScrollView.class);
    target.bottomViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'bottomViewPager'", ViewPager.class);
    target.speedVideoView = finder.findRequiredViewAsType(source, R.id.video_iv, "field 'speedVideoView'", ImageView.class);
    target.speedVoiceView = finder.findRequiredViewAsType(source, R.id.voice_iv, "field 'speedVoiceView'", ImageView.class);
    target.statusLl = finder.findRequiredViewAsType(source, R.id.ll, "field 'statusLl'", LinearLayout.class);
    target.iv_on_video_speed = finder.findRequiredViewAsType(source, R.id.iv_on_video_speed, "field 'iv_on_video_speed'", ImageView.class);
    target.iv_on_voice_speed = finder.findRequiredViewAsType(source, R.id.iv_on_voice_speed, "field 'iv_on_voice_speed'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainTab = null;
    target.mSearchImage = null;
    target.mSearchLayout = null;
    target.mSearchCancel = null;
    target.editText = null;
    target.startLL = null;
    target.toSettingStartTv = null;
    target.toSettingStartTvs = null;
    target.llNet = null;
    target.fol_ll = null;
    target.llSpeed = null;
    target.mHeadRecycler = null;
    target.scrollView = null;
    target.bottomViewPager = null;
    target.speedVideoView = null;
    target.speedVoiceView = null;
    target.statusLl = null;
    target.iv_on_video_speed = null;
    target.iv_on_voice_speed = null;

    // Cleared last, after the fragment's fields, so the binding no longer holds the fragment and a
    // repeat call hits the check above.
    this.target = null;
  }
}
