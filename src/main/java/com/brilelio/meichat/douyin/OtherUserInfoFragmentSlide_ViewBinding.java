/*
 * Connects OtherUserInfoFragmentSlide's view fields and its single click handler to the views of
 * an inflated layout. The constructor looks up each view by id in source through the Finder and
 * stores it in the target's field. For clickable views it also keeps the view in a private field
 * and sets a DebouncingOnClickListener that forwards to target.onViewClicked. unbind reverses
 * this: it nulls the target's fields, removes each listener and drops the target. Construct it
 * only after the views exist, and call unbind at most once per instance.
 */
package com.brilelio.meichat.douyin;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;
import com.brilelio.meichat.home.ui.widget.ScaleTabLayout;

public class OtherUserInfoFragmentSlide_ViewBinding<T extends OtherUserInfoFragmentSlide> implements Unbinder {
  /**
   * The fragment whose fields are filled; it is set to null in unbind, which is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Each of these private view fields holds one clicked view, so unbind can remove its listener;
   * all are set in the constructor and cleared in unbind.
   */
  private View view2131755941;

  private View view2131755943;

  private View view2131755942;

  private View view2131755964;

  private View view2131755961;

  private View view2131755962;

  private View view2131755971;

  private View view2131755974;

  private View view2131755973;

  private View view2131755976;

  private View view2131755949;

  private View view2131755376;

  private View view2131755593;

  /**
   * source is whatever the Finder searches for the ids, such as the fragment's root view.
   */
  public OtherUserInfoFragmentSlide_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A temporary reused for each view that needs both a field and a listener.
    View view;
    // findRequiredViewAsType fails if the id is missing or the view is of another type; the quoted
    // description names the field in that error.
    target.llOtheruserifoVideo = finder.findRequiredViewAsType(source, R.id.ll_otheruerifo_video, "field 'llOtheruserifoVideo'", LinearLayout.class);
    target.llOtheruserifoVoice = finder.findRequiredViewAsType(source, R.id.ll_otheruerifo_voice, "field 'llOtheruserifoVoice'", LinearLayout.class);
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_tab, "field 'mTabLayout'", ScaleTabLayout.class);
    target.nestedScrollView = finder.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.mBigHeadImage = finder.findRequiredViewAsType(source, R.id.otheruerifo_big_head, "field 'mBigHeadImage'", ImageView.class);
    target.otheruerifo_fragment = finder.findRequiredViewAsType(source, R.id.otheruerifo_fragment, "field 'otheruerifo_fragment'", FrameLayout.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.otheruerifo_name, "field 'tvNickname'", TextView.class);
    target.rbID = finder.findRequiredViewAsType(source, R.id.otheruerifo_id, "field 'rbID'", TextView.class);
    target.mOtherSex = finder.findRequiredViewAsType(source, R.id.otheruerifo_sex, "field 'mOtherSex'", ImageView.class);
    target.mVipLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_vip_layout, "field 'mVipLayout'", LinearLayout.class);
    // A view that needs both a field and a click handler is fetched once and cast separately, so
    // the same instance gets the listener.
    view = finder.findRequiredView(source, R.id.otheruerifo_concubinage, "field 'mConcubinageImage' and method 'onViewClicked'");
    target.mConcubinageImage = finder.castView(view, R.id.otheruerifo_concubinage, "field 'mConcubinageImage'", ImageView.class);
    // Kept so unbind can remove this view's listener.
    view2131755941 = view;
    // The debouncing listener ignores further clicks that follow right after one has been handled,
    // so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view calls the same onViewClicked and passes itself, so the handler has to
        // tell the views apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    // The label is bound to the same handler as the image beside it, each with its own debouncing
    // listener.
    view = finder.findRequiredView(source, R.id.otheruerifo_concubinage_text, "field 'mConcubinageText' and method 'onViewClicked'");
    target.mConcubinageText = finder.castView(view, R.id.otheruerifo_concubinage_text, "field 'mConcubinageText'", TextView.class);
    view2131755943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Layouts bound here get a field only, with no listener, so unbind has nothing to detach for
    // them.
    target.mConcubinageLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_concubinage_layout, "field 'mConcubinageLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.otheruerifo_gift, "field 'mGiftImage' and method 'onViewClicked'");
    target.mGiftImage = finder.castView(view, R.id.otheruerifo_gift, "field 'mGiftImage'", ImageView.class);
    view2131755942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.otheruerifo_gift_text, "field 'mGiftText' and method 'onViewClicked'");
    target.mGiftText = finder.castView(view, R.id.otheruerifo_gift_text, "field 'mGiftText'", TextView.class);
    view2131755964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The message image and its label follow the same pattern: field, stored view, forwarding
    // listener.
    view = finder.findRequiredView(source, R.id.otheruerifo_message, "field 'mMessageImage' and method 'onViewClicked'");
    target.mMessageImage = finder.castView(view, R.id.otheruerifo_message, "field 'mMessageImage'", ImageView.class);
    view2131755961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.otheruerifo_message_text, "field 'mMessageText' and method 'onViewClicked'");
    target.mMessageText = finder.castView(view, R.id.otheruerifo_message_text, "field 'mMessageText'", TextView.class);
    view2131755962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The voice and video pairs below repeat that pattern; their views are kept in separate
    // private fields so each listener can be removed.
    view = finder.findRequiredView(source, R.id.otheruerifo_voice, "field 'mVoiceImage' and method 'onViewClicked'");
    target.mVoiceImage = finder.castView(view, R.id.otheruerifo_voice, "field 'mVoiceImage'", ImageView.class);
    view2131755971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.otheruerifo_voice_text, "field 'mVoiceText' and method 'onViewClicked'");
    target.mVoiceText = finder.castView(view, R.id.otheruerifo_voice_text, "field 'mVoiceText'", TextView.class);
    view2131755974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.otheruerifo_video, "field 'mVideoImage' and method 'onViewClicked'");
    target.mVideoImage = finder.castView(view, R.id.otheruerifo_video, "field 'mVideoImage'", ImageView.class);
    view2131755973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.otheruerifo_video_text, "field 'mVideoText' and method 'onViewClicked'");
    target.mVideoText = finder.castView(view, R.id.otheruerifo_video_text, "field 'mVideoText'", TextView.class);
    view2131755976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGiftLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_gift_layout, "field 'mGiftLayout'", LinearLayout.class);
    // The follow text is both a field and a click target.
    view = finder.findRequiredView(source, R.id.otheruerifo_follow, "field 'mFollowText' and method 'onViewClicked'");
    target.mFollowText = finder.castView(view, R.id.otheruerifo_follow, "field 'mFollowText'", TextView.class);
    view2131755949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field only, with no click handling.
    target.tarenzhuyeJuba = finder.findRequiredViewAsType(source, R.id.iv_tarenzhuye_juba, "field 'tarenzhuyeJuba'", ImageView.class);
    // Back and more get a listener but no field on the target, so only this binding keeps a
    // reference to them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131755376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    view2131755593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy of the target is used for the null check and the field clearing below.
    T target = this.target;
    // A second unbind throws instead of failing on the already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the target no longer references any view from this layout.
    target.llOtheruserifoVideo = null;
    target.llOtheruserifoVoice = null;
    target.mTabLayout = null;
    target.nestedScrollView = null;
    target.mBigHeadImage = null;
    target.otheruerifo_fragment = null;
    target.tvNickname = null;
    target.rbID = null;
    target.mOtherSex = null;
    target.mVipLayout = null;
    target.mConcubinageImage = null;
    target.mConcubinageText = null;
    target.mConcubinageLayout = null;
    target.mGiftImage = null;
    target.mGiftText = null;
    target.mMessageImage = null;
    target.mMessageText = null;
    target.mVoiceImage = null;
    target.mVoiceText = null;
    target.mVideoImage = null;
    target.mVideoText = null;
    target.mGiftLayout = null;
    target.mFollowText = null;
    target.tarenzhuyeJuba = null;

    // Each anonymous listener holds the target, so removing it also drops the view's reference to
    // the fragment.
    view2131755941.setOnClickListener(null);
    view2131755941 = null;
    view2131755943.setOnClickListener(null);
    view2131755943 = null;
    view2131755942.setOnClickListener(null);
    view2131755942 = null;
    view2131755964.setOnClickListener(null);
    view2131755964 = null;
    view2131755961.setOnClickListener(null);
    view2131755961 = null;
    view2131755962.setOnClickListener(null);
    view2131755962 = null;
    view2131755971.setOnClickListener(null);
    view2131755971 = null;
    view2131755974.setOnClickListener(null);
    view2131755974 = null;
    view2131755973.setOnClickListener(null);
    view2131755973 = null;
    view2131755976.setOnClickListener(null);
    view2131755976 = null;
    view2131755949.setOnClickListener(null);
    view2131755949 = null;
    view2131755376.setOnClickListener(null);
    view2131755376 = null;
    view2131755593.setOnClickListener(null);
    view2131755593 = null;

    // Marks the binding as cleared.
    this.target = null;
  }
}
