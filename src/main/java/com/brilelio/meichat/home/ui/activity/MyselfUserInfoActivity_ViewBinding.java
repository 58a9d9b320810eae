/*
 * Fills the many view fields of a MyselfUserInfoActivity from source in one pass, and connects a
 * single click handler, doubt, to the score text. Every lookup is required, so a layout that lacks
 * any of these ids, or holds a view of another type, makes the constructor throw before the
 * activity can use the fields. unbind reverses all of this once: it nulls every field it set,
 * detaches the score listener and drops the target, so a repeated call throws.
 */
package com.brilelio.meichat.home.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;
import com.brilelio.meichat.home.ui.widget.ScaleTabLayout;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class MyselfUserInfoActivity_ViewBinding<T extends MyselfUserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the score view only so that unbind can remove its click listener.
   */
  private View view2131756278;

  public MyselfUserInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Ids and field names do not always match: mFloatImage comes from other_float_bg,
    // mVoiceSignature from myself_voice_btn and mScaleTabLayout from otheruerifo_tab. Renaming a
    // field or an id must keep these pairs in step.
    target.mIdText = finder.findRequiredViewAsType(source, R.id.myself_id, "field 'mIdText'", TextView.class);
    target.mAppBarLayout = finder.findRequiredViewAsType(source, R.id.myself_appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mHeadImage = finder.findRequiredViewAsType(source, R.id.myself_head_image, "field 'mHeadImage'", ImageView.class);
    target.mNameText = finder.findRequiredViewAsType(source, R.id.myself_name, "field 'mNameText'", TextView.class);
    target.mEditData = finder.findRequiredViewAsType(source, R.id.myself_edit_data, "field 'mEditData'", TextView.class);
    target.mSignatureText = finder.findRequiredViewAsType(source, R.id.myself_signature, "field 'mSignatureText'", TextView.class);
    target.mVideoPrice = finder.findRequiredViewAsType(source, R.id.myself_video_price, "field 'mVideoPrice'", TextView.class);
    target.mVoicePrice = finder.findRequiredViewAsType(source, R.id.myself_voice_price, "field 'mVoicePrice'", TextView.class);
    target.mOtherCharm1 = finder.findRequiredViewAsType(source, R.id.myself_charm1, "field 'mOtherCharm1'", TextView.class);
    target.mOtherCharm2 = finder.findRequiredViewAsType(source, R.id.myself_charm2, "field 'mOtherCharm2'", TextView.class);
    target.mVoiceSignature = finder.findRequiredViewAsType(source, R.id.myself_voice_btn, "field 'mVoiceSignature'", ImageView.class);
    target.mBreakImage = finder.findRequiredViewAsType(source, R.id.myself_break, "field 'mBreakImage'", ImageView.class);
    target.mFloatImage = finder.findRequiredViewAsType(source, R.id.other_float_bg, "field 'mFloatImage'", ImageView.class);
    target.mPriceLayout = finder.findRequiredViewAsType(source, R.id.myself_price_layout, "field 'mPriceLayout'", LinearLayout.class);
    target.mVipLayout = finder.findRequiredViewAsType(source, R.id.myself_vip_data_layout, "field 'mVipLayout'", LinearLayout.class);
    target.faceStatusLayout = finder.findRequiredViewAsType(source, R.id.myself_face_status_layout, "field 'faceStatusLayout'", LinearLayout.class);
    target.mSignatureLayout = finder.findRequiredViewAsType(source, R.id.myself_signature_layout, "field 'mSignatureLayout'", LinearLayout.class);
    // ratingbarWrap is bound as a plain View, so a view of any type with this id is accepted.
    target.ratingbarWrap = finder.findRequiredViewAsType(source, R.id.ratingbar_wrap, "field 'ratingbarWrap'", View.class);
    target.ratingBar = finder.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", MaterialRatingBar.class);
    // score is found once as a View and then cast, so the same object receives both the field and
    // the listener.
    view = finder.findRequiredView(source, R.id.score, "field 'score' and method 'doubt'");
    target.score = finder.castView(view, R.id.score, "field 'score'", TextView.class);
    view2131756278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // doubt takes no argument, so the clicked view is not passed on.
        target.doubt();
      }
    });
    target.mVoiceSignatureLayout = finder.findRequiredViewAsType(source, R.id.self_voice_layout, "field 'mVoiceSignatureLayout'", LinearLayout.class);
    target.mScaleTabLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_tab, "field 'mScaleTabLayout'", ScaleTabLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the rest of unbind use target after the null check, even though the
    // field is cleared at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIdText = null;
    target.mAppBarLayout = null;
    target.mHeadImage = null;
    target.mNameText = null;
    target.mEditData = null;
    target.mSignatureText = null;
    target.mVideoPrice = null;
    target.mVoicePrice = null;
    target.mOtherCharm1 = null;
    target.mOtherCharm2 = null;
    target.mVoiceSignature = null;
    target.mBreakImage = null;
    target.mFloatImage = null;
    target.mPriceLayout = null;
    target.mVipLayout = null;
    target.faceStatusLayout = null;
    target.mSignatureLayout = null;
    target.ratingbarWrap = null;
    target.ratingBar = null;
    target.score = null;
    target.mVoiceSignatureLayout = null;
    target.mScaleTabLayout = null;

    // Only the score view had a listener, so it is the only one detached here.
    view2131756278.setOnClickListener(null);
    view2131756278 = null;

    this.target = null;
  }
}
