/*
 * Binds the fields of a video-call screen to views found in source through Butter Knife, and
 * detaches them on unbind. The constructor fetches each view by id and casts it to its field type.
 * Thirteen of them are clickable: their views are kept in private fields and their clicks go
 * through a debouncing listener to the target's single onViewClicked(View). unbind must be called
 * once after construction; it nulls every field and listener the constructor set, and a second
 * call throws IllegalStateException.
 */
package com.brilelio.meichat.newcall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;
import com.kelin.banner.view.BannerView;
import com.mm.framework.widget.CircleImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The bound type may be the activity or any subclass of it, since only its fields and
 * onViewClicked are used.
 */
public class NewSpeedVideoActivity_ViewBinding<T extends NewSpeedVideoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null as its sign that it has already run.
   */
  protected T target;

  /**
   * Each of these private View fields holds one clickable view, so unbind can later remove the
   * listener it was given. The uncast View is stored, not the field's narrowed type.
   */
  private View view2131755448;

  private View view2131755449;

  private View view2131755450;

  private View view2131755451;

  private View view2131755452;

  private View view2131755453;

  private View view2131755446;

  private View view2131755727;

  private View view2131755726;

  private View view2131755725;

  private View view2131755724;

  private View view2131755721;

  private View view2131755722;

  /**
   * Views are looked up in this fixed order. The first missing id or wrong type throws from the
   * finder, with the quoted description in the message, and leaves later fields unset. target is
   * final because every anonymous listener below captures it.
   */
  public NewSpeedVideoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // These first six views only get fields, through a single find-and-cast call each; no listener
    // is attached.
    target.videoBrg = finder.findRequiredViewAsType(source, R.id.video_brg, "field 'videoBrg'", ImageView.class);
    target.videoHead = finder.findRequiredViewAsType(source, R.id.video_head, "field 'videoHead'", CircleImageView.class);
    target.videoName = finder.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    target.tv_num = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.videoTxt = finder.findRequiredViewAsType(source, R.id.video_txt, "field 'videoTxt'", TextView.class);
    target.videoTime = finder.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    // Each clickable view takes two steps: findRequiredView fetches the plain View, then castView
    // narrows it for the field. The plain View is stored and given the listener.
    View view = finder.findRequiredView(source, R.id.video_btn1, "field 'videoBtn1' and method 'onViewClicked'");
    target.videoBtn1 = finder.castView(view, R.id.video_btn1, "field 'videoBtn1'", TextView.class);
    view2131755448 = view;
    // A click arriving while an earlier one is still pending is dropped, so a quick double tap on
    // a button calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All thirteen clickable views share this handler, so onViewClicked has to branch on the
        // id of p0, the view that was clicked.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_btn2, "field 'videoBtn2' and method 'onViewClicked'");
    target.videoBtn2 = finder.castView(view, R.id.video_btn2, "field 'videoBtn2'", TextView.class);
    view2131755449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_btn3, "field 'videoBtn3' and method 'onViewClicked'");
    target.videoBtn3 = finder.castView(view, R.id.video_btn3, "field 'videoBtn3'", TextView.class);
    view2131755450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_btn4, "field 'videoBtn4' and method 'onViewClicked'");
    target.videoBtn4 = finder.castView(view, R.id.video_btn4, "field 'videoBtn4'", TextView.class);
    view2131755451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_btn5, "field 'videoBtn5' and method 'onViewClicked'");
    target.videoBtn5 = finder.castView(view, R.id.video_btn5, "field 'videoBtn5'", TextView.class);
    view2131755452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_btn6, "field 'videoBtn6' and method 'onViewClicked'");
    target.videoBtn6 = finder.castView(view, R.id.video_btn6, "field 'videoBtn6'", TextView.class);
    view2131755453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view at trtc_lay must be a TRTCVideoLayoutManager or a subclass; any other type makes
    // the cast in the finder throw.
    target.mTRTCVideoLayout = finder.findRequiredViewAsType(source, R.id.trtc_lay, "field 'mTRTCVideoLayout'", TRTCVideoLayoutManager.class);
    target.videoHeadBrg = finder.findRequiredViewAsType(source, R.id.video_head_brg, "field 'videoHeadBrg'", ImageView.class);
    // Both seek bars are bound without change listeners; the binding wires nothing but their
    // fields.
    target.videoProgress2 = finder.findRequiredViewAsType(source, R.id.video_progress2, "field 'videoProgress2'", SeekBar.class);
    target.videoProgressTxt1 = finder.findRequiredViewAsType(source, R.id.video_progress_txt1, "field 'videoProgressTxt1'", TextView.class);
    target.videoPlay1 = finder.findRequiredViewAsType(source, R.id.video_play1, "field 'videoPlay1'", LinearLayout.class);
    target.videoProgress1 = finder.findRequiredViewAsType(source, R.id.video_progress1, "field 'videoProgress1'", SeekBar.class);
    target.videoProgressTxt2 = finder.findRequiredViewAsType(source, R.id.video_progress_txt2, "field 'videoProgressTxt2'", TextView.class);
    target.videoPlay2 = finder.findRequiredViewAsType(source, R.id.video_play2, "field 'videoPlay2'", LinearLayout.class);
    // videoZoom is cast to ImageView while the six buttons above are TextViews, so the layout
    // types must match per id.
    view = finder.findRequiredView(source, R.id.video_zoom, "field 'videoZoom' and method 'onViewClicked'");
    target.videoZoom = finder.castView(view, R.id.video_zoom, "field 'videoZoom'", ImageView.class);
    view2131755446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFloatView = finder.findRequiredViewAsType(source, R.id.callAudioFloat, "field 'mFloatView'", LinearLayout.class);
    // The video surface from the imported Tencent SDK is only bound here; no rendering or playback
    // is set up by this class.
    target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TXCloudVideoView.class);
    // The banner is bound without data or listeners; filling it is left to the activity.
    target.bannerView = finder.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerView.class);
    target.iv_income_bg = finder.findRequiredViewAsType(source, R.id.iv_income_bg, "field 'iv_income_bg'", ImageView.class);
    // The field tvLast maps to id tv_lasts, and tvLastContent to tv_last_contents. Field and id
    // names differ here, so match them by id when changing the layout.
    target.tvLast = finder.findRequiredViewAsType(source, R.id.tv_lasts, "field 'tvLast'", TextView.class);
    target.tvLastContent = finder.findRequiredViewAsType(source, R.id.tv_last_contents, "field 'tvLastContent'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tv_change' and method 'onViewClicked'");
    target.tv_change = finder.castView(view, R.id.tv_change, "field 'tv_change'", TextView.class);
    view2131755727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Despite its name, iv_answer_q is cast to TextView, so the view at this id must be a TextView
    // or a subclass; the same holds for iv_answer, iv_reject2 and iv_reject.
    view = finder.findRequiredView(source, R.id.iv_answer_q, "field 'iv_answer_q' and method 'onViewClicked'");
    target.iv_answer_q = finder.castView(view, R.id.iv_answer_q, "field 'iv_answer_q'", TextView.class);
    view2131755726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_show and tv_show_contents sit between clickable views but only get fields.
    target.tv_show = finder.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);
    target.tv_show_contents = finder.findRequiredViewAsType(source, R.id.tv_show_contents, "field 'tv_show_contents'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_answer, "field 'iv_answer' and method 'onViewClicked'");
    target.iv_answer = finder.castView(view, R.id.iv_answer, "field 'iv_answer'", TextView.class);
    view2131755725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_reject2, "field 'iv_reject2' and method 'onViewClicked'");
    target.iv_reject2 = finder.castView(view, R.id.iv_reject2, "field 'iv_reject2'", TextView.class);
    view2131755724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_reject, "field 'iv_reject' and method 'onViewClicked'");
    target.iv_reject = finder.castView(view, R.id.iv_reject, "field 'iv_reject'", TextView.class);
    view2131755721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_pay_speed is the last clickable view and, unlike the answer and reject views before it,
    // is cast to ImageView.
    view = finder.findRequiredView(source, R.id.iv_pay_speed, "field 'iv_pay_speed' and method 'onViewClicked'");
    target.iv_pay_speed = finder.castView(view, R.id.iv_pay_speed, "field 'iv_pay_speed'", ImageView.class);
    view2131755722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and checking it makes a repeated unbind throw at once, before it
    // touches the already-nulled view fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls each field the constructor set, so the activity keeps no view references after unbind;
    // later reads of these fields in the activity see null.
    target.videoBrg = null;
    target.videoHead = null;
    target.videoName = null;
    target.tv_num = null;
    target.videoTxt = null;
    target.videoTime = null;
    target.videoBtn1 = null;
    target.videoBtn2 = null;
    target.videoBtn3 = null;
    target.videoBtn4 = null;
    target.videoBtn5 = null;
    target.videoBtn6 = null;
    target.mTRTCVideoLayout = null;
    target.videoHeadBrg = null;
    target.videoProgress2 = null;
    target.videoProgressTxt1 = null;
    target.videoPlay1 = null;
    target.videoProgress1 = null;
    target.videoProgressTxt2 = null;
    target.videoPlay2 = null;
    target.videoZoom = null;
    target.mFloatView = null;
    target.videoView = null;
    target.bannerView = null;
    target.iv_income_bg = null;
    target.tvLast = null;
    target.tvLastContent = null;
    target.tv_change = null;
    target.iv_answer_q = null;
    target.tv_show = null;
    target.tv_show_contents = null;
    target.iv_answer = null;
    target.iv_reject2 = null;
    target.iv_reject = null;
    target.iv_pay_speed = null;

    // Each anonymous listener captures target, so removing it breaks the link from view to
    // activity. It also keeps clicks after unbind away from onViewClicked. The stored view must
    // still be non-null for this call, which is why it is nulled just after.
    view2131755448.setOnClickListener(null);
    view2131755448 = null;
    view2131755449.setOnClickListener(null);
    view2131755449 = null;
    view2131755450.setOnClickListener(null);
    view2131755450 = null;
    view2131755451.setOnClickListener(null);
    view2131755451 = null;
    view2131755452.setOnClickListener(null);
    view2131755452 = null;
    view2131755453.setOnClickListener(null);
    view2131755453 = null;
    view2131755446.setOnClickListener(null);
    view2131755446 = null;
    view2131755727.setOnClickListener(null);
    view2131755727 = null;
    view2131755726.setOnClickListener(null);
    view2131755726 = null;
    view2131755725.setOnClickListener(null);
    view2131755725 = null;
    view2131755724.setOnClickListener(null);
    view2131755724 = null;
    view2131755721.setOnClickListener(null);
    view2131755721 = null;
    view2131755722.setOnClickListener(null);
    view2131755722 = null;

    // Set last so that the null check at the top rejects any further unbind.
    this.target = null;
  }
}
