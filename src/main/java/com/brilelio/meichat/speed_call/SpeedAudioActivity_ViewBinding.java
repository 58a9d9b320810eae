/*
 * Fills five view fields of a SpeedAudioActivity from the given source when constructed, and sets
 * them back to null when unbind runs. The target reference is dropped last, so a repeated unbind
 * is rejected.
 */
package com.brilelio.meichat.speed_call;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class SpeedAudioActivity_ViewBinding<T extends SpeedAudioActivity> implements Unbinder {
  protected T target;

  public SpeedAudioActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mFloatView = finder.findRequiredViewAsType(source, R.id.callAudioFloat, "field 'mFloatView'", LinearLayout.class);
    // No type check here: mMaskView receives whatever View carries the call_audio_mask id.
    target.mMaskView = finder.findRequiredView(source, R.id.call_audio_mask, "field 'mMaskView'");
    // Uses tv_last and tv_last_content, unlike the video bindings, which look up tv_lasts and
    // tv_last_contents.
    target.tvLast = finder.findRequiredViewAsType(source, R.id.tv_last, "field 'tvLast'", TextView.class);
    target.tvLastContent = finder.findRequiredViewAsType(source, R.id.tv_last_content, "field 'tvLastContent'", TextView.class);
    target.tv_free = finder.findRequiredViewAsType(source, R.id.tv_free, "field 'tv_free'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFloatView = null;
    target.mMaskView = null;
    target.tvLast = null;
    target.tvLastContent = null;
    target.tv_free = null;

    this.target = null;
  }
}
