/*
 * Follows Butter Knife's binding pattern: the constructor looks up the required views in source,
 * stores three of them on the activity and attaches debounced click listeners that call the
 * activity's handlers. Each clicked view is kept in a field so unbind can detach its listener, and
 * unbind works only once; a second call throws because target is then null.
 */
package com.quatetia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  private View view2131755657;

  private View view2131755224;

  private View view2131755660;

  private View view2131755647;

  private View view2131755659;

  public HomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the layout lacks the id, so all five ids must exist in the
    // layout.
    target.tabWrap = finder.findRequiredViewAsType(source, R.id.tabWrap, "field 'tabWrap'", ViewGroup.class);
    // The panel is both a field and a click target, so tapping it calls customDefineWrap to close
    // itself.
    view = finder.findRequiredView(source, R.id.customDefineWrap, "field 'customDefineWrap' and method 'customDefineWrap'");
    target.customDefineWrap = view;
    view2131755657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customDefineWrap();
      }
    });
    target.tabInput = finder.findRequiredViewAsType(source, R.id.tabInput, "field 'tabInput'", EditText.class);
    view = finder.findRequiredView(source, R.id.add, "method 'add'");
    view2131755224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = finder.findRequiredView(source, R.id.addTab, "method 'addTab'");
    view2131755660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTab();
      }
    });
    view = finder.findRequiredView(source, R.id.customDefine, "method 'customDefine'");
    view2131755647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customDefine();
      }
    });
    // The cancel button calls the same handler as the panel.
    view = finder.findRequiredView(source, R.id.cancel, "method 'customDefineWrap'");
    view2131755659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customDefineWrap();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabWrap = null;
    target.customDefineWrap = null;
    target.tabInput = null;

    // Listeners are removed before the references are dropped, so no view can still call the
    // activity.
    view2131755657.setOnClickListener(null);
    view2131755657 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
    view2131755660.setOnClickListener(null);
    view2131755660 = null;
    view2131755647.setOnClickListener(null);
    view2131755647 = null;
    view2131755659.setOnClickListener(null);
    view2131755659 = null;

    this.target = null;
  }
}
