package com.brilelio.meichat.home.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.ChatIntentManager;
import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.common.base.MichatBaseActivity;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.widget.RevampSwitchButton;
import com.brilelio.meichat.douyin.SVListFragment;
import com.brilelio.meichat.douyin.view.NoticeView;
import com.brilelio.meichat.home.adapter.FragmentPagerAdapter;
import com.brilelio.meichat.home.entity.HomeGiftListBean;
import com.brilelio.meichat.home.event.HomeNoticeHeightEvent;
import com.brilelio.meichat.home.event.ShowFirstSpeedVideoDialogEvent;
import com.brilelio.meichat.home.event.isVisibleToUserEvent;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.service.GiftsService;
import com.brilelio.meichat.home.service.HallService;
import com.brilelio.meichat.home.ui.conversation.SessionListFragment;
import com.brilelio.meichat.home.ui.fragment.MainFragment;
import com.brilelio.meichat.home.ui.fragment.PersonalFragment;
import com.brilelio.meichat.home.ui.fragment.RankFragment;
import com.brilelio.meichat.home.ui.fragment.TrendsListFollowFragment;
import com.brilelio.meichat.home.ui.widget.BottomTabsIndicator;
import com.brilelio.meichat.home.ui.widget.HomeFirstSpeedDialog;
import com.brilelio.meichat.home.ui.widget.HomeNoticeView;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.personal.model.PersonalInfo;
import com.brilelio.meichat.personal.model.SysParamBean;
import com.brilelio.meichat.personal.service.SettingService;
import com.brilelio.meichat.utils.GetUnReadListTopUtils;
import com.brilelio.meichat.utils.LifeCycleUtil;
import com.brilelio.meichat.utils.SPUtil;
import com.brilelio.meichat.utils.SpTimeUtil;
import com.brilelio.meichat.utils.StringUtil;
import com.mm.framework.widget.BottomTabView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home screen: a ViewPager of the six bottom tabs (home users, trends, short videos, ranking,
 * messages, me), with the gift marquee over it and the match-hall switches (take voice / video
 * calls). The system parameters come from the cache under HttpApi.Setting.GET_SYS_PARAM.
 */
public class HomeActivity2 extends MichatBaseActivity {

    /** int extra: the tab to show, as a page index (0 = home). */
    public static final String EXTRA_TAB = "tab";
    /** Page index of the ranking tab. */
    public static final int TAB_RANK = 3;
    /** Page index of the "me" tab. */
    public static final int TAB_PERSON = 5;

    /** The last known location, sent with the user lists; empty until one is known. */
    public static String STR_LATITUDE = "";
    public static String STR_LONGITUDE = "";

    RevampSwitchButton sbCanaudio;
    RevampSwitchButton sbCanvoido;
    LinearLayout llSwitch;
    BottomTabsIndicator bottomTabsIndicator;
    ViewPager viewPger;
    BottomTabView btvMain;
    BottomTabView btvSV;
    BottomTabView btvTrind;
    BottomTabView btvRank;
    BottomTabView btvChat;
    BottomTabView btvPerson;
    ImageView homeFuwuzaixia;
    NoticeView noticeView;
    HomeNoticeView homeNoticeView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home2;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        MiChatApplication.isLoginHomeActivity = true;
        locate();
        // The pages need the system parameters: the cached ones (refreshed for the next start),
        // else fetched now.
        String cache = new SPUtil("michat_systemsetting").getString(HttpApi.Setting.GET_SYS_PARAM, "");
        if (StringUtil.isEmpty(cache)) {
            new SettingService().getSysParam(new ReqCallback<SysParamBean>() {
                @Override
                public void onSuccess(SysParamBean data) {
                    setPages(data);
                }

                @Override
                public void onFail(int error, String message) {
                    setPages(null);
                }
            });
        } else {
            setPages(SysParamBean.paseSysPamData(cache));
            new SettingService().getSysParam(null);
        }

        // The two switches say which calls this user takes from the match hall: turning either
        // on enters the hall with those kinds, turning both off leaves it.
        PersonalInfo self = UserSession.getPersonalInfo();
        sbCanaudio.setChecked("Y".equals(self.canvoice));
        sbCanvoido.setChecked("Y".equals(self.canvideo));
        CompoundButton.OnCheckedChangeListener onSwitch = (button, checked) -> updateMatch();
        sbCanaudio.setOnCheckedChangeListener(onSwitch);
        sbCanvoido.setOnCheckedChangeListener(onSwitch);
        // Nothing gives the service icon a target.
        homeFuwuzaixia.setVisibility(View.GONE);

        homeNoticeView.setOnNoticeListener(new HomeNoticeView.OnNoticeListener() {
            @Override
            public void OnClick(String userId) {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = userId;
                GetUnReadListTopUtils.getInstance().getUnReadTop(userId, null);
                ChatIntentManager.navToMiChatActivity(HomeActivity2.this, param);
            }

            @Override
            public void OnEnd() {
                homeNoticeView.postDelayed(() -> getGiftMsgList(), 1200);
            }
        });
        getGiftMsgList();
        EventBus.getDefault().register(this);
    }

    /**
     * Builds the six pages, in the tab order of the layout.
     */
    private void setPages(SysParamBean sysParamBean) {
        if (LifeCycleUtil.isFinishing(this)) {
            return;
        }
        if (sysParamBean == null) {
            sysParamBean = new SysParamBean();
        }
        MainFragment mainFragment = MainFragment.newInstance(sysParamBean);
        List<Fragment> pages = new ArrayList<>();
        pages.add(mainFragment);
        pages.add(new TrendsListFollowFragment());
        pages.add(SVListFragment.newInstance(""));
        pages.add(new RankFragment());
        pages.add(SessionListFragment.getInstance(sysParamBean));
        pages.add(new PersonalFragment());
        viewPger.setOffscreenPageLimit(pages.size());
        viewPger.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), pages));
        bottomTabsIndicator.setViewPager(viewPger);
        // isVisibleToUserEvent tells a page it was brought to front (the trends page reloads then).
        bottomTabsIndicator.setOnTabSelectedListener(position -> EventBus.getDefault().post(new isVisibleToUserEvent(position)));
        bottomTabsIndicator.setCurrentTab(getIntent().getIntExtra(EXTRA_TAB, 0));
        // The first-use speed-match guide: asked for once; MainFragment answers with its position
        // once its list has loaded.
        if (SpTimeUtil.getInstance().isFirst("key_is_show_first_speed")) {
            SpTimeUtil.getInstance().saveFirst("key_is_show_first_speed");
            mainFragment.showFirstSpeedVideoDialog(new ShowFirstSpeedVideoDialogEvent(1));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        bottomTabsIndicator.setCurrentTab(intent.getIntExtra(EXTRA_TAB, bottomTabsIndicator.getCurrentTab()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void updateMatch() {
        boolean voice = sbCanaudio.isChecked();
        boolean video = sbCanvoido.isChecked();
        UserSession.saveCanVoice(voice ? "Y" : "N");
        UserSession.saveCanVideo(video ? "Y" : "N");
        ReqCallback<String> callback = new ReqCallback<String>() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFail(int error, String message) {
                if (!LifeCycleUtil.isFinishing(HomeActivity2.this)) {
                    showShortToast(message);
                }
            }
        };
        if (voice || video) {
            new HallService().startMatch(voice, video, callback);
        } else {
            new HallService().stopMatch(callback);
        }
    }

    /**
     * Takes the last fix of any location provider, when the app may read location.
     */
    private void locate() {
        try {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    STR_LATITUDE = String.valueOf(location.getLatitude());
                    STR_LONGITUDE = String.valueOf(location.getLongitude());
                    return;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private void getGiftMsgList() {
        GiftsService.getInstance().getGiftMsgList(homeNoticeView.page, new ReqCallback<HomeGiftListBean>() {
            @Override
            public void onSuccess(HomeGiftListBean data) {
                if (!LifeCycleUtil.isFinishing(HomeActivity2.this) && data != null && homeNoticeView != null) {
                    homeNoticeView.addList(data.getData());
                }
            }

            @Override
            public void onFail(int error, String message) {
            }
        });
    }

    /**
     * The gift marquee sits just under the home page's top area.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(HomeNoticeHeightEvent event) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) homeNoticeView.getLayoutParams();
        params.topMargin = event.getHeight();
        homeNoticeView.setLayoutParams(params);
    }

    /**
     * Shows the speed-match guide pointing at the given Y position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ShowFirstSpeedVideoDialogEvent event) {
        if (!LifeCycleUtil.isFinishing(this)) {
            HomeFirstSpeedDialog.getInstance(event.getShow()).show(getSupportFragmentManager(), "HomeFirstSpeedDialog");
        }
    }
}
