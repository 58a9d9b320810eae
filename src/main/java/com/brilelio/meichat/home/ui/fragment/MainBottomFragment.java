/*
 * Loads page one when the view is set up and again on each pull, and further pages through the
 * adapter's load-more, all using one request object, so a later page keeps the tab, location and
 * lasttime of the last refresh. Page one goes through rows() and later pages through moreRows().
 * Subclasses swap the adapter, the row building and the playback stop. Because stopPlay and rows
 * cast mAdapter to PersonalInfoViewHolder, a subclass with another adapter must override both.
 * Hiding the page posts a HomePlayEvent, which each instance receives between its onCreate and
 * onDestroy.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.common.base.MichatBaseFragment;
import com.brilelio.meichat.common.base.PaseJsonData;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.home.HomeIntentManager;
import com.brilelio.meichat.home.adapter.PersonalInfoViewHolder;
import com.brilelio.meichat.home.entity.UserlistInfo;
import com.brilelio.meichat.home.event.HomePlayEvent;
import com.brilelio.meichat.home.params.UserlistReqParam;
import com.brilelio.meichat.home.service.HomeService;
import com.brilelio.meichat.home.ui.activity.HomeActivity2;
import com.brilelio.meichat.utils.StringUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One tab of the home page: the users of one list key (HomeService.getUserList with tab = key),
 * with the ad banners mixed in, pull to refresh and paging. An empty list shows emptyWrap, and
 * openLocation when no location is known yet.
 */
public class MainBottomFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    View emptyWrap;
    View openLocation;
    ImageView emptyIv;
    TextView emptyText;
    SwipeRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;

    protected String key;
    /**
     * When true, each card takes a full row and banners go at indices 1, 4, 7 instead of 2, 7, 12.
     */
    protected boolean isBigPic;
    protected BaseMultiItemQuickAdapter<UserlistInfo, BaseViewHolder> mAdapter;
    private HomeService homeService = new HomeService();
    /**
     * Shared by refresh and load-more; onLoadMore changes only page, so it relies on
     * getRefreshData having set every other field first.
     */
    private UserlistReqParam userlistReqParam = new UserlistReqParam();
    /**
     * The page last asked for: reset to 1 by a refresh, raised before each further request and
     * lowered again when that request fails.
     */
    private int mPageNumber = 1;

    public static MainBottomFragment getInstance(String key, boolean isBigPic) {
        return withArgs(new MainBottomFragment(), key, isBigPic);
    }

    static <F extends MainBottomFragment> F withArgs(F fragment, String key, boolean isBigPic) {
        Bundle args = new Bundle();
        args.putString("key", key);
        args.putBoolean("isBigPic", isBigPic);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_bottom;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life rather than its view's, so OnPlayEvent can
        // arrive before initView has made mAdapter; hence the null check there.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Leaving the page stops any voice clip that a row is playing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // The event goes to every subscriber, this fragment included, and each acts on it only
            // if isStop is set.
            EventBus.getDefault().post(new HomePlayEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnPlayEvent(HomePlayEvent homePlayEvent) {
        if (mAdapter != null && homePlayEvent.isStop()) {
            stopPlay();
        }
    }

    @Override
    protected void initView() {
        // The arguments must be read before createAdapter runs, because it uses isBigPic for the
        // card size and the span lookup.
        if (getArguments() != null) {
            key = getArguments().getString("key");
            isBigPic = getArguments().getBoolean("isBigPic", false);
        }
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(MiChatApplication.getContext().getResources().getColor(R.color.them_color));
        mAdapter = createAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this::onLoadMore, mRecyclerView);
        openLocation.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        getRefreshData();
    }

    /**
     * User cards two to a row (one when isBigPic); a card opens the profile, a banner its link.
     */
    protected BaseMultiItemQuickAdapter<UserlistInfo, BaseViewHolder> createAdapter() {
        PersonalInfoViewHolder adapter = new PersonalInfoViewHolder(new ArrayList<>(), getActivity());
        adapter.setBigPic(isBigPic);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Content cards take one of the two spans, so two fit a row, unless isBigPic; banners and
        // any other type take the full span count, 2, and sit alone on their row.
        adapter.setSpanSizeLookup((gridLayoutManager, position) ->
                adapter.getData().get(position).getItemType() == MainBottomFollowFragment.TYPE_CONTENT && !isBigPic
                        ? 1 : gridLayoutManager.getSpanCount());
        adapter.setOnItemClickListener((a, view, position) -> {
            UserlistInfo info = adapter.getData().get(position);
            // Only content rows carry a userid; a banner's choiceness holds the jump URL that
            // rows() copied from the ad.
            if (info.getItemType() == MainBottomFollowFragment.TYPE_CONTENT) {
                HomeIntentManager.navToOtherUserInfoActivity(getActivity(), info.userid);
            } else {
                PaseJsonData.parseWebViewTag(info.choiceness, getContext());
            }
        });
        return adapter;
    }

    protected void stopPlay() {
        ((PersonalInfoViewHolder) mAdapter).stopPlay();
    }

    /**
     * Builds the rows of a first page: the users, with a banner after the second user and then
     * after every fifth (a banner without a height is a small one).
     */
    protected List<UserlistInfo> rows(UserlistReqParam result) {
        // A copy, so inserting banners never changes result.dataList; the caller passes only a
        // non-null, non-empty dataList.
        List<UserlistInfo> rows = new ArrayList<>(result.dataList);
        if (result.ad_banner != null) {
            ((PersonalInfoViewHolder) mAdapter).setBannerSize(result.ad_banner.size());
            int at = isBigPic ? 1 : 2;
            // A banner may go at the end of the list but never past it, and leftover banners are
            // dropped. Traced with 10 users and 3 banners, not isBigPic: at 2 the list grows to
            // 11, at 7 it grows to 12, and at 12 (equal to size) the banner is appended, giving u0
            // u1 B u2..u5 B u6..u9 B.
            for (int i = 0; i < result.ad_banner.size() && at <= rows.size(); i++, at += isBigPic ? 3 : 5) {
                UserlistInfo banner = new UserlistInfo();
                banner.smallheadpho = result.ad_banner.get(i).getAd_img_url();
                banner.choiceness = result.ad_banner.get(i).getJump_url();
                banner.setItemType(StringUtil.isEmpty(result.ad_banner.get(i).getHeight())
                        ? MainBottomFollowFragment.TYPE_BANNER_SMALL : MainBottomFollowFragment.TYPE_BANNER);
                rows.add(at, banner);
            }
        }
        return rows;
    }

    /**
     * The rows of a further page.
     */
    protected List<UserlistInfo> moreRows(List<UserlistInfo> dataList) {
        // Further pages get no banners; subclasses override this to retype rows.
        return dataList;
    }

    @Override
    public void onRefresh() {
        getRefreshData();
    }

    private void getRefreshData() {
        // Every refresh asks for page 1 with lasttime 0 and the location HomeActivity2 holds at
        // this moment.
        mPageNumber = 1;
        userlistReqParam.tab = key;
        userlistReqParam.page = mPageNumber;
        userlistReqParam.lasttime = 0;
        userlistReqParam.latitude = HomeActivity2.STR_LATITUDE;
        userlistReqParam.longitude = HomeActivity2.STR_LONGITUDE;
        mRefreshLayout.setRefreshing(true);
        homeService.getUserList(userlistReqParam, new ReqCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam result) {
                // The reply can come after the view is unbound or while the activity is finishing;
                // then nothing is touched.
                if (mRefreshLayout == null || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                boolean empty = result.dataList == null || result.dataList.isEmpty();
                // An empty or missing list clears the rows; rows() is called only when there is
                // data to build from.
                mAdapter.replaceData(empty ? new ArrayList<>() : rows(result));
                mAdapter.loadMoreComplete();
                showEmpty(empty);
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (mRefreshLayout == null || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                // -1 (a banned account) is handled by MainFragment, which makes the same request.
                if (errCode != -1) {
                    showShortToast(getResources().getString(R.string.net_error));
                }
                // A failed refresh keeps the old rows; the empty view shows only when there were
                // none.
                showEmpty(mAdapter.getData().isEmpty());
            }
        });
    }

    private void showEmpty(boolean empty) {
        emptyWrap.setVisibility(empty ? View.VISIBLE : View.GONE);
        openLocation.setVisibility(empty && StringUtil.isEmpty(HomeActivity2.STR_LATITUDE) ? View.VISIBLE : View.GONE);
    }

    private void onLoadMore() {
        // Raised before the call, so the request asks for the next page, for example 2 right after
        // a refresh.
        userlistReqParam.page = ++mPageNumber;
        homeService.getUserList(userlistReqParam, new ReqCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam result) {
                if (mAdapter == null) {
                    return;
                }
                if (result.dataList == null || result.dataList.isEmpty()) {
                    // An empty page stops paging until the next refresh calls loadMoreComplete.
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.addData(moreRows(result.dataList));
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                // Undoes the raise so that the retry asks for the same page: after page 2 fails,
                // mPageNumber is back at 1 and the next load asks for 2 again.
                mPageNumber--;
                if (mAdapter != null) {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }
}
