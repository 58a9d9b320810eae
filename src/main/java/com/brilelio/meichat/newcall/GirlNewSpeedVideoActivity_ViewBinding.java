/*
 * Wires GirlNewSpeedVideoActivity's views with ButterKnife. The constructor looks up each view by
 * id in source, casts it to the field's type and stores it on the activity. It gives eight of
 * these views a debounced click listener that calls target.onViewClicked with the clicked view.
 * unbind reverses this by nulling the activity's view fields and detaching each listener, and it
 * may run once per binding. Required lookups throw when an id is missing from the layout, so the
 * layout must contain every id used here.
 */
package com.brilelio.meichat.newcall;

import android.support.constraint.ConstraintLayout;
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

public class GirlNewSpeedVideoActivity_ViewBinding<T extends GirlNewSpeedVideoActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Each of these fields keeps one clickable view (video_btn1 to video_btn6, video_zoom and
   * tv_back_home) so unbind can remove its listener later.
   */
  private View view2131756297;

  private View view2131756298;

  private View view2131756299;

  private View view2131756300;

  private View view2131756301;

  private View view2131756302;

  private View view2131756292;

  private View view2131755445;

  public GirlNewSpeedVideoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.videoBrg = finder.findRequiredViewAsType(source, R.id.video_brg, "field 'videoBrg'", ImageView.class);
    target.videoHead = finder.findRequiredViewAsType(source, R.id.video_head, "field 'videoHead'", CircleImageView.class);
    target.videoName = finder.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    target.tv_nums = finder.findRequiredViewAsType(source, R.id.tv_nums, "field 'tv_nums'", TextView.class);
    target.videoTxt = finder.findRequiredViewAsType(source, R.id.video_txt, "field 'videoTxt'", TextView.class);
    target.videoTime = finder.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    // Each clickable view is fetched with findRequiredView and cast for the activity's field. The
    // same view is also kept in a local field so unbind can detach its listener.
    View view = finder.findRequiredView(source, R.id.video_btn1, "field 'videoBtn1' and method 'onViewClicked'");
    target.videoBtn1 = finder.castView(view, R.id.video_btn1, "field 'videoBtn1'", TextView.class);
    view2131756297 = view;
    // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled on the
    // main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight clickable views share onViewClicked, so the activity must tell them apart by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_btn2, "field 'videoBtn2' and method 'onViewClicked'");
    target.videoBtn2 = finder.castView(view, R.id.video_btn2, "field 'videoBtn2'", TextView.class);
    view2131756298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_btn3, "field 'videoBtn3' and method 'onViewClicked'");
    target.videoBtn3 = finder.castView(view, R.id.video_btn3, "field 'videoBtn3'", TextView.class);
    view2131756299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_btn4, "field 'videoBtn4' and method 'onViewClicked'");
    target.videoBtn4 = finder.castView(view, R.id.video_btn4, "field 'videoBtn4'", TextView.class);
    view2131756300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_btn5, "field 'videoBtn5' and method 'onViewClicked'");
    target.videoBtn5 = finder.castView(view, R.id.video_btn5, "field 'videoBtn5'", TextView.class);
    view2131756301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_btn6, "field 'videoBtn6' and method 'onViewClicked'");
    target.videoBtn6 = finder.castView(view, R.id.video_btn6, "field 'videoBtn6'", TextView.class);
    view2131756302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view at trtc_lay must be a TRTCVideoLayoutManager, or the typed lookup throws instead of
    // binding.
    target.mTRTCVideoLayout = finder.findRequiredViewAsType(source, R.id.trtc_lay, "field 'mTRTCVideoLayout'", TRTCVideoLayoutManager.class);
    target.videoHeadBrg = finder.findRequiredViewAsType(source, R.id.video_head_brg, "field 'videoHeadBrg'", ImageView.class);
    target.videoProgress2 = finder.findRequiredViewAsType(source, R.id.video_progress2, "field 'videoProgress2'", SeekBar.class);
    target.videoProgressTxt1 = finder.findRequiredViewAsType(source, R.id.video_progress_txt1, "field 'videoProgressTxt1'", TextView.class);
    target.videoPlay1 = finder.findRequiredViewAsType(source, R.id.video_play1, "field 'videoPlay1'", LinearLayout.class);
    target.videoProgress1 = finder.findRequiredViewAsType(source, R.id.video_progress1, "field 'videoProgress1'", SeekBar.class);
    target.videoProgressTxt2 = finder.findRequiredViewAsType(source, R.id.video_progress_txt2, "field 'videoProgressTxt2'", TextView.class);
    target.videoPlay2 = finder.findRequiredViewAsType(source, R.id.video_play2, "field 'videoPlay2'", LinearLayout.class);
    // video_zoom also routes to onViewClicked, with the same debounce.
    view = finder.findRequiredView(source, R.id.video_zoom, "field 'videoZoom' and method 'onViewClicked'");
    target.videoZoom = finder.castView(view, R.id.video_zoom, "field 'videoZoom'", ImageView.class);
    view2131756292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFloatView = finder.findRequiredViewAsType(source, R.id.callAudioFloat, "field 'mFloatView'", LinearLayout.class);
    target.clSpeed = finder.findRequiredViewAsType(source, R.id.cl_speed, "field 'clSpeed'", ConstraintLayout.class);
    // tv_back_home is the eighth and last clickable view, handled the same way as the buttons.
    view = finder.findRequiredView(source, R.id.tv_back_home, "field 'tv_back_home' and method 'onViewClicked'");
    target.tv_back_home = finder.castView(view, R.id.tv_back_home, "field 'tv_back_home'", TextView.class);
    view2131755445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLast = finder.findRequiredViewAsType(source, R.id.tv_lasts, "field 'tvLast'", TextView.class);
    target.tvLastContent = finder.findRequiredViewAsType(source, R.id.tv_last_contents, "field 'tvLastContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields stops the activity from holding its views after unbind.
    target.videoBrg = null;
    target.videoHead = null;
    target.videoName = null;
    target.tv_nums = null;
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
    target.clSpeed = null;
    target.tv_back_home = null;
    target.tvLast = null;
    target.tvLastContent = null;

    // Each listener captures target, so it is removed to stop the view from referencing the
    // activity; the saved view field is then cleared too.
    view2131756297.setOnClickListener(null);
    view2131756297 = null;
    view2131756298.setOnClickListener(null);
    view2131756298 = null;
    view2131756299.setOnClickListener(null);
    view2131756299 = null;
    view2131756300.setOnClickListener(null);
    view2131756300 = null;
    view2131756301.setOnClickListener(null);
    view2131756301 = null;
    view2131756302.setOnClickListener(null);
    view2131756302 = null;
    view2131756292.setOnClickListener(null);
    view2131756292 = null;
    view2131755445.setOnClickListener(null);
    view2131755445 = null;

    // Clearing target last marks the binding as spent for the null check at the top.
    this.target = null;
  }
}
