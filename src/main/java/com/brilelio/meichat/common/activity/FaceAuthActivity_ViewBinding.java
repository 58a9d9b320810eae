/*
 * Binds FaceAuthActivity's view fields to their layout ids and wires four click targets to its
 * handler methods; unbind undoes every one of these bindings. Each view is found with a
 * findRequired call, so a missing id throws while binding rather than leaving a null field. The
 * click listeners are DebouncingOnClickListener, which ignores a second click that comes before
 * the first has been handled.
 */
package com.brilelio.meichat.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class FaceAuthActivity_ViewBinding<T extends FaceAuthActivity> implements Unbinder {
  protected T target;

  /**
   * These keep each clicked view so unbind can remove its listener; they are kept apart from the
   * target's own fields.
   */
  private View view2131756734;

  private View view2131756736;

  private View view2131756746;

  private View view2131756744;

  public FaceAuthActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.img_user_headpho = finder.findRequiredViewAsType(source, R.id.img_user_headpho, "field 'img_user_headpho'", ImageView.class);
    target.tv_notice = finder.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.real_head_iv = finder.findRequiredViewAsType(source, R.id.real_head_iv, "field 'real_head_iv'", ImageView.class);
    target.successView = finder.findRequiredView(source, R.id.face_auth_success_view, "field 'successView'");
    target.waitView = finder.findRequiredView(source, R.id.review_view, "field 'waitView'");
    target.unAuthView = finder.findRequiredView(source, R.id.start_face_view, "field 'unAuthView'");
    target.reviewTv = finder.findRequiredViewAsType(source, R.id.review_tv, "field 'reviewTv'", TextView.class);
    View view;
    // img_modify_head is both a field and a click target, so it is looked up once, cast to
    // ImageView for the field, and then used again for the listener.
    view = finder.findRequiredView(source, R.id.img_modify_head, "field 'img_modify_head' and method 'replaceHead'");
    target.img_modify_head = finder.castView(view, R.id.img_modify_head, "field 'img_modify_head'", ImageView.class);
    view2131756734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.replaceHead();
      }
    });
    view = finder.findRequiredView(source, R.id.camera_view, "method 'openCamera'");
    view2131756736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCamera();
      }
    });
    view = finder.findRequiredView(source, R.id.start_face_iv, "method 'startFace'");
    view2131756746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startFace();
      }
    });
    view = finder.findRequiredView(source, R.id.restart_face_iv, "method 'restartFace'");
    view2131756744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restartFace();
      }
    });
  }

  /**
   * Clears the target's fields and detaches all four listeners, so views no longer call into the
   * activity; target is set to null last.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_user_headpho = null;
    target.tv_notice = null;
    target.real_head_iv = null;
    target.successView = null;
    target.waitView = null;
    target.unAuthView = null;
    target.reviewTv = null;
    target.img_modify_head = null;

    view2131756734.setOnClickListener(null);
    view2131756734 = null;
    view2131756736.setOnClickListener(null);
    view2131756736 = null;
    view2131756746.setOnClickListener(null);
    view2131756746 = null;
    view2131756744.setOnClickListener(null);
    view2131756744 = null;

    this.target = null;
  }
}
