/*
 * State-saving pager whose page list starts empty and is swapped whole through setFragment;
 * getItem and getCount read whichever list is current.
 */
package com.brilelio.meichat.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brilelio.meichat.common.base.MichatBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's user-list pages, one per tab. setFragment replaces the pages and redraws.
 */
public class MainBottomViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<MichatBaseFragment> fragments = new ArrayList<>();

    public MainBottomViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragment(List<MichatBaseFragment> fragments) {
        // Null clears the pages instead of being stored, so getCount cannot fail on it.
        this.fragments = fragments == null ? new ArrayList<>() : fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so a replaced
        // list shows at once instead of the old fragments.
        return POSITION_NONE;
    }
}
