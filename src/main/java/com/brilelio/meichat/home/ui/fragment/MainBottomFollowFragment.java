/*
 * Shows a pull-to-refresh, load-more grid of user cards for one list tab, with ad banners mixed
 * into the results. initView reads the tab key and layout mode from the arguments built by
 * getInstance, sets up the adapter, span sizes, margins and click handlers, then calls
 * getRefreshData for page 1. A refresh replaces the list and resets paging, while onLoadMore
 * appends later pages through the same shared request object, so the tab and location set on
 * refresh carry over. When a refresh returns no users, a recommendation list with a header item is
 * shown instead and load-more is switched off. A failure with code -1 is passed to showDialog.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.ui.activity.MiChatActivity;
import com.brilelio.meichat.common.base.MichatBaseFragment;
import com.brilelio.meichat.common.base.PaseJsonData;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.common.control.ILIVELoginService;
import com.brilelio.meichat.common.share.ThreadManager;
import com.brilelio.meichat.home.HomeIntentManager;
import com.brilelio.meichat.home.adapter.PersonalInfoViewHolder;
import com.brilelio.meichat.home.entity.UserlistInfo;
import com.brilelio.meichat.home.event.HomePlayEvent;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.params.UserlistReqParam;
import com.brilelio.meichat.home.service.HomeService;
import com.brilelio.meichat.home.ui.activity.HomeActivity2;
import com.brilelio.meichat.login.entity.CustomerBean;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.personal.model.PersonalListBean;
import com.brilelio.meichat.personal.service.SettingService;
import com.brilelio.meichat.personal.ui.widget.DebugDialog;
import com.brilelio.meichat.utils.CheckValidUtil;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.GetUnReadListTopUtils;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.UmengMobClickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainBottomFollowFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    public static final String BUNDLE_TITLE = "title";
    /**
     * Item types stored in UserlistInfo: a refresh marks ad banners that have a height as
     * TYPE_BANNER and those without one as TYPE_BANNER_SMALL, while the span, margin and click
     * rules treat TYPE_CONTENT items as user cards.
     */
    public static final int TYPE_BANNER =0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_BANNER_SMALL = 2;


    @BindView(R.id.main_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.main_refresh)
    SwipeRefreshLayout mRefreshLayout;

    private PersonalInfoViewHolder mAdapter;
    /**
     * These are copied from HomeActivity2's values when the fragment object is built, and every
     * request sends them; if those static fields are reassigned later, these fields keep the old
     * references.
     */
    private String longitude = HomeActivity2.STR_LONGITUDE;
    private String latitude = HomeActivity2.STR_LATITUDE;
    private HomeService homeService = new HomeService();
    /**
     * A single request object is reused for the refresh and every load-more, so fields set only on
     * refresh (tab, lasttime) persist into later pages.
     */
    private UserlistReqParam userlistReqParam = new UserlistReqParam();
    private int mPageNumber = 1;
    /**
     * True shows one card per row; false shows two cards per row.
     */
    private boolean isBigPic;

    /**
     * Set while the list shows the recommendation fallback; the load-more listener checks it so no
     * further pages are requested then.
     */
    private boolean isHasRecommendUserList = false;

    /**
     * Cleared and rebuilt on each successful refresh, then handed to replaceData; load-more pages
     * go straight to the adapter instead.
     */
    List<UserlistInfo> userlistInfos = new ArrayList<>();

    private String key;

    /**
     * initView reads these arguments back, so a fragment created any other way gets a null key and
     * the two-column layout.
     */
    public static MainBottomFollowFragment getInstance(String key,boolean isBigPic) {
        Bundle args = new Bundle();
        args.putString("key",key);
        args.putBoolean("isBigPic",isBigPic);
        MainBottomFollowFragment mainBottomFragment = new MainBottomFollowFragment();
        mainBottomFragment.setArguments(args);
        return mainBottomFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving view posts a HomePlayEvent; subscribers, this fragment's OnPlayEvent included,
        // stop playback only when the event's isStop() is true.
        if (!isVisibleToUser){
            EventBus.getDefault().post(new HomePlayEvent());
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_follow_bottom;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnPlayEvent(HomePlayEvent homePlayEvent) {
        // Events that arrive after the activity has closed, or before initView has built the
        // adapter, are ignored.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (homePlayEvent != null && homePlayEvent.isStop()) {
                if (mAdapter != null) {
                    mAdapter.stopPlay();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnPlayEvent(null);
        // Registering here is paired with the unregister in onDestroy, so the bus releases the
        // fragment when it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The arguments are read before the adapter is built so that setBigPic and the span and
        // margin rules below see the chosen mode.
        if (getArguments()!=null){
            key = getArguments().getString("key");
            isBigPic = getArguments().getBoolean("isBigPic",false);
        }

        List<UserlistInfo> data = new ArrayList<>();

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(MiChatApplication.getContext().getResources().getColor(R.color.them_color));

        mAdapter = new PersonalInfoViewHolder(data, getActivity());
        mAdapter.setBigPic(isBigPic);
         GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // The span count is 2: a grid user card takes one column, while banners, the
        // recommendation header and every big-picture card fill the whole row.
        mAdapter.setSpanSizeLookup((gridLayoutManager1, position) -> {

            UserlistInfo itemInfo = mAdapter.getData().get(position);
            if (itemInfo.getItemType() == TYPE_CONTENT && !isBigPic){
                return 1;
            }else {
                return gridLayoutManager1.getSpanCount();
            }
        });

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Positions past the data, such as a load-more footer, get no offsets.
                int dataPosition = parent.getChildLayoutPosition(view);
                if (mAdapter.getData().size() > dataPosition) {
                    int itemViewType = mAdapter.getData().get(dataPosition).getItemType();
                    int margin = DimenUtil.dp2px(getActivity(),4);
                    int marginSmall = DimenUtil.dp2px(getActivity(),2);
                    if (itemViewType == TYPE_CONTENT){
                        if (isBigPic){
                            outRect.left = margin;
                            outRect.right = margin;
                        }else {
                            // Column parity is taken after removing small banners. For example, in
                            // [card, card, small banner, card], position 3 minus one banner gives
                            // 2, which is even, so that card gets 4dp on the left and 2dp on the
                            // right.
                            int realPosition = getRealPosition(dataPosition);
                            if (realPosition==-1){
                                outRect.left = 0;
                                outRect.right = 0;
                            }else {
                                if (realPosition % 2 == 0) {
                                    outRect.left = margin;
                                    outRect.right = marginSmall;
                                } else {
                                    outRect.left = marginSmall;
                                    outRect.right = margin;
                                }
                            }
                        }
                    }else if (itemViewType == TYPE_BANNER_SMALL){
                        // Small banners are inset 4dp on both sides in the grid but drawn edge to
                        // edge in big-picture mode.
                        if (isBigPic){
                            outRect.left = 0;
                            outRect.right = 0;
                        }else {
                            outRect.left = margin;
                            outRect.right = margin;
                        }
                    }
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        //个人资料详情界面
       mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // User cards open that user's profile. Among the other items, only those whose adapter
            // view type is TYPE_BANNER react: they open their choiceness jump URL and log an
            // analytics event carrying it.
            if (((UserlistInfo) adapter.getData().get(position)).getItemType() == TYPE_CONTENT) {

                HomeIntentManager.navToOtherUserInfoActivity(getActivity(),((UserlistInfo) adapter.getData().get(position)).userid);

            }else {
                if (adapter.getItemViewType(position) == TYPE_BANNER) {
                    PaseJsonData.parseWebViewTag(((UserlistInfo) adapter.getData().get(position)).choiceness, getContext());
                    // 友盟点击事件埋点
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("item_url", ((UserlistInfo) adapter.getData().get(position)).choiceness);
                    UmengMobClickAgent.getInstance().OnEvent("home_banner",map);
                }
            }

        });

        mAdapter.setOnLoadMoreListener(() -> {

            // While the recommendation fallback is shown, no further pages are requested.
            if (!isHasRecommendUserList){
                onLoadMore();
            }
        }, mRecyclerView);

        //debug
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {

            // The debug dialog opens only when PersonalFragment.VERIFY equals "4"; returning false
            // leaves the long press unconsumed.
            if ("4".equals(PersonalFragment.VERIFY)) {
                DebugDialog debugDialog = new DebugDialog(getActivity(), R.style.CustomDialog, "生活就像海洋 只有意志堅強的人 才能到達彼岸。\n————" + ((UserlistInfo) adapter.getData().get(position)).nickname, (UserlistInfo) adapter.getData().get(position));
                debugDialog.show();
            }
            return false;
        });

        // This call comes last because getRefreshData uses mAdapter and the refresh listener,
        // which are only set up above.
        getRefreshData();
    }


    /**
     * Returns position minus the number of TYPE_BANNER_SMALL items before it, or -1 when position
     * is past the data.
     */
    private int getRealPosition(int position) {
        int result = -1;
        if (position >= mAdapter.getData().size()) {
            result = -1;
        } else {
            int num = 0;
            for (int i = 0; i < position; i++) {
                if (mAdapter.getData().get(i).getItemType() == TYPE_BANNER_SMALL) {
                    num++;
                }
            }
            result = position - num;
        }
        return result;
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void onRefresh() {
       getRefreshData();
    }

    /**
     * 下拉刷新
     */
    private void getRefreshData() {
        // Ends any pending load-more, then restarts paging at 1 and lasttime at 0, so a later
        // onLoadMore asks for page 2 of the fresh list.
        mAdapter.loadMoreComplete();
        mPageNumber = 1;

        userlistReqParam.lasttime = 0;

        userlistReqParam.tab = key;

        userlistReqParam.page = mPageNumber;
        userlistReqParam.latitude = latitude;
        userlistReqParam.longitude = longitude;
        mRefreshLayout.setRefreshing(true);
        // Both callbacks stop the spinner first, whatever the outcome.
        homeService.getUserList(userlistReqParam, new ReqCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam result) {
                if (mRefreshLayout!=null){
                    mRefreshLayout.setRefreshing(false);
                }
                // Because the spinner is stopped before this early return, it also stops when the
                // activity has gone or the result is null; in those cases the list is left
                // unchanged.
                if (getActivity()==null || getActivity().isFinishing()|| result==null){
                    return;
                }
                // If the response has neither users nor recommendations, the list ends up cleared
                // and replaced with nothing.
                userlistInfos.clear();
                if (result.dataList!=null && result.dataList.size()>0){
                    isHasRecommendUserList = false;
                    mAdapter.setEnableLoadMore(true);

                    mAdapter.setBannerSize(result.ad_banner.size());
                    // 用户数据
                    userlistInfos.addAll(result.dataList);

                    // Banner slots count the banners already inserted. Grid mode puts the first at
                    // index 2 and each later one 5 further on (2, 7, 12), leaving 4 cards between
                    // banners. Big-picture mode uses 1, 4, 7, leaving 2 cards between. With 10
                    // users and three grid banners, the list grows to 11 and then 12, so slot 12
                    // still fits at the end.
                    int num = 0;
                    for (int i = 0; i < result.ad_banner.size(); i++) {
                        if (i == 0) {
                            if (isBigPic){
                                num = 1;
                            }else {
                                num = 2;
                            }
                        } else {
                            num += isBigPic? 3:5;
                        }
                        UserlistInfo userlistInfo = new UserlistInfo();
                        userlistInfo.smallheadpho = result.ad_banner.get(i).getAd_img_url();
                        userlistInfo.choiceness = result.ad_banner.get(i).getJump_url();
                        // 没有高度的广告按小广告显示
                        if (StringUtil.isEmpty(result.ad_banner.get(i).getHeight())) {
                            userlistInfo.setItemType(TYPE_BANNER_SMALL);
                        }else {
                            userlistInfo.setItemType(TYPE_BANNER);
                        }

                        // A slot past the end skips that banner, and because slots only grow,
                        // every later banner is skipped too.
                        if (num<=userlistInfos.size())
                            userlistInfos.add(num,userlistInfo);

                    }
                }else {
                    List<UserlistInfo> recommend_user_list = result.recommend_user_list;
                    if (recommend_user_list!=null && recommend_user_list.size()>0){
                        // Recommendation mode disables load-more and puts a header item of type 39
                        // first; each recommended user's item type comes from its show_content
                        // content type.
                        isHasRecommendUserList = true;
                        mAdapter.setEnableLoadMore(false);
                        mAdapter.loadMoreComplete();
                        UserlistInfo title = new UserlistInfo();
                        title.setItemType(39);
                        userlistInfos.add(title);
                        for (UserlistInfo userlistInfo : recommend_user_list) {
                            userlistInfo.setItemType(userlistInfo.show_content.getContentType());
                        }
                        userlistInfos.addAll(recommend_user_list);
                    }else {
                        isHasRecommendUserList = false;
                    }

                }

                mAdapter.replaceData(userlistInfos);
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (mRefreshLayout!=null){
                    mRefreshLayout.setRefreshing(false);
                }
                if (errCode == -1) {//banned
                    // msg is handed to showDialog to be parsed as JSON.
                    showDialog(msg);
                } else {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    showShortToast(MiChatApplication.getContext().getResources().getString(R.string.net_error));
                }
            }
        });
    }

    /***
     *上拉加载
     */
    public void onLoadMore() {
        // The page counter advances before the request; onFail rolls it back so that a retry asks
        // for the same page.
        mPageNumber = mPageNumber + 1;
        userlistReqParam.page = mPageNumber;
        userlistReqParam.latitude = latitude;
        userlistReqParam.longitude = longitude;

        homeService.getUserList(userlistReqParam, new ReqCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam result) {

                // An empty page marks the end of the list; a later refresh that returns users
                // calls setEnableLoadMore(true) again.
                if (result.dataList == null || result.dataList.size() == 0) {
                    mAdapter.loadMoreEnd();
                } else {

                    // Later pages are appended as returned, without banner insertion.
                    mAdapter.addData(result.dataList);
                    mAdapter.loadMoreComplete();

                }
            }


            @Override
            public void onFail(int errCode, String msg) {
                mPageNumber = mPageNumber - 1;
                mAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Parses loginInfo as a CustomerBean and saves its user id, password, sex and signature into
     * the session. It then logs in again and fetches the user's head photo. After 3000 ms it shows
     * a non-cancelable dialog whose button opens a chat with the customer service user taken from
     * gotourl and finishes the current activity through the application.
     */
    private void showDialog(String loginInfo) {

        JsonParser parser = new JsonParser();  //创建JsonParser
        JsonElement element = parser.parse(loginInfo);  //创建JsonElement

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        Gson gson = new Gson();
        CustomerBean customerBean = gson.fromJson(element, CustomerBean.class);

        //更新session，缓存
        MiChatApplication.isLoginHomeActivity = true;
        UserSession.setUserid(customerBean.getUserid());
        UserSession.savePassword(customerBean.getPwd());
        UserSession.setUserSex(customerBean.getSex());
        UserSession.setUsersig(customerBean.getUsersig());
        AppConstants.SELF_PASSWORD = customerBean.getPwd();
        UserSession.saveSession();

        //打开聊天
        UserSession.initSession();
        ILIVELoginService.getInstance().LogToILVE();

        SettingService settingService = new SettingService();
        settingService.getMyPam(new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean result) {
                if (result != null) {
                    UserSession.setSelfHeadpho(result.headpho);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {

            }
        });

        ThreadManager.postDelayed(() -> {
            // The activity is checked again when the delay ends, since it may have closed in the
            // meantime.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // Because the dialog cannot be cancelled, its positive button is the only way to close
            // it.
            android.support.v7.app.AlertDialog normalDialog =
                    new android.support.v7.app.AlertDialog.Builder(getActivity())
                            .setMessage(customerBean.getMessage())
                            .setCancelable(false)
                            .setPositiveButton("联系客服", (dialog, which) -> {
                                ILIVELoginService.getInstance().LogToILVE();
                                String userId = CheckValidUtil.getCustomerServiceOnline(customerBean.getGotourl());

                                OtherUserInfoReqParam infoReqparam = new OtherUserInfoReqParam();
                                infoReqparam.userid = userId;
                                GetUnReadListTopUtils.getInstance().getUnReadTop(userId, null);
                                Intent intent = new Intent(getActivity(), MiChatActivity.class);
                                intent.putExtra("personal_info", infoReqparam);
                                intent.putExtra("blocked", "blocked");
                                startActivity(intent);
                                MiChatApplication.getContext().finishActivity();
                            })
                            .create();
            normalDialog.show();
        }, 3000);
    }

}
