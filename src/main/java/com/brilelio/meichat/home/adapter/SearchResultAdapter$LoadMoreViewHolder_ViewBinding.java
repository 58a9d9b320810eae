/*
 * Fills the footer holder's progress bar and label from the source by id. It fails if either view
 * is absent or of the wrong type, and clears both fields on unbind.
 */
package com.brilelio.meichat.home.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class SearchResultAdapter$LoadMoreViewHolder_ViewBinding<T extends SearchResultAdapter.LoadMoreViewHolder> implements Unbinder {
  protected T target;

  public SearchResultAdapter$LoadMoreViewHolder_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    target.progressView = finder.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", ProgressBar.class);
    target.loadTv = finder.findRequiredViewAsType(source, R.id.load_tv, "field 'loadTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target marks the binding as spent, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressView = null;
    target.loadTv = null;

    this.target = null;
  }
}
