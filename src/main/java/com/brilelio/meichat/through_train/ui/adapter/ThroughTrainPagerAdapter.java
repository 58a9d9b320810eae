/*
 * Feeds the through-train tab pager: the page count is the number of menus, and each page is a new
 * item fragment built from the type of the menu at that position.
 */
package com.brilelio.meichat.through_train.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brilelio.meichat.through_train.bean.CarPermissionBean;
import com.brilelio.meichat.through_train.ui.ThroughTrainItemFragment;

import java.util.List;

/**
 * One ThroughTrainItemFragment page per menu, for that menu's type.
 */
public class ThroughTrainPagerAdapter extends FragmentPagerAdapter {

    private final List<CarPermissionBean.DataBean.MenuBean> menus;

    public ThroughTrainPagerAdapter(FragmentManager fm, List<CarPermissionBean.DataBean.MenuBean> menus) {
        super(fm);
        this.menus = menus;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for positions below getCount, so menus is non-null
        // here.
        return ThroughTrainItemFragment.getInstance(menus.get(position).getType());
    }

    @Override
    public int getCount() {
        // A null menu list gives an empty pager instead of a crash.
        return menus == null ? 0 : menus.size();
    }
}
