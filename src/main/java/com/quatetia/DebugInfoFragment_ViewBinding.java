/*
 * Binds DebugInfoFragment's views and click handlers, then undoes the binding. The constructor
 * looks up each required view inside source, stores it on the fragment's fields, and attaches
 * debouncing click listeners that call the fragment's allowChat(), cover() and follow() methods.
 * The binding keeps its own reference to every clicked view so unbind() can detach those listeners
 * after the fragment fields are nulled. unbind() may run only once per binding.
 */
package com.quatetia;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class DebugInfoFragment_ViewBinding<T extends DebugInfoFragment> implements Unbinder {
  protected T target;

  /**
   * Each retained view below is the target of one click listener, kept so unbind can detach it.
   */
  private View view2131756592;

  private View view2131755631;

  private View view2131756593;

  public DebugInfoFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves both roles: the allowChat view is stored as a TextView field and also
    // dispatches clicks to allowChat().
    view = finder.findRequiredView(source, R.id.allowChat, "field 'allowChat' and method 'allowChat'");
    target.allowChat = finder.castView(view, R.id.allowChat, "field 'allowChat'", TextView.class);
    view2131756592 = view;
    // The debouncing listener drops a repeat click that arrives too quickly, so a double tap
    // toggles the flag only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allowChat();
      }
    });
    target.searchKeyword = finder.findRequiredViewAsType(source, R.id.searchKeyword, "field 'searchKeyword'", EditText.class);
    target.searchRecycler = finder.findRequiredViewAsType(source, R.id.searchRecycler, "field 'searchRecycler'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.cover, "field 'cover' and method 'cover'");
    // The cover is stored as a plain View, so no cast is needed.
    target.cover = view;
    view2131755631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cover();
      }
    });
    // follow has a click handler but no field, so only the binding holds this view.
    view = finder.findRequiredView(source, R.id.follow, "method 'follow'");
    view2131756593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.follow();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.allowChat = null;
    target.searchKeyword = null;
    target.searchRecycler = null;
    target.cover = null;

    view2131756592.setOnClickListener(null);
    view2131756592 = null;
    view2131755631.setOnClickListener(null);
    view2131755631 = null;
    view2131756593.setOnClickListener(null);
    view2131756593 = null;

    // Clearing target last makes any later unbind throw instead of repeating the cleanup.
    this.target = null;
  }
}
