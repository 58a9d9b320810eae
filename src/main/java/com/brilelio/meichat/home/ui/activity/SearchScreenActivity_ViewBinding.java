/*
 * Connects a SearchScreenActivity to its layout. The constructor looks up each required view by id
 * in source and stores eight of them in the target's fields. It gives eight clickable views a
 * debouncing listener that passes the clicked view to target.onViewClicked. Each clicked view is
 * also kept in a private field of this binder, so unbind can later detach exactly those listeners.
 * The constructor must run before the activity touches its bound fields, and unbind may run at
 * most once; a second call throws because target is already null.
 */
package com.brilelio.meichat.home.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class SearchScreenActivity_ViewBinding<T extends SearchScreenActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * These views are kept only so unbind can remove their click listeners; each one matches one
   * listener set in the constructor.
   */
  private View view2131756106;

  private View view2131756113;

  private View view2131756271;

  private View view2131756273;

  private View view2131756111;

  private View view2131756109;

  private View view2131756119;

  private View view2131755853;

  /**
   * source is what the finder searches. The findRequired lookups throw an exception naming the
   * quoted field or method when an id is absent, or, for the typed lookups, of the wrong class. So
   * a layout change fails here, when the screen is bound.
   */
  public SearchScreenActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.editUserId = finder.findRequiredViewAsType(source, R.id.edit_user_id, "field 'editUserId'", EditText.class);
    // clear_edit_view is both a field and a click target, so the view is looked up once, cast into
    // the field, then kept for unbind.
    view = finder.findRequiredView(source, R.id.clear_edit_view, "field 'clearEditView' and method 'onViewClicked'");
    target.clearEditView = finder.castView(view, R.id.clear_edit_view, "field 'clearEditView'", View.class);
    view2131756106 = view;
    // Every listener passes the clicked view on, so one onViewClicked method serves all eight
    // views and has only the received view to tell them apart. The debouncing base ignores a click
    // that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelectAge = finder.findRequiredViewAsType(source, R.id.tv_select_age, "field 'tvSelectAge'", TextView.class);
    target.tvSelectAddress = finder.findRequiredViewAsType(source, R.id.tv_select_address, "field 'tvSelectAddress'", TextView.class);
    // The radio group itself gets the click listener, not its three buttons, which are bound below
    // only as fields.
    view = finder.findRequiredView(source, R.id.radio_marital_status, "field 'radioMaritalStatus' and method 'onViewClicked'");
    target.radioMaritalStatus = finder.castView(view, R.id.radio_marital_status, "field 'radioMaritalStatus'", RadioGroup.class);
    view2131756113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioMaritalStatusItem1 = finder.findRequiredViewAsType(source, R.id.radio_marital_status_item1, "field 'radioMaritalStatusItem1'", RadioButton.class);
    target.radioMaritalStatusItem2 = finder.findRequiredViewAsType(source, R.id.radio_marital_status_item2, "field 'radioMaritalStatusItem2'", RadioButton.class);
    target.radioMaritalStatusItem3 = finder.findRequiredViewAsType(source, R.id.radio_marital_status_item3, "field 'radioMaritalStatusItem3'", RadioButton.class);
    // From here on the views have no field in the activity; they are looked up only to deliver
    // clicks.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view2131756271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.click_view, "method 'onViewClicked'");
    view2131756273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_select_address, "method 'onViewClicked'");
    view2131756111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_select_age, "method 'onViewClicked'");
    view2131756109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    view2131756119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view2131755853 = view;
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
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its view references; code that reads them after
    // unbinding gets null.
    target.editUserId = null;
    target.clearEditView = null;
    target.tvSelectAge = null;
    target.tvSelectAddress = null;
    target.radioMaritalStatus = null;
    target.radioMaritalStatusItem1 = null;
    target.radioMaritalStatusItem2 = null;
    target.radioMaritalStatusItem3 = null;

    // Each listener is removed before its view reference is dropped, so a later click no longer
    // reaches the activity.
    view2131756106.setOnClickListener(null);
    view2131756106 = null;
    view2131756113.setOnClickListener(null);
    view2131756113 = null;
    view2131756271.setOnClickListener(null);
    view2131756271 = null;
    view2131756273.setOnClickListener(null);
    view2131756273 = null;
    view2131756111.setOnClickListener(null);
    view2131756111 = null;
    view2131756109.setOnClickListener(null);
    view2131756109 = null;
    view2131756119.setOnClickListener(null);
    view2131756119 = null;
    view2131755853.setOnClickListener(null);
    view2131755853 = null;

    this.target = null;
  }
}
