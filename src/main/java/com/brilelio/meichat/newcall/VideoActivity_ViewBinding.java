/*
 * Fills a VideoActivity's view fields from its layout and routes taps on six buttons and a zoom
 * view to the activity's single onViewClicked method. The constructor does all twenty-one lookups
 * in one pass against the given source through the Finder. Each clickable view is also stored here
 * so unbind can remove its listener after the activity's field is cleared. After unbind the target
 * is gone, and another call throws.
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
import com.mm.framework.widget.CircleImageView;

public class VideoActivity_ViewBinding<T extends VideoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to refuse a second run.
   */
  protected T target;

  /**
   * Private copies of the seven clickable views let unbind remove their listeners even though it
   * has already nulled the matching activity fields.
   */
  private View videoBtn1View;

  private View videoBtn2View;

  private View videoBtn3View;

  private View videoBtn4View;

  private View videoBtn5View;

  private View videoBtn6View;

  private View videoZoomView;

  /**
   * Each lookup is required: if the source lacks an id, or the view there is not the declared
   * class, the Finder throws and the quoted text names the field. One missing widget therefore
   * stops the whole binding.
   */
  public VideoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.videoBrg = finder.findRequiredViewAsType(source, R.id.video_brg, "field 'videoBrg'", ImageView.class);
    target.videoHead = finder.findRequiredViewAsType(source, R.id.video_head, "field 'videoHead'", CircleImageView.class);
    target.videoName = finder.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    target.videoTxt = finder.findRequiredViewAsType(source, R.id.video_txt, "field 'videoTxt'", TextView.class);
    target.videoTime = finder.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    // findRequiredView gets the plain View for the listener and the stored reference, then
    // castView checks it as the field's TextView type.
    view = finder.findRequiredView(source, R.id.video_btn1, "field 'videoBtn1' and method 'onViewClicked'");
    target.videoBtn1 = finder.castView(view, R.id.video_btn1, "field 'videoBtn1'", TextView.class);
    videoBtn1View = view;
    // The debouncing listener lets only the first of several rapid clicks through until the main
    // thread re-enables clicking. All seven click listeners call the same onViewClicked, so the
    // activity must branch on p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_btn2, "field 'videoBtn2' and method 'onViewClicked'");
    target.videoBtn2 = finder.castView(view, R.id.video_btn2, "field 'videoBtn2'", TextView.class);
    videoBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_btn3, "field 'videoBtn3' and method 'onViewClicked'");
    target.videoBtn3 = finder.castView(view, R.id.video_btn3, "field 'videoBtn3'", TextView.class);
    videoBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_btn4, "field 'videoBtn4' and method 'onViewClicked'");
    target.videoBtn4 = finder.castView(view, R.id.video_btn4, "field 'videoBtn4'", TextView.class);
    videoBtn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_btn5, "field 'videoBtn5' and method 'onViewClicked'");
    target.videoBtn5 = finder.castView(view, R.id.video_btn5, "field 'videoBtn5'", TextView.class);
    videoBtn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_btn6, "field 'videoBtn6' and method 'onViewClicked'");
    target.videoBtn6 = finder.castView(view, R.id.video_btn6, "field 'videoBtn6'", TextView.class);
    videoBtn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout manager class is in this package and is checked like any other view type, so the
    // trtc_lay id must hold that exact class or a subclass.
    target.mTRTCVideoLayout = finder.findRequiredViewAsType(source, R.id.trtc_lay, "field 'mTRTCVideoLayout'", TRTCVideoLayoutManager.class);
    target.videoHeadBrg = finder.findRequiredViewAsType(source, R.id.video_head_brg, "field 'videoHeadBrg'", ImageView.class);
    // The two progress bars, their texts and their play rows are plain lookups with no listeners,
    // so any seek handling must be set up by the activity itself.
    target.videoProgress2 = finder.findRequiredViewAsType(source, R.id.video_progress2, "field 'videoProgress2'", SeekBar.class);
    target.videoProgressTxt1 = finder.findRequiredViewAsType(source, R.id.video_progress_txt1, "field 'videoProgressTxt1'", TextView.class);
    target.videoPlay1 = finder.findRequiredViewAsType(source, R.id.video_play1, "field 'videoPlay1'", LinearLayout.class);
    target.videoProgress1 = finder.findRequiredViewAsType(source, R.id.video_progress1, "field 'videoProgress1'", SeekBar.class);
    target.videoProgressTxt2 = finder.findRequiredViewAsType(source, R.id.video_progress_txt2, "field 'videoProgressTxt2'", TextView.class);
    target.videoPlay2 = finder.findRequiredViewAsType(source, R.id.video_play2, "field 'videoPlay2'", LinearLayout.class);
    // The zoom image is the seventh clickable view and is bound after the progress widgets,
    // following the same find, cast, store and listen steps as the buttons.
    view = finder.findRequiredView(source, R.id.video_zoom, "field 'videoZoom' and method 'onViewClicked'");
    target.videoZoom = finder.castView(view, R.id.video_zoom, "field 'videoZoom'", ImageView.class);
    videoZoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The float layout is the last lookup, so an error for it means every earlier id was found.
    target.mFloatView = finder.findRequiredViewAsType(source, R.id.callAudioFloat, "field 'mFloatView'", LinearLayout.class);
  }

  /**
   * Throws IllegalStateException if the bindings were already cleared.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All twenty-one activity fields are nulled, so any later use of them in the activity will
    // fail unless it checks for null.
    target.videoBrg = null;
    target.videoHead = null;
    target.videoName = null;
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

    // Removing each listener drops the anonymous object that captured the target, so a view kept
    // alive elsewhere no longer holds the activity.
    videoBtn1View.setOnClickListener(null);
    videoBtn1View = null;
    videoBtn2View.setOnClickListener(null);
    videoBtn2View = null;
    videoBtn3View.setOnClickListener(null);
    videoBtn3View = null;
    videoBtn4View.setOnClickListener(null);
    videoBtn4View = null;
    videoBtn5View.setOnClickListener(null);
    videoBtn5View = null;
    videoBtn6View.setOnClickListener(null);
    videoBtn6View = null;
    videoZoomView.setOnClickListener(null);
    videoZoomView = null;

    // Cleared last so that the null check at the top catches any repeated unbind.
    this.target = null;
  }
}
