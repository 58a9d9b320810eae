/*
 * Connects MedalInfoActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields, then attaches a debounced click handler on back_iv that
 * calls OnBack. unbind reverses this: it clears those fields, detaches the click handler and drops
 * the target, so the activity no longer holds its views.
 */
package com.brilelio.meichat.home.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brilelio.meichat.R;

public class MedalInfoActivity_ViewBinding<T extends MedalInfoActivity> implements Unbinder {

    protected T target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View backIvView;
    public MedalInfoActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.title_layout = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.titleView = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.statusView = finder.findRequiredView(source, R.id.statusbar_view, "field 'statusView'");
        target.appBarLayout = finder.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.cupNumTv = finder.findRequiredViewAsType(source, R.id.tv_cup_num, "field 'cupNumTv'", TextView.class);

        backIvView = finder.findRequiredView(source, R.id.back_iv, "method 'OnBack'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a burst of
        // taps calls OnBack once.
        backIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.OnBack();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title_layout = null;
        target.recyclerView = null;
        target.titleView = null;
        target.statusView = null;
        target.appBarLayout = null;
        target.title_tv = null;
        target.cupNumTv = null;

        backIvView.setOnClickListener(null);
        backIvView = null;
        this.target = null;
    }
}
