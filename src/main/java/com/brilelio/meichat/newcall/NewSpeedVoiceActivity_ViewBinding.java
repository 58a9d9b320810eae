/*
 * Connects the NewSpeedVoiceActivity layout to the activity's view fields and sends taps on seven
 * of those views to the activity's one onViewClicked method. The constructor does every lookup at
 * once through the Finder against the given source. It also keeps each clickable view in a private
 * field here, so unbind can remove the listeners later. unbind clears the activity's fields,
 * removes those listeners and then drops the target, so each binding can be unbound only once.
 */
package com.brilelio.meichat.newcall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;
import com.mm.framework.widget.CircleImageView;

public class NewSpeedVoiceActivity_ViewBinding<T extends NewSpeedVoiceActivity> implements Unbinder {
  /**
   * Set for the life of the binding; unbind treats null here as proof that it already ran.
   */
  protected T target;

  /**
   * These raw View references are separate from the activity's fields because unbind nulls those
   * fields first and still needs these views to remove their listeners.
   */
  private View voiceGiftView;

  private View voiceHandsView;

  private View voiceMuteView;

  private View voiceHangupView;

  private View voiceAnswerView;

  private View voiceHangupOneView;

  private View voiceZoomView;

  /**
   * Each lookup is required: a missing id or a view of the wrong class makes the Finder throw, and
   * the quoted text names the field in that error. The layout must therefore hold all sixteen ids
   * before the activity can bind.
   */
  public NewSpeedVoiceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.voiceHead = finder.findRequiredViewAsType(source, R.id.voice_head, "field 'voiceHead'", CircleImageView.class);
    target.voiceName = finder.findRequiredViewAsType(source, R.id.voice_name, "field 'voiceName'", TextView.class);
    target.voice_txt = finder.findRequiredViewAsType(source, R.id.voice_txt, "field 'voice_txt'", TextView.class);
    target.voiceTime = finder.findRequiredViewAsType(source, R.id.voice_time, "field 'voiceTime'", TextView.class);
    // A clickable widget takes two steps: findRequiredView returns the plain View that gets the
    // listener and is stored here, then castView checks that view against the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.voice_gift, "field 'voiceGift' and method 'onViewClicked'");
    target.voiceGift = finder.castView(view, R.id.voice_gift, "field 'voiceGift'", TextView.class);
    voiceGiftView = view;
    // The debouncing listener drops a repeat click that arrives before the main thread re-enables
    // clicks, so a quick double tap reaches onViewClicked once. Every such view calls the same
    // method, which must tell them apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_hands, "field 'voiceHands' and method 'onViewClicked'");
    target.voiceHands = finder.castView(view, R.id.voice_hands, "field 'voiceHands'", TextView.class);
    voiceHandsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_mute, "field 'voiceMute' and method 'onViewClicked'");
    target.voiceMute = finder.castView(view, R.id.voice_mute, "field 'voiceMute'", TextView.class);
    voiceMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_hangup, "field 'voiceHangup' and method 'onViewClicked'");
    target.voiceHangup = finder.castView(view, R.id.voice_hangup, "field 'voiceHangup'", TextView.class);
    voiceHangupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_answer, "field 'voiceAnswer' and method 'onViewClicked'");
    target.voiceAnswer = finder.castView(view, R.id.voice_answer, "field 'voiceAnswer'", TextView.class);
    voiceAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_hangup_one, "field 'voiceHangupOne' and method 'onViewClicked'");
    target.voiceHangupOne = finder.castView(view, R.id.voice_hangup_one, "field 'voiceHangupOne'", TextView.class);
    voiceHangupOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The background image is looked up between the clickable views but gets no listener, so it
    // has no stored View here.
    target.voiceBrg = finder.findRequiredViewAsType(source, R.id.voice_brg, "field 'voiceBrg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.voice_zoom, "field 'voiceZoom' and method 'onViewClicked'");
    target.voiceZoom = finder.castView(view, R.id.voice_zoom, "field 'voiceZoom'", ImageView.class);
    voiceZoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last four lookups need no listener and are only assigned to the activity.
    target.mFloatView = finder.findRequiredViewAsType(source, R.id.callAudioFloat, "field 'mFloatView'", LinearLayout.class);
    target.tvLast = finder.findRequiredViewAsType(source, R.id.tv_last, "field 'tvLast'", TextView.class);
    target.tv_free = finder.findRequiredViewAsType(source, R.id.tv_free, "field 'tv_free'", TextView.class);
    target.tvLastContent = finder.findRequiredViewAsType(source, R.id.tv_last_content, "field 'tvLastContent'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException, because the final step sets target to null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's fields are cleared before the listeners are removed. The private View fields
    // still hold the views for that second step.
    target.voiceHead = null;
    target.voiceName = null;
    target.voice_txt = null;
    target.voiceTime = null;
    target.voiceGift = null;
    target.voiceHands = null;
    target.voiceMute = null;
    target.voiceHangup = null;
    target.voiceAnswer = null;
    target.voiceHangupOne = null;
    target.voiceBrg = null;
    target.voiceZoom = null;
    target.mFloatView = null;
    target.tvLast = null;
    target.tv_free = null;
    target.tvLastContent = null;

    // Each anonymous listener captured the target, so removing it stops a view that outlives the
    // activity from keeping the activity reachable.
    voiceGiftView.setOnClickListener(null);
    voiceGiftView = null;
    voiceHandsView.setOnClickListener(null);
    voiceHandsView = null;
    voiceMuteView.setOnClickListener(null);
    voiceMuteView = null;
    voiceHangupView.setOnClickListener(null);
    voiceHangupView = null;
    voiceAnswerView.setOnClickListener(null);
    voiceAnswerView = null;
    voiceHangupOneView.setOnClickListener(null);
    voiceHangupOneView = null;
    voiceZoomView.setOnClickListener(null);
    voiceZoomView = null;

    // Clearing target last is what makes a repeated unbind hit the null check and throw.
    this.target = null;
  }
}
