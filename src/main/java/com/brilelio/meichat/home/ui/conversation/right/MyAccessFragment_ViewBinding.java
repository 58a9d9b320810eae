/*
 * Fills and clears the view fields of a MyAccessFragment. The constructor looks up five required
 * views in source by id and assigns them to the target, and unbind later sets those same fields
 * back to null. The binding keeps the target until unbind, so it can be cleared only once.
 */
package com.brilelio.meichat.home.ui.conversation.right;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;

public class MyAccessFragment_ViewBinding<T extends MyAccessFragment> implements Unbinder {
  protected T target;

  public MyAccessFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails at once, with the quoted field name in the error, if the layout lacks the
    // id or the view is not of the requested class.
    target.easyrecyclerview = finder.findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'easyrecyclerview'", EasyRecyclerView.class);
    target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.layoutHint = finder.findRequiredViewAsType(source, R.id.layout_hint, "field 'layoutHint'", RelativeLayout.class);
    target.layoutOpenvip = finder.findRequiredViewAsType(source, R.id.layout_openvip, "field 'layoutOpenvip'", RelativeLayout.class);
    target.tvNoVipHint = finder.findRequiredViewAsType(source, R.id.tv_noVipHint, "field 'tvNoVipHint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrecyclerview = null;
    target.tvCount = null;
    target.layoutHint = null;
    target.layoutOpenvip = null;
    target.tvNoVipHint = null;

    this.target = null;
  }
}
