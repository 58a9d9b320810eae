/*
 * Binds sixteen views of a SpeedVideoActivity by id from the given source straight into the
 * activity's fields, among them a TXCloudVideoView and a BannerView, and nulls all sixteen in
 * unbind. Binding happens once, in the constructor, and the returned object is the handle used to
 * release the views. After unbind the target reference is gone, and any further unbind throws.
 */
package com.brilelio.meichat.speed_call;

import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;
import com.kelin.banner.view.BannerView;
import com.mm.framework.widget.RoundButton;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class SpeedVideoActivity_ViewBinding<T extends SpeedVideoActivity> implements Unbinder {
  protected T target;

  public SpeedVideoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Any id missing from the source, or bound to a view of another class, makes the lookup throw
    // with the quoted field name, and the fields after it stay unset.
    target.mTopAuthentication = finder.findRequiredViewAsType(source, R.id.call_video_top_authentication, "field 'mTopAuthentication'", ImageView.class);
    target.mTopHeadImage = finder.findRequiredViewAsType(source, R.id.call_video_top_image, "field 'mTopHeadImage'", ImageView.class);
    target.mTopName = finder.findRequiredViewAsType(source, R.id.call_video_top_name, "field 'mTopName'", TextView.class);
    target.mTopState = finder.findRequiredViewAsType(source, R.id.call_video_top_state, "field 'mTopState'", TextView.class);
    target.mTopFollow = finder.findRequiredViewAsType(source, R.id.call_video_top_follow, "field 'mTopFollow'", RoundButton.class);
    target.mTopLayout = finder.findRequiredViewAsType(source, R.id.call_video_top_layout, "field 'mTopLayout'", ConstraintLayout.class);
    // Uses the same callVideoFloat id as GirlSpeedVideoActivity_ViewBinding, so both layouts must
    // carry a LinearLayout under that id.
    target.mFloatView = finder.findRequiredViewAsType(source, R.id.callVideoFloat, "field 'mFloatView'", LinearLayout.class);
    target.videoView = finder.findRequiredViewAsType(source, R.id.rtmpdemo_video_view, "field 'videoView'", TXCloudVideoView.class);
    target.bannerView = finder.findRequiredViewAsType(source, R.id.cameraBanner, "field 'bannerView'", BannerView.class);
    target.tvLast = finder.findRequiredViewAsType(source, R.id.tv_lasts, "field 'tvLast'", TextView.class);
    target.tvLastContent = finder.findRequiredViewAsType(source, R.id.tv_last_contents, "field 'tvLastContent'", TextView.class);
    target.tv_change = finder.findRequiredViewAsType(source, R.id.tv_change, "field 'tv_change'", TextView.class);
    // Checked as TextView, so the layout's iv_answer_q view must be a TextView or a subclass of
    // it.
    target.iv_answer_q = finder.findRequiredViewAsType(source, R.id.iv_answer_q, "field 'iv_answer_q'", TextView.class);
    target.tv_show = finder.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);
    target.tv_show_contents = finder.findRequiredViewAsType(source, R.id.tv_show_contents, "field 'tv_show_contents'", TextView.class);
    // This is the last lookup. If any lookup throws, the fields bound before it stay set on the
    // activity, and no binding object is returned to unbind them.
    target.iv_pay_speed = finder.findRequiredViewAsType(source, R.id.iv_pay_speed, "field 'iv_pay_speed'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopAuthentication = null;
    target.mTopHeadImage = null;
    target.mTopName = null;
    target.mTopState = null;
    target.mTopFollow = null;
    target.mTopLayout = null;
    target.mFloatView = null;
    // Nulling videoView and bannerView only drops the references; nothing is called on the video
    // or banner views here.
    target.videoView = null;
    target.bannerView = null;
    target.tvLast = null;
    target.tvLastContent = null;
    target.tv_change = null;
    target.iv_answer_q = null;
    target.tv_show = null;
    target.tv_show_contents = null;
    target.iv_pay_speed = null;

    this.target = null;
  }
}
