/*
 * Looks up five views of a GirlSpeedAudioActivity in the given source and writes them straight
 * into the activity's fields, then clears those same fields when unbind is called. The constructor
 * does all the binding at once, so the returned object already holds a filled-in target, and
 * unbind may be called at most once.
 */
package com.brilelio.meichat.speed_call;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class GirlSpeedAudioActivity_ViewBinding<T extends GirlSpeedAudioActivity> implements Unbinder {
  /**
   * Holds the activity while bound; it is null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  public GirlSpeedAudioActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or the view is not of the given
    // class, and the quoted field name goes into that error message. Fields are assigned directly,
    // so they cannot be private on the activity.
    target.mFloatView = finder.findRequiredViewAsType(source, R.id.callAudioFloat, "field 'mFloatView'", LinearLayout.class);
    // Fetched without a class check, so the field receives the plain View found under
    // call_audio_mask.
    target.mMaskView = finder.findRequiredView(source, R.id.call_audio_mask, "field 'mMaskView'");
    target.tv_free = finder.findRequiredViewAsType(source, R.id.tv_free, "field 'tv_free'", TextView.class);
    target.tv_back_home = finder.findRequiredViewAsType(source, R.id.tv_back_home, "field 'tv_back_home'", TextView.class);
    target.tv_free_text = finder.findRequiredViewAsType(source, R.id.tv_free_text, "field 'tv_free_text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the view references lets the activity's views be released; any use of these fields
    // after this point sees null.
    target.mFloatView = null;
    target.mMaskView = null;
    target.tv_free = null;
    target.tv_back_home = null;
    target.tv_free_text = null;

    this.target = null;
  }
}
