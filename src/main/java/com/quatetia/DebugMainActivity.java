/*
 * Three-tab debug home screen. The intent may carry a tabs array, which is read before the pager
 * adapter is built and passed to the first page. The adapter creates the main, info and my
 * fragments at once, keeps them in a list and serves them by index. It also listens for page
 * changes so it can swap the three bottom icons and record the current page. The bottom buttons
 * switch pages directly and show or hide the status bar view. Activity results are forwarded to
 * the third page's fragment.
 */
package com.quatetia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.common.base.MichatBaseActivity;
import com.brilelio.meichat.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class DebugMainActivity extends MichatBaseActivity {
    public static final String TABS = "tabs";

    private String TAG = getClass().getSimpleName();
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.mainIv)
    public ImageView mainIv;
    @BindView(R.id.infoIv)
    public ImageView infoIv;
    @BindView(R.id.myIv)
    public ImageView myIv;
    /**
     * Indexed by page position, so the order must stay main, info, my to match the fragment list
     * in MainPagerAdapter.
     */
    private static final int[] selectedIcon =
            {R.drawable.mainpage, R.drawable.info, R.drawable.my};
    private static final int[] unselectedIcon =
            {R.drawable.us_mainpage, R.drawable.us_info, R.drawable.us_my};

    /**
     * Used as the offscreen limit; with three pages, this keeps every page alive once created.
     */
    private static final int TAB_SUM = 3;
    private MainPagerAdapter mainAdapter;
    /**
     * Updated on each page selection and used as the starting page when the pager is set up.
     */
    private int currentlLocation = 0;

    private String[] tabs;

    @Override
    protected void getIntentData() {
        // May be null when the launcher passed none; it must be set before the adapter is built,
        // since the constructor hands it to the main page.
        tabs = getIntent().getStringArrayExtra(TABS);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.debug_main_activity;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        // Sets a process-wide flag on the application class as this screen is built.
        MiChatApplication.isLoginHomeActivity = true;
        setImmersive();
        setViewPger();
    }

    private void setViewPger() {
        mainAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mainAdapter);
        // The adapter is also the page-change listener that keeps the bottom icons in step with
        // the page.
        viewPager.addOnPageChangeListener(mainAdapter);
        viewPager.setOffscreenPageLimit(TAB_SUM);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(currentlLocation);
    }


    @OnClick(R.id.main)
    public void main() {
        // The status bar view is shown for the first two pages and hidden for the third.
        statusBar.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.info)
    public void info() {
        statusBar.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.my)
    public void my() {
        statusBar.setVisibility(View.GONE);
        viewPager.setCurrentItem(2);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light status-bar mode is applied after the base class has finished creating the
        // activity.
        StatusBarUtil.setStatusBarLightMode(this);
    }

    /**
     * All three fragments are created up front and reused; getItem returns the stored instance
     * instead of creating a new one.
     */
    private class MainPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        private Fragment mCurrentFragment;

        private List<Fragment> fragments = new ArrayList<>();
        private FragmentManager fm;

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
            DebugMainPageFragment mainPageFragment = DebugMainPageFragment.newInstance();
            // Tabs go only to the main page, which gets whatever array the intent carried.
            mainPageFragment.setTabs(tabs);
            fragments.add(mainPageFragment);
            fragments.add(DebugInfoFragment.newInstance());
            fragments.add(DebugMyFragment.newInstance());
        }


        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            try {
                // Any exception from the superclass is discarded, and the current fragment is
                // recorded anyway.
                super.setPrimaryItem(container, position, object);
            } catch (Exception e) {

            }
            this.mCurrentFragment = (Fragment) object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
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
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Every icon is reset to unselected first, so only the new page's icon ends up
            // highlighted; for example, position 1 leaves main and my unselected and info
            // selected.
            mainIv.setImageResource(unselectedIcon[0]);
            infoIv.setImageResource(unselectedIcon[1]);
            myIv.setImageResource(unselectedIcon[2]);
            switch (position) {
                case 0:
                    mainIv.setImageResource(selectedIcon[0]);
                    break;
                case 1:
                    infoIv.setImageResource(selectedIcon[1]);
                    break;
                case 2:
                    myIv.setImageResource(selectedIcon[2]);
                    break;
            }
            currentlLocation = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * Get the current fragment
         */
        public Fragment getCurrentFragment() {
            // Null until the pager first sets a primary item.
            return mCurrentFragment;
        }


    }

    /**
     * Launches this screen with the tabs array stored under TABS, where getIntentData reads it
     * back.
     */
    public static void newInstance(Activity activity, String[] tabs) {
        Intent intent = new Intent(activity, DebugMainActivity.class);
        intent.putExtra(TABS, tabs);
        activity.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Position 2 maps to the DebugMyFragment instance held by the adapter, so results
            // reach that fragment even when it did not start the request; exceptions are only
            // printed.
            Fragment fragment = mainAdapter.getItem(2);
            fragment.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
