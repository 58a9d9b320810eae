/*
 * Assigns a VoiceActivity's thirteen view fields from its layout and connects seven of them to the
 * activity's single onViewClicked. Each clickable view is kept in a private field so unbind can
 * remove its listener. Calls must come in order: construct once, then unbind once. A second unbind
 * throws.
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

public class VoiceActivity_ViewBinding<T extends VoiceActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null here means the binding was already cleared.
   */
  protected T target;

  /**
   * Held apart from the activity's fields because unbind nulls those first and then uses these to
   * remove listeners.
   */
  private View voiceGiftView;

  private View voiceHandsView;

  private View voiceMuteView;

  private View voiceHangupView;

  private View voiceAnswerView;

  private View voiceHangupOneView;

  private View voiceZoomView;

  /**
   * Any id missing from the source, or any view of another class, makes the Finder throw, and the
   * quoted description identifies the field. All thirteen ids must therefore exist in the layout.
   */
  public VoiceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.voiceHead = finder.findRequiredViewAsType(source, R.id.voice_head, "field 'voiceHead'", CircleImageView.class);
    target.voiceName = finder.findRequiredViewAsType(source, R.id.voice_name, "field 'voiceName'", TextView.class);
    target.voice_txt = finder.findRequiredViewAsType(source, R.id.voice_txt, "field 'voice_txt'", TextView.class);
    target.voiceTime = finder.findRequiredViewAsType(source, R.id.voice_time, "field 'voiceTime'", TextView.class);
    // The plain View is fetched first so that it can take a listener and be stored. castView then
    // checks that it is a TextView before it is assigned.
    view = finder.findRequiredView(source, R.id.voice_gift, "field 'voiceGift' and method 'onViewClicked'");
    target.voiceGift = finder.castView(view, R.id.voice_gift, "field 'voiceGift'", TextView.class);
    voiceGiftView = view;
    // Repeat clicks that land before the debounce resets on the main thread are dropped. Gift,
    // hands, mute, hangup, answer, second hangup and zoom all reach one onViewClicked, which must
    // switch on p0's id.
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
    // The background image gets no listener, so it has no private View field and needs no cleanup
    // beyond nulling.
    target.voiceBrg = finder.findRequiredViewAsType(source, R.id.voice_brg, "field 'voiceBrg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.voice_zoom, "field 'voiceZoom' and method 'onViewClicked'");
    target.voiceZoom = finder.castView(view, R.id.voice_zoom, "field 'voiceZoom'", ImageView.class);
    voiceZoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The float layout is looked up last and only assigned to the activity.
    target.mFloatView = finder.findRequiredViewAsType(source, R.id.callAudioFloat, "field 'mFloatView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Activity fields go first; the listener cleanup below relies on the private View copies
    // instead.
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

    // Each removed listener had captured the target, so clearing them lets the activity be
    // released even if a view lives on.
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

    // Nulling target last makes any repeated unbind fail at the check at the top.
    this.target = null;
  }
}
