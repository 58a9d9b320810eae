/*
 * Connects a DebugMainPageFragment to its layout. The constructor looks up each required view by
 * id, stores it in the matching fragment field, and routes clicks on the cover view to the
 * fragment's cover method. unbind undoes all of this and may run only once.
 */
package com.quatetia;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class DebugMainPageFragment_ViewBinding<T extends DebugMainPageFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the cover view so unbind can still remove its click listener after the fragment's own
   * field is cleared.
   */
  private View view2131755631;

  public DebugMainPageFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tabRecycler = finder.findRequiredViewAsType(source, R.id.tabRecycler, "field 'tabRecycler'", RecyclerView.class);
    target.userRecycler = finder.findRequiredViewAsType(source, R.id.userRecycler, "field 'userRecycler'", RecyclerView.class);
    target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.searchRecycler = finder.findRequiredViewAsType(source, R.id.searchRecycler, "field 'searchRecycler'", RecyclerView.class);
    View view = finder.findRequiredView(source, com.luck.picture.lib.R.id.cover, "field 'cover' and method 'cover'");
    target.cover = view;
    view2131755631 = view;
    // A debounced listener calls target.cover, so rapid repeat taps do not fire it again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cover();
      }
    });
    target.searchKeyword = finder.findRequiredViewAsType(source, R.id.searchKeyword, "field 'searchKeyword'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabRecycler = null;
    target.userRecycler = null;
    target.swipeRefresh = null;
    target.searchRecycler = null;
    target.cover = null;
    target.searchKeyword = null;

    view2131755631.setOnClickListener(null);
    view2131755631 = null;

    this.target = null;
  }
}
