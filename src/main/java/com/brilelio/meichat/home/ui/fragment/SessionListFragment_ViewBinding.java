/*
 * Connects a session-list fragment's fields to the views of its inflated layout, and sends clicks
 * on seven of those views to the fragment's single onViewClicked(View) handler. The constructor
 * does every lookup at once. It writes eleven fields on the target and keeps the seven clickable
 * views in private fields. unbind() later reverses both steps, and it can run only once, because
 * it clears target and then throws on any second call.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;

public class SessionListFragment_ViewBinding<T extends SessionListFragment> implements Unbinder {
  /**
   * Fragment whose fields get filled; unbind() sets this to null, and that null is how a repeated
   * unbind() is detected.
   */
  protected T target;

  /**
   * The clickable views are kept here, apart from the target's typed fields, so unbind() can still
   * detach their listeners after the target's own references are cleared.
   */
  private View gotoSettingView;

  private View tvPersionhintView;

  private View tvDynamicView;

  private View tvVisitorView;

  private View tvHoneyView;

  private View tvFollowView;

  private View tvFansView;

  /**
   * Every view is looked up in source through finder. If a layout lacks one of these ids, or holds
   * a view of the wrong class, the lookup fails, and the quoted description names the field or
   * method in that error.
   */
  public SessionListFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One local is reused for each clickable view: it is found, cast into the target's field,
    // remembered for unbind(), and then given a listener.
    View view;
    view = finder.findRequiredView(source, R.id.goto_setting, "field 'gotoSetting' and method 'onViewClicked'");
    target.gotoSetting = finder.castView(view, R.id.goto_setting, "field 'gotoSetting'", RoundButton.class);
    gotoSettingView = view;
    // The debouncing listener drops rapid repeat taps, then forwards the view to onViewClicked,
    // which gets the same call from all seven views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_persionhint, "field 'tvPersionhint' and method 'onViewClicked'");
    target.tvPersionhint = finder.castView(view, R.id.tv_persionhint, "field 'tvPersionhint'", TextView.class);
    tvPersionhintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views get fields but no listener, so they have no private copy here and unbind()
    // only nulls them.
    target.noticeLayout = finder.findRequiredViewAsType(source, R.id.notice_layout, "field 'noticeLayout'", RelativeLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.llNet = finder.findRequiredViewAsType(source, R.id.ll_net, "field 'llNet'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic' and method 'onViewClicked'");
    target.tvDynamic = finder.castView(view, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
    tvDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_visitor, "field 'tvVisitor' and method 'onViewClicked'");
    target.tvVisitor = finder.castView(view, R.id.tv_visitor, "field 'tvVisitor'", TextView.class);
    tvVisitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_honey, "field 'tvHoney' and method 'onViewClicked'");
    target.tvHoney = finder.castView(view, R.id.tv_honey, "field 'tvHoney'", TextView.class);
    tvHoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onViewClicked'");
    target.tvFans = finder.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
    tvFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a second call fails fast here instead of
    // touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields drops the fragment's references to the old view tree; code that reads
    // them afterwards sees null.
    target.gotoSetting = null;
    target.tvPersionhint = null;
    target.noticeLayout = null;
    target.recyclerView = null;
    target.webview = null;
    target.llNet = null;
    target.tvDynamic = null;
    target.tvVisitor = null;
    target.tvHoney = null;
    target.tvFollow = null;
    target.tvFans = null;

    // Removing each listener breaks the view's link to the listener, which holds the fragment,
    // before the saved view itself is released.
    gotoSettingView.setOnClickListener(null);
    gotoSettingView = null;
    tvPersionhintView.setOnClickListener(null);
    tvPersionhintView = null;
    tvDynamicView.setOnClickListener(null);
    tvDynamicView = null;
    tvVisitorView.setOnClickListener(null);
    tvVisitorView = null;
    tvHoneyView.setOnClickListener(null);
    tvHoneyView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvFansView.setOnClickListener(null);
    tvFansView = null;

    // This is cleared last so the guard above trips on any later call.
    this.target = null;
  }
}
