/*
 * Hosts one tab per menu entry, where the menu arrives as JSON in the launching intent. It keeps a
 * row of radio buttons, a ViewPager of fragments and the scroll position of the tab row in step.
 * Picking a tab moves the pager, and paging checks the matching tab and scrolls the row. The
 * refresh button spins an icon and posts a ThroughTrainEvent carrying the current page's menu
 * type. A notice strip is fed gift messages in a loop: each batch is fetched 1.2 s after the strip
 * reports it has ended, on a Timer that onDestroy cancels.
 */
package com.brilelio.meichat.through_train.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.ChatIntentManager;
import com.brilelio.meichat.common.base.MichatBaseActivity;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.home.entity.HomeGiftListBean;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.service.GiftsService;
import com.brilelio.meichat.home.ui.widget.HomeNoticeView;
import com.brilelio.meichat.through_train.bean.CarPermissionBean;
import com.brilelio.meichat.through_train.bean.ThroughTrainEvent;
import com.brilelio.meichat.through_train.ui.adapter.ThroughTrainPagerAdapter;
import com.brilelio.meichat.utils.ClickUtil;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.GetUnReadListTopUtils;
import com.brilelio.meichat.utils.LifeCycleUtil;
import com.brilelio.meichat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ThroughTrainHomeActivity extends MichatBaseActivity {
    @BindView(R.id.status_view)
    View statusView;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.tab_scroll_view)
    HorizontalScrollView tabScrollView;
    @BindView(R.id.refresh_icon)
    ImageView refreshIcon;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.home_notice_view)
    HomeNoticeView homeNoticeView;
    /**
     * Index i in this list matches pager page i and radio button i.
     */
    private List<CarPermissionBean.DataBean.MenuBean> menus;
    private ThroughTrainPagerAdapter pagerAdapter;
    /**
     * Page index from the previous onPageSelected, used to size the scroll of the tab row.
     */
    private int lastSelect = 0;

    /**
     * Runs the delayed gift fetches on its own background thread. Once cancelled, a
     * java.util.Timer accepts no new tasks.
     */
    Timer timer = new Timer();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_through_train_home;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        setImmersiveLight();
        // Sizes the placeholder view to the status bar height, so content under the immersive
        // status bar starts below it.
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        layoutParams.height = DimenUtil.getStatusBarHeight(MiChatApplication.getContext());
        statusView.setLayoutParams(layoutParams);

        showRefreshIconAnimation();

        // The menus come only from this extra. A missing or malformed extra, or any exception
        // while reading the menu, leaves an empty list, so the screen shows no tabs and a toast.
        String dataBean = getIntent().getStringExtra("dataBean");
        try {
            CarPermissionBean.DataBean bean = new Gson().fromJson(dataBean, CarPermissionBean.DataBean.class);
            menus = bean.getMenu();
        } catch (Exception e) {
            menus = new ArrayList<>();
            ToastUtil.showShortToastCenter("暂无数据");
        }

        initRadio();
        homeNoticeView.setOnNoticeListener(new HomeNoticeView.OnNoticeListener() {
            @Override
            public void OnClick(String userId) {
                OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                // Tapping a notice opens the chat screen for the tapped user id.
                otherUserInfoReqParam.userid = userId;
                GetUnReadListTopUtils.getInstance().getUnReadTop(userId, null);
                ChatIntentManager.navToMiChatActivity(ThroughTrainHomeActivity.this, otherUserInfoReqParam);

            }

            @Override
            public void OnEnd() {
                // The strip reports it has shown its batch, and fetching the next batch here keeps
                // the notices cycling while the activity lives.
                getGiftFloatList();
            }
        });
        // The strip is fed only from OnEnd, which needs a first batch: fetch it.
        getGiftFloatList();
    }


    /**
     * Schedules one fetch of gift messages 1.2 s from now, asking for the strip's current page.
     * Results are appended only if the activity is not finishing and the view is still bound. A
     * failed request adds nothing.
     */
    private void getGiftFloatList() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                GiftsService.getInstance().getGiftMsgList(homeNoticeView.page, new ReqCallback<HomeGiftListBean>() {
                    @Override
                    public void onSuccess(HomeGiftListBean data) {
                        if (!LifeCycleUtil.isFinishing(ThroughTrainHomeActivity.this) && data != null && homeNoticeView != null) {
                            homeNoticeView.addList(data.getData());
                        }
                    }

                    @Override
                    public void onFail(int error, String message) {

                    }
                });
            }
        };

        // This is a one-shot 1200 ms delay, not a repeating schedule; repetition comes only from
        // OnEnd calling back in.
        timer.schedule(timerTask, 1200);
    }

    private void initRadio() {
        pagerAdapter = new ThroughTrainPagerAdapter(getSupportFragmentManager(), menus);
        viewPager.setAdapter(pagerAdapter);
        for (int i = 0; i < menus.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(menus.get(i).getName());
            radioButton.setTextSize(12);
            // Context.getColorStateList exists from API 23, so older devices get plain white text
            // with no checked-state colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ColorStateList colorStateList = MiChatApplication.getContext().getColorStateList(R.drawable.through_train_home_tab_text_color);
                radioButton.setTextColor(colorStateList);
            } else {
                radioButton.setTextColor(Color.WHITE);
            }
            radioButton.setPadding(DimenUtil.dp2px(MiChatApplication.getContext(), 18), DimenUtil.dp2px(MiChatApplication.getContext(), 9), DimenUtil.dp2px(MiChatApplication.getContext(), 16), DimenUtil.dp2px(MiChatApplication.getContext(), 8));
            radioButton.setButtonDrawable(null);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setBackground(ContextCompat.getDrawable(MiChatApplication.getContext(), R.drawable.through_train_home_tab_bg));
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // The first tab gets a 13 dp left inset and the others a 3 dp gap. The last tab also
            // gets 13 dp on the right, so a single tab has both insets.
            if (i == 0) {
                layoutParams.leftMargin = DimenUtil.dp2px(MiChatApplication.getContext(), 13);
            } else {
                layoutParams.leftMargin = DimenUtil.dp2px(MiChatApplication.getContext(), 3);
            }

            if (i == menus.size() - 1) {
                layoutParams.rightMargin = DimenUtil.dp2px(MiChatApplication.getContext(), 13);
            }
            radioGroup.addView(radioButton, layoutParams);
        }

        // Posted, so it runs after the change listener below is attached. Checking the first
        // button then drives the pager to page 0 through that listener. With empty menus this step
        // is skipped.
        radioGroup.post(new Runnable() {
            @Override
            public void run() {
                if (radioGroup.getChildCount() > 0) {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(0);
                    radioButton.setChecked(true);
                }
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's child index equals its page index, because buttons were
                // added in menu order.
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i) == radioButton) {
                        viewPager.setCurrentItem(i);
                    }
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);
                // The isChecked guard avoids re-checking a tab that already caused this page
                // change through onCheckedChanged.
                if (!radioButton.isChecked()) {
                    radioButton.setChecked(true);
                }
                // The jump is shortened by one in each direction, then the row scrolls 80 dp per
                // step. From tab 0 to tab 3, the jump of 3 becomes 2 and the row scrolls 160 dp.
                // From tab 3 to tab 0 it scrolls back 160 dp. From tab 2 to tab 3 it stays 1 and
                // scrolls 80 dp.
                int currentCount = position - lastSelect;
                if (currentCount > 1) {
                    currentCount = currentCount - 1;
                } else if (currentCount < -1) {
                    currentCount = currentCount + 1;
                }
                // No scroll when stepping by one away from an edge tab
                if ((lastSelect != 0 && lastSelect != pagerAdapter.getCount() - 1) || Math.abs(currentCount) != 1) {
                    int px = DimenUtil.dp2px(MiChatApplication.getContext(), 80);
                    tabScrollView.smoothScrollBy(currentCount * px, 0);
                }
                // Recorded after scrolling, so the next selection measures its jump from this
                // page.
                lastSelect = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick({R.id.back_iv, R.id.refresh_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.refresh_view:
                // ClickUtil ignores fast repeat taps. Only a fragment whose menu equals the posted
                // type refetches.
                if (!ClickUtil.isFastClick()) {
                    showRefreshIconAnimation();
                    int currentItem = viewPager.getCurrentItem();
                    // Guards the case of empty menus, where getCurrentItem is 0 but there is no
                    // menu 0.
                    if (currentItem < menus.size()) {
                        EventBus.getDefault().post(new ThroughTrainEvent(menus.get(currentItem).getType()));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribed only between onResume and onPause, so events posted while the screen is
        // paused are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending gift fetches, so no task outlives the activity.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Subscribe
    public void OnEvent(ThroughTrainEvent event) {
        // Only events without a menu type start the spin here. Events that carry a type are
        // refresh requests matched by the fragments.
        if (event != null && event.getType() == null) {
            showRefreshIconAnimation();
        }
    }

    private void showRefreshIconAnimation() {
        // Posted so the icon has been measured and the pivot is its centre. The spin is 1440
        // degrees, four full turns, over one second.
        refreshIcon.post(new Runnable() {
            @Override
            public void run() {
                RotateAnimation animator = new RotateAnimation(0F, 1440F, refreshIcon.getMeasuredWidth() / 2f, refreshIcon.getMeasuredHeight() / 2f);
                animator.setDuration(1000);
                refreshIcon.startAnimation(animator);
            }
        });
    }
}
