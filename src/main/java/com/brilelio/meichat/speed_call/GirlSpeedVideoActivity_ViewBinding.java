/*
 * Binds eleven views of a GirlSpeedVideoActivity by id from the given source into its fields in
 * the constructor, and nulls the same eleven fields in unbind. The two lists mirror each other, so
 * a field added to one must be added to the other. One binding object serves exactly one bind and
 * one unbind.
 */
package com.brilelio.meichat.speed_call;

import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;
import com.mm.framework.widget.RoundButton;

public class GirlSpeedVideoActivity_ViewBinding<T extends GirlSpeedVideoActivity> implements Unbinder {
  protected T target;

  public GirlSpeedVideoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent or the found view is not the
    // named class, naming the quoted field in the message; the first failure stops the later
    // fields from being bound.
    target.mTopAuthentication = finder.findRequiredViewAsType(source, R.id.call_video_top_authentication, "field 'mTopAuthentication'", ImageView.class);
    target.mTopHeadImage = finder.findRequiredViewAsType(source, R.id.call_video_top_image, "field 'mTopHeadImage'", ImageView.class);
    target.mTopName = finder.findRequiredViewAsType(source, R.id.call_video_top_name, "field 'mTopName'", TextView.class);
    target.mTopState = finder.findRequiredViewAsType(source, R.id.call_video_top_state, "field 'mTopState'", TextView.class);
    target.mTopFollow = finder.findRequiredViewAsType(source, R.id.call_video_top_follow, "field 'mTopFollow'", RoundButton.class);
    target.mTopLayout = finder.findRequiredViewAsType(source, R.id.call_video_top_layout, "field 'mTopLayout'", ConstraintLayout.class);
    target.mFloatView = finder.findRequiredViewAsType(source, R.id.callVideoFloat, "field 'mFloatView'", LinearLayout.class);
    target.clSpeed = finder.findRequiredViewAsType(source, R.id.cl_speed, "field 'clSpeed'", ConstraintLayout.class);
    // The ids here are tv_lasts and tv_last_contents, not the tv_last and tv_last_content ids the
    // audio binding uses, so the video layout must define these exact ids.
    target.tvLast = finder.findRequiredViewAsType(source, R.id.tv_lasts, "field 'tvLast'", TextView.class);
    target.tvLastContent = finder.findRequiredViewAsType(source, R.id.tv_last_contents, "field 'tvLastContent'", TextView.class);
    target.tv_back_home = finder.findRequiredViewAsType(source, R.id.tv_back_home, "field 'tv_back_home'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only field references are cleared; no method is called on the views themselves.
    target.mTopAuthentication = null;
    target.mTopHeadImage = null;
    target.mTopName = null;
    target.mTopState = null;
    target.mTopFollow = null;
    target.mTopLayout = null;
    target.mFloatView = null;
    target.clSpeed = null;
    target.tvLast = null;
    target.tvLastContent = null;
    target.tv_back_home = null;

    // Clearing the reference makes this binding single-use.
    this.target = null;
  }
}
