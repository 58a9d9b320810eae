/*
 * Binds the fields of a voice-call screen to views found in source through Butter Knife, and later
 * detaches them. The constructor looks up each view by id and casts it to the field's type. For
 * ten clickable views it keeps the view in a private field and sends its clicks to the target's
 * one onViewClicked(View) method. unbind must be called once, after construction; it nulls the
 * fields and listeners the constructor set, and a second call throws.
 */
package com.brilelio.meichat.newcall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.airbnb.lottie.LottieAnimationView;
import com.brilelio.meichat.R;
import com.mm.framework.widget.CircleImageView;

/**
 * The type parameter lets the same binding fill the fields of any subclass of the activity.
 */
public class GirlNewSpeedVoiceActivity_ViewBinding<T extends GirlNewSpeedVoiceActivity> implements Unbinder {
  /**
   * Kept until unbind; a null value here means the bindings are already cleared, which unbind
   * checks first.
   */
  protected T target;

  /**
   * Each private View field holds one clickable view, so unbind can remove the listener given to
   * it. They are set in the constructor and nulled in unbind.
   */
  private View view2131755933;

  private View view2131755931;

  private View view2131755930;

  private View view2131755929;

  private View view2131755928;

  private View view2131755927;

  private View view2131755926;

  private View view2131755435;

  private View view2131755439;

  private View view2131755438;

  /**
   * Lookups run top to bottom. A missing id or a wrong view type throws from the finder, with the
   * quoted description in the message, and every field after that point stays unset. target is
   * final because the anonymous listeners capture it.
   */
  public GirlNewSpeedVoiceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one call. It is used for views that only need a
    // field and no click handler.
    target.voiceHead = finder.findRequiredViewAsType(source, R.id.voice_head, "field 'voiceHead'", CircleImageView.class);
    target.voiceName = finder.findRequiredViewAsType(source, R.id.voice_name, "field 'voiceName'", TextView.class);
    target.voice_txt = finder.findRequiredViewAsType(source, R.id.voice_txt, "field 'voice_txt'", TextView.class);
    target.voiceTime = finder.findRequiredViewAsType(source, R.id.voice_time, "field 'voiceTime'", TextView.class);
    // Clickable views take two steps. findRequiredView fetches the plain View and castView narrows
    // it for the field. The uncast View is the one that gets the listener and is stored for
    // unbind.
    View view = finder.findRequiredView(source, R.id.voice_gift, "field 'voiceGift' and method 'onViewClicked'");
    target.voiceGift = finder.castView(view, R.id.voice_gift, "field 'voiceGift'", TextView.class);
    view2131755933 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending.
    // A fast double tap on the gift view therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every clickable view here shares this one handler, so onViewClicked must tell them apart
        // by the id of p0, which is the clicked view itself.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_hands, "field 'voiceHands' and method 'onViewClicked'");
    target.voiceHands = finder.castView(view, R.id.voice_hands, "field 'voiceHands'", TextView.class);
    view2131755931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_mute, "field 'voiceMute' and method 'onViewClicked'");
    target.voiceMute = finder.castView(view, R.id.voice_mute, "field 'voiceMute'", TextView.class);
    view2131755930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_hangup, "field 'voiceHangup' and method 'onViewClicked'");
    target.voiceHangup = finder.castView(view, R.id.voice_hangup, "field 'voiceHangup'", TextView.class);
    view2131755929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_answer, "field 'voiceAnswer' and method 'onViewClicked'");
    target.voiceAnswer = finder.castView(view, R.id.voice_answer, "field 'voiceAnswer'", TextView.class);
    view2131755928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_hangup_one, "field 'voiceHangupOne' and method 'onViewClicked'");
    target.voiceHangupOne = finder.castView(view, R.id.voice_hangup_one, "field 'voiceHangupOne'", TextView.class);
    view2131755927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // voiceBrg only gets a field, so no view is stored for it and unbind removes no listener from
    // it.
    target.voiceBrg = finder.findRequiredViewAsType(source, R.id.voice_brg, "field 'voiceBrg'", ImageView.class);
    // Unlike the TextView buttons before it, voiceZoom is cast to ImageView, so the layout must
    // use an ImageView or a subclass at this id.
    view = finder.findRequiredView(source, R.id.voice_zoom, "field 'voiceZoom' and method 'onViewClicked'");
    target.voiceZoom = finder.castView(view, R.id.voice_zoom, "field 'voiceZoom'", ImageView.class);
    view2131755926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFloatView = finder.findRequiredViewAsType(source, R.id.callAudioFloat, "field 'mFloatView'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tv_exit' and method 'onViewClicked'");
    target.tv_exit = finder.castView(view, R.id.tv_exit, "field 'tv_exit'", TextView.class);
    view2131755435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_out, "field 'tv_out' and method 'onViewClicked'");
    target.tv_out = finder.castView(view, R.id.tv_out, "field 'tv_out'", TextView.class);
    view2131755439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mute, "field 'tv_mute' and method 'onViewClicked'");
    target.tv_mute = finder.castView(view, R.id.tv_mute, "field 'tv_mute'", TextView.class);
    view2131755438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_free_text, tv_free and the Lottie view below are bound for display only; the binding
    // never starts or stops the animation.
    target.tv_free_text = finder.findRequiredViewAsType(source, R.id.tv_free_text, "field 'tv_free_text'", TextView.class);
    target.tv_free = finder.findRequiredViewAsType(source, R.id.tv_free, "field 'tv_free'", TextView.class);
    target.love_AnimationView = finder.findRequiredViewAsType(source, R.id.love_AnimationView, "field 'love_AnimationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and checking for null makes a second unbind throw IllegalStateException
    // instead of failing on the nulled view fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity no longer holds its views, so any later use of these
    // fields in the activity sees null.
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
    target.tv_exit = null;
    target.tv_out = null;
    target.tv_mute = null;
    target.tv_free_text = null;
    target.tv_free = null;
    target.love_AnimationView = null;

    // Each listener captures target, so removing it frees the activity from the view. It also
    // stops clicks after unbind from reaching onViewClicked. Listeners go before the stored views
    // are nulled, because the views are needed for the call.
    view2131755933.setOnClickListener(null);
    view2131755933 = null;
    view2131755931.setOnClickListener(null);
    view2131755931 = null;
    view2131755930.setOnClickListener(null);
    view2131755930 = null;
    view2131755929.setOnClickListener(null);
    view2131755929 = null;
    view2131755928.setOnClickListener(null);
    view2131755928 = null;
    view2131755927.setOnClickListener(null);
    view2131755927 = null;
    view2131755926.setOnClickListener(null);
    view2131755926 = null;
    view2131755435.setOnClickListener(null);
    view2131755435 = null;
    view2131755439.setOnClickListener(null);
    view2131755439 = null;
    view2131755438.setOnClickListener(null);
    view2131755438 = null;

    // Cleared last, so the null check above rejects the next call.
    this.target = null;
  }
}
