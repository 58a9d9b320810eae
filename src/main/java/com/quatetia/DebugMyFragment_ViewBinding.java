/*
 * Connects a DebugMyFragment to its layout. The constructor looks up nine required views into
 * fragment fields and attaches debounced click listeners to nine views, each calling one fragment
 * method, such as replaceHead for the avatar and saveInfo for the wrap view. Each clickable view
 * is also kept in a private field of this class, so unbind can detach every listener after
 * clearing the fragment's fields. unbind may run only once.
 */
package com.quatetia;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class DebugMyFragment_ViewBinding<T extends DebugMyFragment> implements Unbinder {
  protected T target;

  /**
   * The nine fields below each hold one clickable view, in the order their listeners are attached,
   * so that unbind can remove every listener.
   */
  private View view2131756173;

  private View view2131756609;

  private View view2131756612;

  private View view2131756615;

  private View view2131755157;

  private View view2131756616;

  private View view2131756618;

  private View view2131756620;

  private View view2131756610;

  public DebugMyFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // avatar is both a bound field and a click target. findRequiredView fetches the view once,
    // castView checks that it is an ImageView for the field, and the same view gets the
    // replaceHead listener.
    View view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'replaceHead'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'", ImageView.class);
    view2131756173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.replaceHead();
      }
    });
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", EditText.class);
    target.signature = finder.findRequiredViewAsType(source, R.id.signature, "field 'signature'", EditText.class);
    target.myFollowTv = finder.findRequiredViewAsType(source, R.id.myFollowTv, "field 'myFollowTv'", TextView.class);
    target.meFriendTv = finder.findRequiredViewAsType(source, R.id.meFriendTv, "field 'meFriendTv'", TextView.class);
    target.followMeTv = finder.findRequiredViewAsType(source, R.id.followMeTv, "field 'followMeTv'", TextView.class);
    // The local view variable is reused for each clickable lookup, and each value is copied into
    // its own field before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.locate, "field 'locate' and method 'showLocation'");
    target.locate = finder.castView(view, R.id.locate, "field 'locate'", TextView.class);
    view2131756609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLocation();
      }
    });
    target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // From here on, the views are click targets only: they get no fragment field and are reachable
    // only through this class's fields.
    view = finder.findRequiredView(source, R.id.nicknameEdit, "method 'nicknameEdit'");
    view2131756612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nicknameEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.signatureEdit, "method 'signatureEdit'");
    view2131756615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signatureEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.wrap, "method 'saveInfo'");
    view2131755157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.myFollow, "method 'myFollow'");
    view2131756616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myFollow();
      }
    });
    view = finder.findRequiredView(source, R.id.meFriend, "method 'meFriend'");
    view2131756618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meFriend();
      }
    });
    view = finder.findRequiredView(source, R.id.followMe, "method 'followMe'");
    view2131756620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followMe();
      }
    });
    // The set view is the last lookup; a missing required id here or above fails the whole bind.
    view = finder.findRequiredView(source, R.id.set, "method 'set'");
    view2131756610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fragment fields are cleared first, including avatar and locate, whose listeners are removed
    // below through the retained views.
    target.recyclerView = null;
    target.avatar = null;
    target.nickname = null;
    target.signature = null;
    target.myFollowTv = null;
    target.meFriendTv = null;
    target.followMeTv = null;
    target.locate = null;
    target.swipeRefresh = null;

    // Each listener is removed before its field is set to null, so these views no longer call into
    // the fragment after unbinding.
    view2131756173.setOnClickListener(null);
    view2131756173 = null;
    view2131756609.setOnClickListener(null);
    view2131756609 = null;
    view2131756612.setOnClickListener(null);
    view2131756612 = null;
    view2131756615.setOnClickListener(null);
    view2131756615 = null;
    view2131755157.setOnClickListener(null);
    view2131755157 = null;
    view2131756616.setOnClickListener(null);
    view2131756616 = null;
    view2131756618.setOnClickListener(null);
    view2131756618 = null;
    view2131756620.setOnClickListener(null);
    view2131756620 = null;
    view2131756610.setOnClickListener(null);
    view2131756610 = null;

    // Dropping target releases this binding's reference to the fragment.
    this.target = null;
  }
}
