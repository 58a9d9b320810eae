/*
 * Fills the nine view fields of a search result row holder by looking up ids in the given source,
 * and empties them again on unbind. The holder is kept until unbind. Unbind can therefore run
 * once: a second call finds target null and throws.
 */
package com.brilelio.meichat.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;
import com.mm.framework.widget.CircleImageView;

public class SearchResultAdapter$Holder_ViewBinding<T extends SearchResultAdapter.Holder> implements Unbinder {
  protected T target;

  public SearchResultAdapter$Holder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so ButterKnife's finder throws if the id is not in the layout or
    // the view is not of the given class. The quoted text names the field in that error.
    target.userHeadIv = finder.findRequiredViewAsType(source, R.id.user_head_iv, "field 'userHeadIv'", CircleImageView.class);
    target.userNickTv = finder.findRequiredViewAsType(source, R.id.user_nick_tv, "field 'userNickTv'", TextView.class);
    target.signTv = finder.findRequiredViewAsType(source, R.id.sign_tv, "field 'signTv'", TextView.class);
    target.infoTv = finder.findRequiredViewAsType(source, R.id.info_tv, "field 'infoTv'", TextView.class);
    target.followTv = finder.findRequiredViewAsType(source, R.id.follow_tv, "field 'followTv'", TextView.class);
    target.userIdTv = finder.findRequiredViewAsType(source, R.id.user_id_tv, "field 'userIdTv'", TextView.class);
    target.ivSex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    // sexView only has to be a View, so no type check is made here.
    target.sexView = finder.findRequiredView(source, R.id.sex_view, "field 'sexView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target below marks the binding as spent. A repeated unbind lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userHeadIv = null;
    target.userNickTv = null;
    target.signTv = null;
    target.infoTv = null;
    target.followTv = null;
    target.userIdTv = null;
    target.ivSex = null;
    target.tvAge = null;
    target.sexView = null;

    this.target = null;
  }
}
