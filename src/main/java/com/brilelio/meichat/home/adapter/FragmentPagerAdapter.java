/*
 * Adapts a caller-supplied list of fragments to a view pager: the list is held by reference,
 * position indexes straight into it, and the count follows its size.
 */
package com.brilelio.meichat.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * A pager over a fixed list of fragments, one page each.
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is not asked for one.
        return fragments == null ? 0 : fragments.size();
    }
}
