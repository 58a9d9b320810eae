/*
 * Builds the home screen from a SysParamBean passed in the arguments. Each nearlist entry becomes
 * a tab in a ScaleTabLayout and a page in a ViewPager, top-menu items fill a four-column grid, and
 * two image buttons start video or audio matching through UserService. A HomeService user-list
 * request supplies the top menu and, for the current tab, a list with ad banners spliced in; a
 * failure with error -1 is parsed as account data, written to UserSession and answered by a
 * non-cancelable dialog. Network callbacks, onResume and the stored start_show value decide
 * whether the network bar and the auto-start hint show, and onDestroy unregisters the network
 * listener and cancels the shared timer.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.brilelio.meichat.NetworkChange;
import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.event.SendGiftsEvent;
import com.brilelio.meichat.chat.ui.activity.MiChatActivity;
import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.common.base.MichatBaseFragment;
import com.brilelio.meichat.common.base.PaseJsonData;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.common.control.ILIVELoginService;
import com.brilelio.meichat.common.share.ThreadManager;
import com.brilelio.meichat.common.utils.GlideUtils;
import com.brilelio.meichat.douyin.entity.SResult;
import com.brilelio.meichat.home.HomeIntentManager;
import com.brilelio.meichat.home.adapter.MainBottomViewPagerAdapter;
import com.brilelio.meichat.home.entity.UserlistInfo;
import com.brilelio.meichat.home.event.HomeNoticeHeightEvent;
import com.brilelio.meichat.home.event.ShowFirstSpeedVideoDialogEvent;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.params.UserlistReqParam;
import com.brilelio.meichat.home.service.HomeService;
import com.brilelio.meichat.home.ui.activity.HomeActivity2;
import com.brilelio.meichat.home.ui.activity.SearchScreenActivity;
import com.brilelio.meichat.home.ui.widget.ScaleTabLayout;
import com.brilelio.meichat.login.entity.CustomerBean;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.newcall.service.FloatingSpeedDisplayService;
import com.brilelio.meichat.newcall.service.FloatingSpeedVideoDisplayService;
import com.brilelio.meichat.permission.FloatWindowParamManager;
import com.brilelio.meichat.personal.model.AllPopup;
import com.brilelio.meichat.personal.model.PersonalListBean;
import com.brilelio.meichat.personal.model.SysParamBean;
import com.brilelio.meichat.personal.service.SettingService;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.push.PushService;
import com.brilelio.meichat.speed_call.BoyReadySpeedActivity;
import com.brilelio.meichat.speed_call.GirlFirstActivity;
import com.brilelio.meichat.speed_call.GirlReadSpeed2Activity;
import com.brilelio.meichat.speed_call.GirlReadySpeedActivity;
import com.brilelio.meichat.speed_call.ReadySpeedAudioActivity;
import com.brilelio.meichat.speed_call.entity.SpeedShow;
import com.brilelio.meichat.utils.CheckValidUtil;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.FastClickUtil;
import com.brilelio.meichat.utils.GetUnReadListTopUtils;
import com.brilelio.meichat.utils.IntentUtil;
import com.brilelio.meichat.utils.LifeCycleUtil;
import com.brilelio.meichat.utils.PermissionPageUtils;
import com.brilelio.meichat.utils.SPUtil;
import com.brilelio.meichat.utils.StartPowerUtil;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.brilelio.meichat.utils.UmengMobClickAgent;
import com.brilelio.meichat.utils.rom.GlideLoadUtil;
import com.mm.framework.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener for search, hint and settings views, and as the refresh listener
 * whose onRefresh reloads the list; keylist, dataList and sysParamBean are filled in initView and
 * then read by getRefreshData.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument key under which newInstance stores the Parcelable SysParamBean that initView reads
     * back; despite its name it holds no title string.
     */
    public static final String BUNDLE_TITLE = "title";
    /**
     * Item types set on banner entries that getRefreshData splices into the user list: TYPE_BANNER
     * when the ad has a height, TYPE_BANNER_SMALL when that height is empty.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_BANNER_SMALL = 2;
    /**
     * Adapter of the top grid; it starts empty and its data is replaced whenever a refresh
     * response carries home_top_menu.
     */
    private TopHolder mHeadAdapter;

    @BindView(R.id.head_main_recycler)
    RecyclerView mHeadRecycler;

    @BindView(R.id.main_search)
    ImageView mSearchImage;
    @BindView(R.id.popup_main_cancel)
    TextView mSearchCancel;
    @BindView(R.id.popup_main_bg)
    ConstraintLayout mSearchLayout;
    /**
     * One tab key per nearlist entry, in tab order; getRefreshData sends keylist[mCurrentIndex] as
     * the request tab.
     */
    private List<String> keylist = new ArrayList<>();

    /**
     * Replaced by sysParamBean.nearlist in initView; the tab-selected listener reads it for the
     * analytics payload.
     */
    List<SysParamBean.NearlistBean> nearlistBeanList = new ArrayList<>();
    /**
     * Overwritten from the arguments in initView, so it becomes null if no bean was stored; later
     * readers check for null.
     */
    SysParamBean sysParamBean = new SysParamBean();
    private HomeService homeService = new HomeService();
    /**
     * One request object reused for every refresh; getRefreshData overwrites its paging, tab and
     * location fields before each call.
     */
    private UserlistReqParam userlistReqParam = new UserlistReqParam();

    @BindView(R.id.otheruerifo_tab)
    ScaleTabLayout mainTab;
    @BindView(R.id.popup_main_edit)
    TextView editText;

    @BindView(R.id.view_pager)
    ViewPager bottomViewPager;

    @BindView(R.id.start_ll)
    View startLL;
    /**
     * Copy of sysParamBean.start_show, re-read before each hint decision; only the exact string
     * "true" can show the auto-start hint.
     */
    private String start_show;
    @BindView(R.id.to_setting_start_tv)
    TextView toSettingStartTv;
    @BindView(R.id.to_setting_start_tvs)
    TextView toSettingStartTvs;

    @BindView(R.id.fol_ll)
    LinearLayout fol_ll;

    @BindView(R.id.scroll_view)
    HorizontalScrollView scrollView;

    @BindView(R.id.ll_net)
    LinearLayout llNet;
    /**
     * Index shared by keylist and dataList for the request and its result; at 0 it matches the
     * default tab selected in initView.
     */
    private int mCurrentIndex = 0;
    /**
     * Holds one list per tab, in the same order as keylist; a refresh clears and refills only the
     * entry at mCurrentIndex.
     */
    List<List<UserlistInfo>> dataList = new ArrayList<>();

    /**
     * Coordinates are copied from HomeActivity2's static fields when the fragment is constructed
     * and sent with every user-list request.
     */
    private String longitude = HomeActivity2.STR_LONGITUDE;
    private String latitude = HomeActivity2.STR_LATITUDE;
    private MainBottomViewPagerAdapter bottomViewPagerAdapter;
    /**
     * Collects two flags, showDialog and loadFinish, that showFirstSpeedVideoDialog combines
     * before posting the dialog position.
     */
    private ShowFirstSpeedVideoDialogEvent isShowFirstSpeedVideoDialog = new ShowFirstSpeedVideoDialogEvent();
    /**
     * Previous page index; onPageSelected subtracts it from the new position to work out how far
     * the tab strip should scroll.
     */
    private int lastSelect = 0;
    /**
     * True from onResume until onPause; the delayed account dialog in showDialog is skipped while
     * it is false.
     */
    private  boolean isVisitToUser = true;
    /**
     * Static, so every instance shares it; it is one of the conditions that gate the auto-start
     * hint.
     */
    public static boolean showStartHint = true;
    /**
     * Shared timer for the delayed StopEvent; onDestroy cancels it, and Timer.schedule throws
     * IllegalStateException on a cancelled timer.
     */
    Timer timer = new Timer();
    /**
     * This task is never scheduled itself; the wrappers built in setUserVisibleHint call run, so
     * the StopEvent goes out only if the fragment is still visible when the delay ends.
     */
    TimerTask timerTask = new TimerTask() {
        public void run() {
            if (getUserVisibleHint()) {
                EventBus.getDefault().post(new SendGiftsEvent.StopEvent("-1"));
            }
        }
    };

    /**
     * Registered in onCreate, before views are bound, so llNet can still be null when a change
     * arrives. The callback compares the new type with the W, M and N constants; lastNettype is
     * not read.
     */
    NetworkChange.OnNetWorkChange home_onChange = new NetworkChange.OnNetWorkChange() {
        @Override
        public void onChange(int W, int M, int N, int lastNettype, int nettype) {
            // A type equal to N shows the network bar and hides the auto-start hint, so at most
            // one of the two is visible.
            if (nettype == N && llNet != null) {
                llNet.setVisibility(View.VISIBLE);
                startLL.setVisibility(View.GONE);
            }
            // Types M and W are handled the same way: the network bar hides and the hint is
            // re-evaluated, using the same conditions as onResume.
            if (nettype == M && llNet != null) {
                llNet.setVisibility(View.GONE);
                // start_show is re-read here; a null sysParamBean gives null, which fails the
                // "true" comparison and hides the hint.
                start_show = sysParamBean != null ? sysParamBean.start_show : null;
                if ("true".equals(start_show) && MiChatApplication.needAutoStartPermission
                        && showStartHint && llNet.getVisibility() == View.GONE) {
                    startLL.setVisibility(View.VISIBLE);
                } else {
                    startLL.setVisibility(View.GONE);
                }
            }
            if (nettype == W && llNet != null) {
                llNet.setVisibility(View.GONE);
                start_show = sysParamBean != null ? sysParamBean.start_show : null;
                if ("true".equals(start_show) && MiChatApplication.needAutoStartPermission
                        && showStartHint && llNet.getVisibility() == View.GONE) {
                    startLL.setVisibility(View.VISIBLE);
                } else {
                    startLL.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * The only shown way to build the fragment with the argument that initView requires; calling
     * getArguments in initView on an instance made any other way would fail.
     */
    public static MainFragment newInstance(SysParamBean sysParamBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_TITLE, sysParamBean);
        MainFragment mainFragment = new MainFragment();
        mainFragment.setArguments(bundle);
        return mainFragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main;
    }

    @BindView(R.id.iv_on_video_speed)
    ImageView iv_on_video_speed;
    @BindView(R.id.iv_on_voice_speed)
    ImageView iv_on_voice_speed;

    @BindView(R.id.ll_speed)
    LinearLayout llSpeed;

    @BindView(R.id.ll)
    LinearLayout statusLl;

    /**
     * Set by setSpeed, which keeps at most one of the two flags true.
     */
    private boolean isVoiceSpeed = false;
    private boolean isVideoSpeed = false;

    /**
     * A speedType of 1 toggles voice and any other value toggles video. Turning one on turns the
     * other off, for example voice on, then setSpeed(2) leaves video on and voice off; turning one
     * off leaves the other as it was.
     */
    private void setSpeed(int speedType) {
        if (speedType == 1) {
            if (isVoiceSpeed) {
                isVoiceSpeed = false;
                iv_on_voice_speed.setImageResource(R.mipmap.out_speed);
            } else {
                isVoiceSpeed = true;
                iv_on_voice_speed.setImageResource(R.mipmap.in_speed);

                isVideoSpeed = false;
                iv_on_video_speed.setImageResource(R.mipmap.out_speed);
            }
        } else {
            if (isVideoSpeed) {
                isVideoSpeed = false;
                iv_on_video_speed.setImageResource(R.mipmap.out_speed);
            } else {
                isVideoSpeed = true;
                iv_on_video_speed.setImageResource(R.mipmap.in_speed);

                isVoiceSpeed = false;
                iv_on_voice_speed.setImageResource(R.mipmap.out_speed);
            }
        }
    }

    /**
     * Inflates one of two guide layouts depending on whether SELF_SEX equals "1", and anchors the
     * popup below llSpeed. Focus plus outside-touch makes a tap outside dismiss it, and the click
     * listener also dismisses it when the guide itself is tapped.
     */
    private void pubGuide() {
        View popuview;
        if (AppConstants.SELF_SEX.equals("1")) {
            popuview = View.inflate(getContext(), R.layout.main_guide, null);
        } else {
            popuview = View.inflate(getContext(), R.layout.main_guide_girl, null);
        }
        final PopupWindow pupWindow = new PopupWindow(popuview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pupWindow.setFocusable(true);
        pupWindow.setOutsideTouchable(true);
        pupWindow.showAsDropDown(llSpeed);
        popuview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pupWindow.dismiss();
            }
        });
    }

    /**
     * Refuses to start while the floating video service runs, then clears any running floating
     * audio session and asks the server with the value "4". When SELF_SEX is "1", boyStart must
     * return errno 0 before isOnSpeedAudio is set and ReadySpeedAudioActivity opens. Otherwise
     * getShow decides: a non-empty show URL opens GirlFirstActivity in mode 3, and an empty one
     * opens ReadySpeedAudioActivity.
     */
    private void goAudio() {
        if (FloatingSpeedVideoDisplayService.isStarted) {
            ToastUtil.showShortToastCenter("正在视频速配中");
        } else {
            // The old audio session is stopped and its flags cleared before the request, so the
            // new session does not find isStarted still true.
            if (FloatingSpeedDisplayService.isStarted) {
                MiChatApplication.isOnSpeedBackAudio = false;
                getActivity().stopService(new Intent(getActivity(), FloatingSpeedDisplayService.class));
                FloatingSpeedDisplayService.isStarted = false;
            }
            if (AppConstants.SELF_SEX.equals("1")) {
                UserService.getInstance().boyStart(new ReqCallback<SResult>() {
                    @Override
                    public void onSuccess(SResult data) {
                        // A non-zero errno means the server refused, and its content text is shown
                        // instead of opening a screen.
                        if (data.getErrno() != 0) {
                            ToastUtil.showShortToastCenter(data.getContent());
                        } else {
                            MiChatApplication.isOnSpeedAudio = true;
                            ReadySpeedAudioActivity.Companion.start(getActivity());

                        }
                    }

                    @Override
                    public void onFail(int error, String message) {
                        // Every failure shows the same fixed toast, whatever the error code or
                        // message.
                        ToastUtil.showShortToastCenter("无网络，请稍后重试");
                    }
                }, "4");

            } else {
                UserService.getInstance().getShow("4", UserSession.getUserid(), new ReqCallback<SpeedShow>() {
                    @Override
                    public void onSuccess(SpeedShow data) {
                        if (data.getErrno() == 0) {
                            // Only the length is tested; a show URL of length zero falls through
                            // to the ready screen.
                            if (data.getData().getShow_url().length() > 0) {
                                GirlFirstActivity.Companion.start(getActivity(), 3, data.getData().getShow_url(), "");
                            } else {
                                ReadySpeedAudioActivity.Companion.start(getActivity());
                            }
                        } else {
                            ToastUtil.showShortToastCenter(data.getContent());
                        }
                    }

                    @Override
                    public void onFail(int error, String message) {
                        ToastUtil.showShortToastCenter("无网络，请稍后重试");

                    }
                });
            }

        }
    }

    /**
     * Mirrors goAudio for video using the value "3", with the roles of the two floating services
     * swapped; on success with SELF_SEX "1" it sets isOnSpeed and opens BoyReadySpeedActivity.
     */
    private void goVideo() {
        if (FloatingSpeedDisplayService.isStarted) {
            ToastUtil.showShortToastCenter("正在语音速配中");
        } else {
            if (FloatingSpeedVideoDisplayService.isStarted) {
                MiChatApplication.isOnSpeedBackVideo = false;
                getActivity().stopService(new Intent(getActivity(), FloatingSpeedVideoDisplayService.class));
                FloatingSpeedVideoDisplayService.isStarted = false;
            }
            if (AppConstants.SELF_SEX.equals("1")) {
                UserService.getInstance().boyStart(new ReqCallback<SResult>() {
                    @Override
                    public void onSuccess(SResult data) {
                        if (data.getErrno() != 0) {
                            ToastUtil.showShortToastCenter(data.getContent());

                        } else {
                            MiChatApplication.isOnSpeed = true;
                            BoyReadySpeedActivity.Companion.start(getActivity());

                        }
                    }

                    @Override
                    public void onFail(int error, String message) {
                        ToastUtil.showShortToastCenter("无网络，请稍后重试");
                    }
                }, "3");
            } else {
                UserService.getInstance().getShow("3", UserSession.getUserid(), new ReqCallback<SpeedShow>() {
                    @Override
                    public void onSuccess(SpeedShow data) {
                        if (data.getErrno() == 0) {
                            // An auth_status of "1" or "4" together with a data status of "1"
                            // takes the first image URL from the list, so that list must hold at
                            // least one entry. For example, auth "4", status "1" and an empty show
                            // URL open GirlReadSpeed2Activity with image 0; a non-empty URL opens
                            // GirlFirstActivity in mode 1.
                            if ((data.getAuth_status().equals("1") || data.getAuth_status().equals("4")) && data.getData().getStatus().equals("1")) {
                                if (data.getData().getShow_url().length() == 0) {
                                    GirlReadSpeed2Activity.Companion.start(getActivity(), data.getData().getList().getImg_url().get(0));
                                } else {
                                    GirlFirstActivity.Companion.start(getActivity(), 1, data.getData().getShow_url(), data.getData().getList().getImg_url().get(0));
                                }
                            } else {
                                // Any other status pair takes no image: an empty show URL opens
                                // GirlReadySpeedActivity, and a non-empty one opens
                                // GirlFirstActivity in mode 2 with an empty image argument.
                                if (data.getData().getShow_url().length() == 0) {
                                    GirlReadySpeedActivity.Companion.start(getActivity());
                                } else {
                                    GirlFirstActivity.Companion.start(getActivity(), 2, data.getData().getShow_url(), "");
                                }
                            }
                        } else {
                            ToastUtil.showShortToastCenter(data.getContent());
                        }
                    }

                    @Override
                    public void onFail(int error, String message) {
                        // Unlike goAudio, this failure path shows the server's own message.
                        ToastUtil.showShortToastCenter(message);
                    }
                });
            }

        }
    }

    @BindView(R.id.video_iv)
    ImageView speedVideoView;
    @BindView(R.id.voice_iv)
    ImageView speedVoiceView;

    /**
     * Wires listeners first, then reads the SysParamBean argument and builds tabs, pages and hints
     * from it; the refresh and the header-height event run only when that bean is present.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @Override
    protected void initView() {

        // The stored popup JSON is parsed once, here; a missing preference passes null to
        // parseAllPopupBean.
        String popupJson = new SPUtil("popup_info").getString("popup", null);
        SettingService settingService = new SettingService();
        AllPopup.DataBean dataBean = settingService.parseAllPopupBean(popupJson);
        // A separate one-shot Timer delays the home popup by 3000 ms. The null and attach checks
        // run when it fires, so a popup with no home part, or a fragment already detached, shows
        // nothing.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (dataBean == null) {
                    return;
                }
                if (dataBean.getHome() == null) {
                    return;
                }
                if (!LifeCycleUtil.isAttach(MainFragment.this)) {
                    return;
                }
                final AllPopup.DataBean.HomeBean homeBean = dataBean.getHome();
                SettingService.showPopup(getActivity(), homeBean.getUrl(), homeBean.getTime());
            }
        }, 3000);

        // goVideo and goAudio run unless the tap follows another too soon.
        speedVideoView.setOnClickListener(v -> {
            if (!FastClickUtil.isFastClick()) {
                goVideo();
            }
        });
        speedVoiceView.setOnClickListener(v -> {
            if (!FastClickUtil.isFastClick()) {
                goAudio();

            }
        });
        // When SELF_SEX equals "1" the two on-speed indicators are hidden; setSpeed can still
        // change their images.
        if (AppConstants.SELF_SEX.equals("1")) {
            iv_on_video_speed.setVisibility(View.GONE);
            iv_on_voice_speed.setVisibility(View.GONE);
        }

        // Posts the same StopEvent that setUserVisibleHint posts, here as soon as the view is set
        // up.
        EventBus.getDefault().post(new SendGiftsEvent.StopEvent("-1"));
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        bottomViewPagerAdapter = new MainBottomViewPagerAdapter(getChildFragmentManager());

        bottomViewPager.setAdapter(bottomViewPagerAdapter);

        // Keeps the tab strip in step with swipes: it scrolls the strip and moves the tab
        // highlight whenever the pager page changes.
        bottomViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A jump of more than one page is shortened by one step. For example, going from
                // page 2 to page 5 gives 3, reduced to 2, which scrolls by 60 dp; going from 3 to
                // 4 gives 1 and scrolls 30 dp.
                int currentCount = position - lastSelect;
                if (currentCount > 1) {
                    currentCount--;
                } else if (currentCount < -1) {
                    currentCount++;
                }
                // no scroll when stepping by one away from either end
                if ((lastSelect == 0 || lastSelect == bottomViewPagerAdapter.getCount() - 1
                ) && Math.abs(currentCount) == 1) {

                } else {
                    // Each step is 30 dp converted to pixels; a negative count scrolls left.
                    int px = DimenUtil.dp2px(MiChatApplication.getContext(), 30);
                    scrollView.smoothScrollBy(currentCount * px, 0);
                }
                // Updating lastSelect only after the scroll keeps the delta relative to the page
                // that was shown before.
                mainTab.selectPosition(position);
                lastSelect = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // All four views route their taps to onClick, which switches on the view id.
        startLL.setOnClickListener(this);
        fol_ll.setOnClickListener(this);
        toSettingStartTvs.setOnClickListener(this);
        toSettingStartTv.setOnClickListener(this);

        // The grid starts with an empty list and is filled later by getRefreshData from
        // home_top_menu.
        List<SysParamBean.TopMenuBean> headData = new ArrayList<>();
        mHeadRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mHeadAdapter = new TopHolder(headData);
        mHeadRecycler.setAdapter(mHeadAdapter);
        // Clearing mark hides that item's badge, and notifyItemChanged rebinds it right away. The
        // item URL is then opened through parseWebViewTag, and its URL and name are logged as an
        // analytics event.
        mHeadAdapter.setOnItemClickListener((adapter, view, position) -> {
            ((SysParamBean.TopMenuBean) adapter.getData().get(position)).mark = "";
            mHeadAdapter.notifyItemChanged(position);
            PaseJsonData.parseWebViewTag(((SysParamBean.TopMenuBean) adapter.getData().get(position)).url, getContext());
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("item_url", ((SysParamBean.TopMenuBean) adapter.getData().get(position)).url);
            stringStringHashMap.put("item_name", ((SysParamBean.TopMenuBean) adapter.getData().get(position)).name);
            UmengMobClickAgent.getInstance().OnEvent("home_king_kong_area", stringStringHashMap);
        });
        mSearchImage.setOnClickListener(this);
        mSearchCancel.setOnClickListener(this);
        // The phone input type gives a numeric keyboard, since the text is sent as a user number
        // to getUserinfoByUserNum.
        editText.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        // Only the IME search action is handled: it hides the keyboard, searches, and returns true
        // to consume the action; any other action returns false so default handling runs.
        editText.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            boolean isSuccess = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                }
                gotoSearchUser(editText.getText().toString());
                isSuccess = true;
            }
            return isSuccess;
        });
        // The bean may be null here, and everything below it, including the first refresh, is
        // skipped in that case.
        sysParamBean = getArguments().getParcelable(BUNDLE_TITLE);

        if (sysParamBean != null) {

            GlideUtils.loadImageView(getActivity(), sysParamBean.video_icon, speedVideoView);
            GlideUtils.loadImageView(getActivity(), sysParamBean.voice_icon, speedVoiceView);
            // The underline flag is set on the paint, so the link-styled text shows without any
            // markup.
            toSettingStartTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            start_show = sysParamBean.start_show;
            // The float-permission hint shows only while the network bar is hidden and the
            // float-window permission is missing; nothing shown here hides it again.
            if (llNet.getVisibility() == View.GONE && !FloatWindowParamManager.checkPermission(getActivity())) {
                fol_ll.setVisibility(View.VISIBLE);

            }

            // This first check adds PermissionPageUtils.checkFloatPermission, a condition that
            // onResume and the network callback do not test.
            if ("true".equals(start_show) && MiChatApplication.needAutoStartPermission && showStartHint
                    && llNet.getVisibility() == View.GONE && PermissionPageUtils.checkFloatPermission(activity)) {
                startLL.setVisibility(View.VISIBLE);
            } else {
                startLL.setVisibility(View.GONE);
            }


            // Tabs and pages are built only for a non-empty nearlist. Each entry appends to
            // keylist, dataList, the titles and the fragments, so all four stay aligned by index.
            nearlistBeanList = sysParamBean.nearlist;
            if (nearlistBeanList != null && nearlistBeanList.size() > 0) {
                List<String> tabEntitys = new ArrayList<>();
                List<MichatBaseFragment> fragmentList = new ArrayList<>();
                for (SysParamBean.NearlistBean nearlistBean : nearlistBeanList) {
                    keylist.add(nearlistBean.key);
                    List<UserlistInfo> userlistInfos = new ArrayList<>();
                    dataList.add(userlistInfos);
                    tabEntitys.add(nearlistBean.title);

                    // A null list is turned into an empty string because switching on a null
                    // String throws NullPointerException; the empty value then falls to the
                    // default case.
                    if (nearlistBean.list == null) {
                        nearlistBean.list = "";
                    }

                    // The key "follow" chooses the follow variants, and any other key the plain
                    // ones. In both, list "dynamics" picks the Man fragment, "big" passes true,
                    // and any other value passes false.
                    if ("follow".equals(nearlistBean.key)) {

                        switch (nearlistBean.list) {
                            case "dynamics":
                                fragmentList.add(new MainBottomManFollowFragment());
                                break;
                            case "big":
                                fragmentList.add(MainBottomFollowFragment.getInstance(nearlistBean.key, true));

                                break;
                            default:
                                fragmentList.add(MainBottomFollowFragment.getInstance(nearlistBean.key, false));

                        }
                    } else {
                        switch (nearlistBean.list) {
                            case "dynamics":
                                fragmentList.add(MainBottomManFragment.getInstance(nearlistBean.key));
                                break;
                            case "big":
                                fragmentList.add(MainBottomFragment.getInstance(nearlistBean.key, true));

                                break;
                            default:
                                fragmentList.add(MainBottomFragment.getInstance(nearlistBean.key, false));

                        }
                    }


                }
                // Pages are handed over in one call after the loop, in the same order as the tab
                // titles set next.
                bottomViewPagerAdapter.setFragment(fragmentList);

                mainTab.setTitleList(tabEntitys);
                // Position 0 matches the initial lastSelect and mCurrentIndex, so the tab strip,
                // the pager and the request all start on the first tab.
                mainTab.setDefaultSelectPosition(0);
                // Tapping a tab moves the pager, whose page listener then updates the highlight
                // and the scroll. The size check guards the list lookup before the analytics event
                // is logged.
                mainTab.addOnScaleTabSelectedListener((lastPosition, currentPosition) -> {
                    bottomViewPager.setCurrentItem(currentPosition);
                    if (nearlistBeanList != null && nearlistBeanList.size() > currentPosition) {
                        SysParamBean.NearlistBean bean = nearlistBeanList.get(currentPosition);
                        HashMap<String, String> stringStringHashMap = new HashMap<>();
                        stringStringHashMap.put("tab_key", bean.key);
                        stringStringHashMap.put("tab_title", bean.title);
                        UmengMobClickAgent.getInstance().OnEvent("home_tab", stringStringHashMap);

                    }
                });

            }

            // The first list request is made only when the bean exists. The height event is posted
            // from statusLl.post so it runs after layout, once the measured height is set.
            getRefreshData();
            statusLl.post(() -> EventBus.getDefault().post(new HomeNoticeHeightEvent(statusLl.getMeasuredHeight())));
        }
    }


    /**
     * Needs two separate events: show 1 sets showDialog and show 2 sets loadFinish, the second
     * posted 2 s after each successful refresh. Once both are set, showDialog is cleared so one
     * request posts once, and llSpeed's y is sent after layout. Because loadFinish stays true, a
     * later show 1 posts right away.
     */
    public void showFirstSpeedVideoDialog(ShowFirstSpeedVideoDialogEvent event) {
        if (event != null) {
            if (event.getShow() == 1) {
                isShowFirstSpeedVideoDialog.setShowDialog(true);
            } else {
                if (event.getShow() == 2) {
                    isShowFirstSpeedVideoDialog.setLoadFinish(true);
                }
            }
            if (isShowFirstSpeedVideoDialog.isLoadFinish() && isShowFirstSpeedVideoDialog.isShowDialog()) {
                isShowFirstSpeedVideoDialog.setShowDialog(false);
                llSpeed.post(() -> {
                    float y = llSpeed.getY();
                    EventBus.getDefault().post(new ShowFirstSpeedVideoDialogEvent((int) y));
                });
            }
        }
    }

    /**
     * Re-evaluates the auto-start hint each time the fragment resumes; unlike initView, it does
     * not check float permission.
     */
    @Override
    public void onResume() {
        super.onResume();
        isVisitToUser = true;
        start_show = sysParamBean != null ? sysParamBean.start_show : null;
        if ("true".equals(start_show) && MiChatApplication.needAutoStartPermission && showStartHint
                && llNet.getVisibility() == View.GONE) {
            startLL.setVisibility(View.VISIBLE);
        } else {
            startLL.setVisibility(View.GONE);
        }
    }

    /**
     * On becoming visible, the fragment posts a StopEvent at once and again 2000 ms later if still
     * visible; becoming hidden only passes the flag on to super.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {

            Log.e("ppppppppppp", "consetUserVisibleHint");
            EventBus.getDefault().post(new SendGiftsEvent.StopEvent("-1"));
            // a TimerTask can only be scheduled once, so wrap it for each schedule
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timerTask.run();
                }
            }, 2000);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initData() {
        // Selects the page at mCurrentIndex, the same index the refresh request uses.
        bottomViewPager.setCurrentItem(mCurrentIndex);
    }

    private void getRefreshData() {
        // Each call restarts paging at page 1 with lasttime 0, so the result replaces the tab's
        // list instead of appending to it.
        userlistReqParam.lasttime = 0;
        try {
            // An empty keylist, which happens when nearlist was empty, throws
            // IndexOutOfBoundsException here, and the tab falls back to an empty string.
            userlistReqParam.tab = keylist.get(mCurrentIndex);
        } catch (Exception e) {
            userlistReqParam.tab = "";
        }
        userlistReqParam.page = 1;
        userlistReqParam.latitude = latitude;
        userlistReqParam.longitude = longitude;

        homeService.getUserList(userlistReqParam, new ReqCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam data) {

                // The callback can arrive after the user has left, so it stops if the activity is
                // gone or finishing.
                if (getActivity() == null
                        || getActivity().isFinishing()
                ) {
                    return;
                }

                if (null == data) return;
                if (data.home_top_menu != null)
                    mHeadAdapter.replaceData(data.home_top_menu);

                // The list is rebuilt only when the response has rows and mCurrentIndex names an
                // existing tab; otherwise the old rows stay.
                if (data.dataList != null && data.dataList.size() > 0 && mCurrentIndex < dataList.size()) {
                    List<UserlistInfo> userlistInfoList = dataList.get(mCurrentIndex);
                    userlistInfoList.clear();
                    int index = 0;
                    // Worked example with 12 rows and 3 banners: i=0 inserts at 2, i=1 moves s to
                    // 7, and i=2 moves s to 12. Each insert passes the s <= 12 check against the
                    // original row count, so the banners land at indexes 2, 7 and 12.
                    int s = 2;
                    userlistInfoList.addAll(data.dataList);
                    // insert the ad banners at position 2 and then every 5 items
                    for (int i = 0; i < data.dataList.size(); i++) {
                        if (index < data.ad_banner.size()) {

                            if (i != 0) {
                                s = s + 5;
                            }

                            UserlistInfo userlistInfo = new UserlistInfo();
                            userlistInfo.smallheadpho = data.ad_banner.get(index).getAd_img_url();
                            userlistInfo.choiceness = data.ad_banner.get(index).getJump_url();
                            // A banner with no height becomes the small type, and one with a
                            // height becomes the full type.
                            if (StringUtil.isEmpty(data.ad_banner.get(index).getHeight())) {
                                userlistInfo.setItemType(TYPE_BANNER_SMALL);
                            } else {
                                userlistInfo.setItemType(TYPE_BANNER);
                            }
                            // A banner whose slot lies past the original row count is skipped, but
                            // index still advances, so that banner is dropped instead of retried.
                            if (s <= data.dataList.size()) {
                                userlistInfoList.add(s, userlistInfo);

                            }
                            index++;
                        }
                    }


                }

                // Two seconds after every successful response, a load-finished event goes through
                // showFirstSpeedVideoDialog, as long as the fragment is still attached.
                ThreadManager.postDelayed(() -> {
                    if (!LifeCycleUtil.isAttach(MainFragment.this)) {
                        return;
                    }
                    MainFragment.this.showFirstSpeedVideoDialog(new ShowFirstSpeedVideoDialogEvent(2));
                }, 2000);
            }

            @Override
            public void onFail(int error, String message) {

                // An error of -1 carries a JSON account payload in message, which showDialog
                // handles; any other error shows the generic network toast.
                if (error == -1) {

                    showDialog(message);
                } else {
                    if (getActivity() == null
                            || getActivity().isFinishing()
                    ) {
                        return;
                    }
                    showShortToast(MiChatApplication.getContext().getResources().getString(R.string.net_error));
                }
            }
        });
    }

    /**
     * Parses message as a CustomerBean, writes its user id, password, sex and signature into
     * UserSession, and then saves and re-inits the session. After that it logs in through
     * ILIVELoginService, binds the push id and fetches the head photo. After 3 s it shows a
     * non-cancelable dialog whose only button opens the customer-service chat.
     */
    private void showDialog(String message) {
        JsonParser parser = new JsonParser();  //创建JsonParser
        JsonElement element = parser.parse(message);  //创建JsonElement

        if (getActivity() == null
                || getActivity().isFinishing()
        ) {
            return;
        }
        final CustomerBean customerBean = new Gson().fromJson(element, CustomerBean.class);

        MiChatApplication.isLoginHomeActivity = true;
        UserSession.setUserid(customerBean.getUserid());
        UserSession.savePassword(customerBean.getPwd());
        UserSession.setUserSex(customerBean.getSex());
        UserSession.setUsersig(customerBean.getUsersig());
        AppConstants.SELF_PASSWORD = customerBean.getPwd();
        // Saving before initSession means the session is re-initialised from the values just
        // stored.
        UserSession.saveSession();
        UserSession.initSession();
        ILIVELoginService.getInstance().LogToILVE();
        PushService.getInstance().bindPushId();

        SettingService settingService = new SettingService();
        // The head photo is stored only on success; a failure is ignored.
        settingService.getMyPam(new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean data) {
                if (data != null) {
                    UserSession.setSelfHeadpho(data.headpho);
                }
            }

            @Override
            public void onFail(int error, String message) {

            }
        });

        new Handler().postDelayed(() -> {
            if (!LifeCycleUtil.isAttach(MainFragment.this)) {
                return;
            }
            // If the fragment is paused when the delay ends, the dialog is skipped and not shown
            // later.
            if (isVisitToUser) {
                AlertDialog normalDialog = new AlertDialog.Builder(getActivity())
                        .setMessage(customerBean.getMessage())
                        .setCancelable(false)
                        .setPositiveButton("联系客服", (dialog, which) -> {
                            ILIVELoginService.getInstance().LogToILVE();
                            // The chat partner's user id is taken from the bean's gotourl by
                            // CheckValidUtil.
                            String cusUserid = CheckValidUtil.getCustomerServiceOnline(customerBean.getGotourl());
                            OtherUserInfoReqParam infoReqparam = new OtherUserInfoReqParam();
                            infoReqparam.userid = cusUserid;
                            GetUnReadListTopUtils.getInstance().getUnReadTop(cusUserid, null);

                            Intent comm2ChatRoom = new Intent(getActivity(), MiChatActivity.class);
                            comm2ChatRoom.putExtra("personal_info", infoReqparam);
                            // The "blocked" extra is passed to MiChatActivity along with the
                            // customer-service user info.
                            comm2ChatRoom.putExtra("blocked", "blocked");
                            startActivity(comm2ChatRoom);
                            // finishActivity is called on the application object after the chat
                            // starts.
                            MiChatApplication.getContext().finishActivity();
                        }).create();
                normalDialog.show();
            }
        }, 3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing this flag stops the delayed account dialog from appearing while the fragment is
        // paused.
        isVisitToUser = false;
    }

    @Override
    public void onClick(View view) {
        // The cases cover every view that initView registers with this listener.
        switch (view.getId()) {
            case R.id.main_search://搜索跳转到 新界面，不是弹框
                startActivity(new Intent(getActivity(), SearchScreenActivity.class));
                break;
            case R.id.popup_main_cancel:
                // Hides the search layout; mSearchLayout is not made visible anywhere in this
                // class.
                mSearchLayout.setVisibility(View.GONE);
                break;
            case R.id.start_ll:
                // Tapping the hint bar opens StartPowerUtil's start screen.
                StartPowerUtil.start(getActivity());
                break;
            case R.id.to_setting_start_tv:
                // The two setting links open different helper URLs through parseWebViewTag:
                // START_HELPER for the first, START_HELPER_W for the second.
                PaseJsonData.parseWebViewTag(HttpApi.START_HELPER, getActivity());

                break;
            case R.id.fol_ll:
                // The float-permission bar opens the float-window settings page.
                IntentUtil.floatWindowSettingIntent(getActivity());
                break;
            case R.id.to_setting_start_tvs:
                PaseJsonData.parseWebViewTag(HttpApi.START_HELPER_W, getActivity());
                break;

        }

    }

    /**
     * Looks up a user by the typed number, asking for gift, honor, photo and trend headers with
     * "Y". On success it opens that user's info screen with the returned data; error -1 shows the
     * network toast, and any other error shows the no-such-user toast.
     */
    private void gotoSearchUser(String searchUserId) {
        OtherUserInfoReqParam otherUserInfoReqParm = new OtherUserInfoReqParam();
        otherUserInfoReqParm.userid = searchUserId;
        otherUserInfoReqParm.getgiftheader = "Y";
        otherUserInfoReqParm.gethonorheader = "Y";
        otherUserInfoReqParm.getphotoheader = "Y";
        otherUserInfoReqParm.gettrendheader = "Y";

        UserService userService = new UserService();
        userService.getUserinfoByUserNum(otherUserInfoReqParm, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam data) {
                HomeIntentManager.navToOtherUserInfoActivity(getContext(), data);
            }

            @Override
            public void onFail(int error, String message) {
                if (error == -1) {
                    ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.net_error));
                } else {
                    ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.no_search_user));
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the current tab from page 1 through getRefreshData.
        getRefreshData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate means network changes can arrive before initView binds views,
        // which is why the callback checks llNet for null.
        NetworkChange.getInstance().setOnNetWorkChange(home_onChange);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops network changes from reaching this fragment's views after
        // destruction.
        NetworkChange.getInstance().delOnNetWorkChange(home_onChange);
        // Cancelling the shared timer drops any pending delayed StopEvent.
        timer.cancel();
    }

    /**
     * Binds each top-menu item to item_boxmenu, showing its image, name and an optional badge.
     */
    class TopHolder extends BaseQuickAdapter<SysParamBean.TopMenuBean, BaseViewHolder> {

        TopHolder(@Nullable List<SysParamBean.TopMenuBean> data) {
            super(R.layout.item_boxmenu, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SysParamBean.TopMenuBean item) {
            ImageView viewById = helper.getView(R.id.iv_boximg);
            ImageView viewByNew = helper.getView(R.id.iv_newreddot);
            // The badge shows only when mark is non-empty, and mark also serves as the badge image
            // URL; clicks clear it in initView.
            if (StringUtil.isEmpty(item.mark)) {
                viewByNew.setVisibility(View.GONE);
            } else {
                viewByNew.setVisibility(View.VISIBLE);
                GlideLoadUtil.getInstance().glideLoadNoDefault(getActivity(), item.mark, viewByNew);
            }

            // Any image URL containing "gif" anywhere is loaded as an animation, and all others as
            // a still image.
            if (item.img.contains("gif")) {
                GlideLoadUtil.getInstance().loadGif(getActivity(), item.img, viewById);
            } else {
                GlideLoadUtil.getInstance().glideLoadNoDefault(getActivity(), item.img, viewById);
            }

            helper.setText(R.id.tv_boxname, item.name);
        }
    }


}
