/*
 * Builds a three-page ViewPager and keeps it in step with a radio group. Checking a button moves
 * the pager to that button's index, and swiping checks the matching button. All three pages stay
 * alive because the offscreen limit equals the page count. The radio and pager fields must be set
 * before initView runs.
 */
package com.brilelio.meichat.home.ui.conversation.right;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.base.MichatBaseFragment;
import com.brilelio.meichat.home.adapter.FragmentPagerAdapter;
import com.brilelio.meichat.home.ui.fragment.FollowListRecommendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The second page of the message tab: a radio row over a pager of trend messages (动态), visitors
 * (访客) and followed users (关注). The row's last two buttons have no page and stay hidden.
 */
public class ZifuFragment extends MichatBaseFragment {

    RadioButton radioButton1;
    RadioButton radioButton2;
    RadioButton radioButton3;
    RadioButton radioButton4;
    RadioButton radioButton5;
    RadioGroup radioGroup;
    ViewPager viewPager;

    @Override
    protected int getContentView() {
        return R.layout.fragment_zifu;
    }

    @Override
    protected void initView() {
        List<Fragment> pages = new ArrayList<>();
        pages.add(new MyTrendMsgFragment());
        pages.add(new MyAccessFragment());
        pages.add(new FollowListRecommendFragment());
        // Index i in buttons is page i in pages; both hold three entries, and onPageSelected
        // relies on that.
        RadioButton[] buttons = {radioButton1, radioButton2, radioButton3};
        radioButton4.setVisibility(View.GONE);
        radioButton5.setVisibility(View.GONE);
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), pages));
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < buttons.length; i++) {
                // Buttons 4 and 5 match no entry, so checking one of them would leave the pager
                // where it is.
                if (buttons[i].getId() == checkedId) {
                    viewPager.setCurrentItem(i);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking the button fires the group listener, which asks again for the item
                // already shown.
                buttons[position].setChecked(true);
            }
        });
        // Selects the first page and its button at start.
        radioButton1.setChecked(true);
    }
}
