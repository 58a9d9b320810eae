/*
 * Connects DebugFollowActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's public fields, and attaches click listeners to the cover and back
 * views that forward to the activity's cover() and back() methods. It keeps references to those
 * two clickable views so that unbind can detach their listeners. unbind then clears every field,
 * and the binding can be released only once.
 */
package com.quatetia;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;
import com.mm.framework.tablayout.CommonTabLayout;

public class DebugFollowActivity_ViewBinding<T extends DebugFollowActivity> implements Unbinder {
  protected T target;

  /**
   * Hold the cover and back views only so that unbind can remove their click listeners.
   */
  private View view2131755631;

  private View view2131756577;

  public DebugFollowActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.myFollowSum = finder.findRequiredViewAsType(source, R.id.myFollowSum, "field 'myFollowSum'", TextView.class);
    target.meFriendSum = finder.findRequiredViewAsType(source, R.id.meFriendSum, "field 'meFriendSum'", TextView.class);
    target.followMeSum = finder.findRequiredViewAsType(source, R.id.followMeSum, "field 'followMeSum'", TextView.class);
    // The cover view is both stored as a field and given a click handler, so one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.cover, "field 'cover' and method 'cover'");
    target.cover = view;
    view2131755631 = view;
    // The click goes through DebouncingOnClickListener before it reaches target.cover().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cover();
      }
    });
    target.searchKeyword = finder.findRequiredViewAsType(source, R.id.searchKeyword, "field 'searchKeyword'", EditText.class);
    target.searchRecycler = finder.findRequiredViewAsType(source, R.id.searchRecycler, "field 'searchRecycler'", RecyclerView.class);
    // The back view is looked up only for its click handler and is not stored on the activity.
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view2131756577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call has set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTabLayout = null;
    target.viewPager = null;
    target.myFollowSum = null;
    target.meFriendSum = null;
    target.followMeSum = null;
    target.cover = null;
    target.searchKeyword = null;
    target.searchRecycler = null;

    view2131755631.setOnClickListener(null);
    view2131755631 = null;
    view2131756577.setOnClickListener(null);
    view2131756577 = null;

    this.target = null;
  }
}
