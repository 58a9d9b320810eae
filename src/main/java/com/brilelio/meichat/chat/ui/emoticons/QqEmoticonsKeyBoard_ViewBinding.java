/*
 * Wires a QqEmoticonsKeyBoard's view fields to views found by resource id in a source, in the
 * ButterKnife binder style. The constructor looks up each view through the Finder, stores it in
 * the target's field, and, for clickable views, attaches a debounced listener that calls a target
 * method. Two parallel sets of controls, the plain ones and the "no_show" ones, route to the same
 * handler methods, so one handler serves both sets. unbind reverses everything: it nulls the
 * target's fields, detaches the listeners it installed and clears target, so it can succeed only
 * once per binding.
 */
package com.brilelio.meichat.chat.ui.emoticons;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;
import com.brilelio.meichat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.brilelio.meichat.chat.ui.keyboard.widget.FuncLayout;

/**
 * T is bound to QqEmoticonsKeyBoard so the fields and handler methods assigned below resolve on
 * the target. An instance holds references only until unbind is called.
 */
public class QqEmoticonsKeyBoard_ViewBinding<T extends QqEmoticonsKeyBoard> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses a null value here to detect a repeated
   * call.
   */
  protected T target;

  /**
   * Fourteen private View fields follow, one for each view given a click listener, seven per set.
   * They exist so unbind can detach exactly those listeners; views without listeners need no such
   * field.
   */
  private View btnVoiceView;

  private View btnEmoticonView;

  private View btnPlusView;

  private View btnSendGiftsView;

  private View btnSendRedPacketView;

  private View btnCallVideoView;

  private View btnCallAudioView;

  private View btnVoiceNoShowView;

  private View btnSendGiftsNoShowView;

  private View btnSendRedPacketNoShowView;

  private View btnEmoticonNoShowView;

  private View btnPlusNoShowView;

  private View btnCallAudioNoShowView;

  private View btnCallVideoNoShowView;

  /**
   * source is whatever root the Finder searches, for example a view or an activity. Each
   * findRequired call fails at once if the id is absent, so a layout lacking any of these ids
   * cannot be bound at all. Views that only need a field use findRequiredViewAsType; views that
   * also need a listener are looked up first and then cast.
   */
  public QqEmoticonsKeyBoard_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.etChat = finder.findRequiredViewAsType(source, R.id.et_chat, "field 'etChat'", EmoticonsEditText.class);
    target.btnSend = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.btnTalk = finder.findRequiredViewAsType(source, R.id.btn_talk, "field 'btnTalk'", Button.class);
    // The lookup and the cast are split so the same untyped View can be kept in btnVoiceView and
    // given a listener. The description string only appears in the error message when the view is
    // missing.
    View view = finder.findRequiredView(source, R.id.btn_voice, "field 'btnVoice' and method 'btn_voice'");
    target.btnVoice = finder.castView(view, R.id.btn_voice, "field 'btnVoice'", Button.class);
    btnVoiceView = view;
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself, which
    // guards against double taps firing btn_voice twice. The anonymous class captures the
    // constructor's target parameter, not the field, so it keeps the keyboard reachable until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_voice();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_emoticon, "field 'btnEmoticon' and method 'btn_emoticon'");
    target.btnEmoticon = finder.castView(view, R.id.btn_emoticon, "field 'btnEmoticon'", Button.class);
    btnEmoticonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_emoticon();
      }
    });
    // The btn_plus view is wired to the target method btn_plug; the two names differ, and both
    // must match the target as written.
    view = finder.findRequiredView(source, R.id.btn_plus, "field 'btnPlus' and method 'btn_plug'");
    target.btnPlus = finder.castView(view, R.id.btn_plus, "field 'btnPlus'", Button.class);
    btnPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_plug();
      }
    });
    // These two containers get fields only and no listeners; the target's own code decides which
    // of them is visible.
    target.noShowLayout = finder.findRequiredViewAsType(source, R.id.michat_no_show_layout, "field 'noShowLayout'", LinearLayout.class);
    target.showLayout = finder.findRequiredViewAsType(source, R.id.michat_show_layout, "field 'showLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_sendgifts, "field 'btn_sendgifts' and method 'btn_sendgifts'");
    target.btn_sendgifts = finder.castView(view, R.id.btn_sendgifts, "field 'btn_sendgifts'", ImageView.class);
    btnSendGiftsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_sendgifts();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send_red_packet, "field 'btn_red_packet' and method 'btn_red_packet'");
    target.btn_red_packet = finder.castView(view, R.id.btn_send_red_packet, "field 'btn_red_packet'", ImageView.class);
    btnSendRedPacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_red_packet();
      }
    });
    // The video call view triggers btn_camera rather than a method named after the view.
    view = finder.findRequiredView(source, R.id.btn_call_video, "field 'btnCallVideo' and method 'btn_camera'");
    target.btnCallVideo = finder.castView(view, R.id.btn_call_video, "field 'btnCallVideo'", ImageView.class);
    btnCallVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_camera();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_call_audio, "field 'btn_call_audio' and method 'btn_call_audio'");
    target.btn_call_audio = finder.castView(view, R.id.btn_call_audio, "field 'btn_call_audio'", ImageView.class);
    btnCallAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_call_audio();
      }
    });
    // lyKvml is typed as FuncLayout, so the view at ly_kvml must be that class or a subclass, or
    // the cast fails here.
    target.lyKvml = finder.findRequiredViewAsType(source, R.id.ly_kvml, "field 'lyKvml'", FuncLayout.class);
    target.mBottomLayout = finder.findRequiredViewAsType(source, R.id.chat_bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mNoShowBottomLayout = finder.findRequiredViewAsType(source, R.id.chat_bottom_layout_no_show, "field 'mNoShowBottomLayout'", LinearLayout.class);
    target.mEditTextNoShow = finder.findRequiredViewAsType(source, R.id.et_chat_no_show, "field 'mEditTextNoShow'", EmoticonsEditText.class);
    // The no_show voice button calls the same btn_voice as the plain one. A click from either set
    // is indistinguishable to the target, because doClick ignores its View argument.
    view = finder.findRequiredView(source, R.id.btn_voice_no_show, "field 'mVoiceBtnNoShow' and method 'btn_voice'");
    target.mVoiceBtnNoShow = finder.castView(view, R.id.btn_voice_no_show, "field 'mVoiceBtnNoShow'", Button.class);
    btnVoiceNoShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_voice();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sendgifts_no_show, "field 'mGiftBtnNoShow' and method 'btn_sendgifts'");
    target.mGiftBtnNoShow = finder.castView(view, R.id.btn_sendgifts_no_show, "field 'mGiftBtnNoShow'", ImageView.class);
    btnSendGiftsNoShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_sendgifts();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send_red_packet_no_show, "field 'mRedBtnNoShow' and method 'btn_red_packet'");
    target.mRedBtnNoShow = finder.castView(view, R.id.btn_send_red_packet_no_show, "field 'mRedBtnNoShow'", ImageView.class);
    btnSendRedPacketNoShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_red_packet();
      }
    });
    // Talk and send buttons in both sets get fields only. Any click handling for them has to be
    // attached by the target itself.
    target.mTalkBtnNoShow = finder.findRequiredViewAsType(source, R.id.btn_talk_no_show, "field 'mTalkBtnNoShow'", Button.class);
    view = finder.findRequiredView(source, R.id.btn_emoticon_no_show, "field 'mEmoticonBtnNoShow' and method 'btn_emoticon'");
    target.mEmoticonBtnNoShow = finder.castView(view, R.id.btn_emoticon_no_show, "field 'mEmoticonBtnNoShow'", Button.class);
    btnEmoticonNoShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_emoticon();
      }
    });
    target.mSendBtnNoShow = finder.findRequiredViewAsType(source, R.id.btn_send_no_show, "field 'mSendBtnNoShow'", Button.class);
    view = finder.findRequiredView(source, R.id.btn_plus_no_show, "field 'mPlusBtnNoShow' and method 'btn_plug'");
    target.mPlusBtnNoShow = finder.castView(view, R.id.btn_plus_no_show, "field 'mPlusBtnNoShow'", Button.class);
    btnPlusNoShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_plug();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_call_audio_no_show, "field 'btnCallAudioNoShow' and method 'btn_call_audio'");
    target.btnCallAudioNoShow = finder.castView(view, R.id.btn_call_audio_no_show, "field 'btnCallAudioNoShow'", ImageView.class);
    btnCallAudioNoShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_call_audio();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_call_video_no_show, "field 'btnCallVideoNoShow' and method 'btn_camera'");
    target.btnCallVideoNoShow = finder.castView(view, R.id.btn_call_video_no_show, "field 'btnCallVideoNoShow'", ImageView.class);
    btnCallVideoNoShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_camera();
      }
    });
    // llCWords is bound last. Adding a view means adding its lookup here and the matching null
    // assignment in unbind.
    target.llCWords = finder.findRequiredViewAsType(source, R.id.ll_c_words, "field 'llCWords'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy is read once so the null check and the field clearing act on the same object.
    T target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing, because target was
    // cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the target's references to views in the source hierarchy.
    // Code in the target that reads these fields after unbind will get null.
    target.etChat = null;
    target.btnSend = null;
    target.btnTalk = null;
    target.btnVoice = null;
    target.btnEmoticon = null;
    target.btnPlus = null;
    target.noShowLayout = null;
    target.showLayout = null;
    target.btn_sendgifts = null;
    target.btn_red_packet = null;
    target.btnCallVideo = null;
    target.btn_call_audio = null;
    target.lyKvml = null;
    target.mBottomLayout = null;
    target.mNoShowBottomLayout = null;
    target.mEditTextNoShow = null;
    target.mVoiceBtnNoShow = null;
    target.mGiftBtnNoShow = null;
    target.mRedBtnNoShow = null;
    target.mTalkBtnNoShow = null;
    target.mEmoticonBtnNoShow = null;
    target.mSendBtnNoShow = null;
    target.mPlusBtnNoShow = null;
    target.btnCallAudioNoShow = null;
    target.btnCallVideoNoShow = null;
    target.llCWords = null;

    // Each listener holds the target, so setting it to null breaks the link from the view back to
    // the keyboard. Afterwards each stored View field is cleared. Every field here was assigned in
    // the constructor, so none is null at this point on the first unbind.
    btnVoiceView.setOnClickListener(null);
    btnVoiceView = null;
    btnEmoticonView.setOnClickListener(null);
    btnEmoticonView = null;
    btnPlusView.setOnClickListener(null);
    btnPlusView = null;
    btnSendGiftsView.setOnClickListener(null);
    btnSendGiftsView = null;
    btnSendRedPacketView.setOnClickListener(null);
    btnSendRedPacketView = null;
    btnCallVideoView.setOnClickListener(null);
    btnCallVideoView = null;
    btnCallAudioView.setOnClickListener(null);
    btnCallAudioView = null;
    btnVoiceNoShowView.setOnClickListener(null);
    btnVoiceNoShowView = null;
    btnSendGiftsNoShowView.setOnClickListener(null);
    btnSendGiftsNoShowView = null;
    btnSendRedPacketNoShowView.setOnClickListener(null);
    btnSendRedPacketNoShowView = null;
    btnEmoticonNoShowView.setOnClickListener(null);
    btnEmoticonNoShowView = null;
    btnPlusNoShowView.setOnClickListener(null);
    btnPlusNoShowView = null;
    btnCallAudioNoShowView.setOnClickListener(null);
    btnCallAudioNoShowView = null;
    btnCallVideoNoShowView.setOnClickListener(null);
    btnCallVideoNoShowView = null;

    // Clearing target last marks this binding as spent, which makes the check at the top of unbind
    // throw on any later call.
    this.target = null;
  }
}
