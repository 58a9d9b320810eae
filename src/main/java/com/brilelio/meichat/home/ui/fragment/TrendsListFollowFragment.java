/*
 * Shows the "follow" trends feed in a swipe-to-refresh three-column grid backed by one shared
 * list, dataList, that the adapter also holds. firstPageData rebuilds the list from page one,
 * putting ad banners before odd-indexed trends and one recommended-user row after the second
 * trend. When the server sets is_get_recomm_user, paging is closed and getUserVisitList appends a
 * visit row, then calls getRecommendBean to append a title and one-span user cells. onLoadMore
 * appends later pages as raw trends. EventBus handlers patch follow and lock flags in place, and
 * can reload the feed after fifteen minutes.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.common.base.MichatBaseFragment;
import com.brilelio.meichat.common.base.PaseJsonData;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.widget.ninegrid.preview.UnlockEvent;
import com.brilelio.meichat.home.adapter.UserTrendsPhotoFollowViewHolder2;
import com.brilelio.meichat.home.entity.FollowRecommendUserBean;
import com.brilelio.meichat.home.entity.UserVisitBean;
import com.brilelio.meichat.home.event.isVisibleToUserEvent;
import com.brilelio.meichat.home.params.UserTrendsReqParam;
import com.brilelio.meichat.home.service.HomeService;
import com.brilelio.meichat.personal.event.TrendEvent;
import com.brilelio.meichat.personal.model.TrendsModel;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.LifeCycleUtil;
import com.brilelio.meichat.utils.ProgressDialogUtils;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrendsListFollowFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Item types given to rows built in this class: 0 and 3 are banners (3 when the ad has no
     * height) and open a link on click, and 2 carries the recommended-user list.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_PERSON = 2;

    public static final int TYPE_BANNER_SMALL = 3;


    @BindView(R.id.fragment_trends_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.fragment_trends_recycler)
    RecyclerView recyclerView;


    /**
     * Passed to the adapter's constructor; getRecommendBean and getUserVisitList append to it
     * directly and then call notifyDataSetChanged.
     */
    private List<TrendsModel> dataList = new ArrayList<>();

    /**
     * Reused for every request, so pagenum is state shared by firstPageData (resets it to 1) and
     * onLoadMore (steps it).
     */
    private UserTrendsReqParam userTrendsReqParam = new UserTrendsReqParam();

    private HomeService homeService = new HomeService();

    /**
     * Time of the last first-page request; onEventBus reloads only when more than 900000 ms (15
     * minutes) have passed since it.
     */
    long refreshtime = System.currentTimeMillis();

    /**
     * Set from the first page's response; while true, load-more callbacks are ignored because
     * recommendation rows now sit at the end of the list.
     */
    private boolean isGetRecommUser = false;



    /**
     * 刷新数据的适配器
     */
    private UserTrendsPhotoFollowViewHolder2 mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_trends_list;
    }

    @Override
    protected void initView() {
        mAdapter = new UserTrendsPhotoFollowViewHolder2(dataList, getActivity(), getFragmentManager());
        recyclerView.setAdapter(mAdapter);
        //网格布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        //设置绘制规则 : 哪里绘制多少 哪里绘制一整行
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //位置需要在适配器的条目范围以内
                if (position >= 0 && position < mAdapter.getItemCount()) {
                    //根据位置拿到条目类型
                    int itemType = mAdapter.getItemViewType(position);
                    //返回 1 : 1个条目 , 3 一整行
                    return (itemType == 19) ? 1 : 3;
                }
                //默认占一整行
                return 3;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                //获取 childPosition
                int childPosition = parent.getChildAdapterPosition(view);

                //位置无效时不处理
                if (childPosition < 0) return;

                //最后一个显示出完整
                if (childPosition == mAdapter.getItemCount() - 1) {
                    outRect.bottom = DimenUtil.dp2px(MiChatApplication.getContext(), 50);
                }


                if (childPosition < mAdapter.getItemCount()) {
                    TrendsModel recommendBean = mAdapter.getItem(childPosition);
                    // The column comes from the cell's order among all type-19 rows, not from its
                    // adapter position; this holds because the rows are appended after a
                    // full-width title row, so the first user starts a new grid row. Example: the
                    // fifth user has i = 4, 4 % 3 = 1, so it gets a 10dp left offset.
                    if (null != recommendBean && recommendBean.getItemType() == 19) {

                        outRect.top = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
                        //过滤出 item , 并提取出19的item
                        List<TrendsModel> tempList = new ArrayList<>();
                        for (TrendsModel bean : mAdapter.getData()) {
                            if (bean.getItemType() == 19) {
                                tempList.add(bean);
                            }
                        }
                        //计算当前推荐用户在第几列
                        for (int i = 0; i < tempList.size(); i++) {
                            int index = i % 3;
                            // Compared by reference, so the loop finds this exact row object even
                            // if two rows hold equal data.
                            if (tempList.get(i) == recommendBean) {
                                switch (index) {
                                    case 0:
                                        //第一列
                                        outRect.left = DimenUtil.dp2px(MiChatApplication.getContext(), 15);
                                        break;
                                    case 1:
                                        //第二列
                                        outRect.left = DimenUtil.dp2px(MiChatApplication.getContext(), 10);
                                        break;
                                    case 2:
                                        //第三列
                                        outRect.left = DimenUtil.dp2px(MiChatApplication.getContext(), 5);
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(this);
        // The spinner is shown by hand for the first load; both callbacks in firstPageData turn it
        // off.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setColorSchemeColors(MiChatApplication.getContext().getResources().getColor(R.color.them_color));

        firstPageData();

        mAdapter.setOnLoadMoreListener(() -> {
            if (!isGetRecommUser) {
                onLoadMore();
            }
        }, recyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Banner rows keep their jump URL in picturesJson, set in firstPageData, so that field
            // is what gets parsed here.
            if (((TrendsModel) adapter.getData().get(position)).getItemType() == 0 || ((TrendsModel) adapter.getData().get(position)).getItemType() == 3) {


                PaseJsonData.parseWebViewTag(((TrendsModel) adapter.getData().get(position)).picturesJson, getContext());
            }
        });
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh reloads from page one, which also resets refreshtime and pagenum.
        firstPageData();
    }

    private void firstPageData() {
        refreshtime = System.currentTimeMillis();
        userTrendsReqParam.pagenum = 1;
        userTrendsReqParam.type = "follow";
        homeService.getTrendsList(userTrendsReqParam, new ReqCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam data) {

                // The spinner is stopped before the activity check.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The list is cleared and rebuilt in place so the adapter's reference to it stays
                // valid.
                dataList.clear();
                int index = 0;
                for (int i = 0; i < data.dataList.size(); i++) {
                    // A banner goes before each odd-indexed trend while banners last. Example: 4
                    // trends and 2 banners give trend0, banner0, trend1, person row, trend2,
                    // banner1, trend3.
                    if (i % 2 == 1) {
                        //每隔一个条目插入一个横幅
                        if (index < data.ad_banner.size()) {
                            TrendsModel userlistInfo = new TrendsModel();

                            userlistInfo.smallheadpho = data.ad_banner.get(index).getAd_img_url();
                            userlistInfo.picturesJson = data.ad_banner.get(index).getJump_url();
                            // An ad with an empty height gets the small banner type, otherwise the
                            // full banner type.
                            if (StringUtil.isEmpty(data.ad_banner.get(index).getHeight())) {
                                userlistInfo.setItemType(TYPE_BANNER_SMALL);
                            } else {
                                userlistInfo.setItemType(TYPE_BANNER);
                            }
                            dataList.add(userlistInfo);
                            index++;
                        }
                    }
                    //推荐用户插在第2个条目之后

                    if (i != 0 && i < 2) {
                        dataList.add(data.dataList.get(i));
                        TrendsModel userlistInfo = new TrendsModel();
                        userlistInfo.setItemType(TrendsListFollowFragment.TYPE_PERSON);
                        userlistInfo.recomm_user = data.recomm_user;
                        dataList.add(userlistInfo);
                    } else {
                        dataList.add(data.dataList.get(i));
                    }

                }

                // An empty response still shows one row, of type 21, instead of a blank grid.
                if (dataList.size() == 0) {
                    TrendsModel noData = new TrendsModel();
                    noData.setItemType(21);
                    dataList.add(noData);
                }

                mAdapter.replaceData(dataList);
                isGetRecommUser = data.is_get_recomm_user;
                // When the server flags it, paging ends here and the visit row and recommended
                // users are loaded next and appended after the trends.
                if (isGetRecommUser) {
                    mAdapter.loadMoreEnd(true);
                    getUserVisitList();
                } else {
                    mAdapter.loadMoreComplete();
                }

            }


            @Override
            public void onFail(int error, String message) {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                showShortToast(getResources().getString(R.string.net_error));
            }
        });


    }


    /**
     * Appends a type-20 title row and one type-19 row per recommended user; it runs only from
     * getUserVisitList's success callback, after the visit row.
     */
    private void getRecommendBean() {

        homeService.getFollowRecommendUserList(new ReqCallback<FollowRecommendUserBean>() {

            @Override
            public void onSuccess(FollowRecommendUserBean data) {
                if (!LifeCycleUtil.isAttach(TrendsListFollowFragment.this)) {
                    return;
                }
                TrendsModel titleBean = new TrendsModel();
                titleBean.setItemType(20);
                dataList.add(titleBean);

                List<FollowRecommendUserBean.DataBean> dataBeans = data.getData();
                for (FollowRecommendUserBean.DataBean dataBean : dataBeans) {
                    TrendsModel bean = new TrendsModel();
                    bean.setItemType(19);
                    bean.followRecommendUserBean = dataBean;
                    dataList.add(bean);
                }

                // A full notify is used because rows were appended to the shared list without
                // telling the adapter which positions changed.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int error, String message) {

            }
        });

    }


    private void getUserVisitList() {

        // The visit row (type 18) is added only when the response and its data are non-null, but
        // recommendations are requested on every successful response; on failure only a toast is
        // shown and no recommendations are loaded.
        homeService.getUserVisitList(0, new ReqCallback<UserVisitBean>() {
            @Override
            public void onSuccess(UserVisitBean data) {
                if (!LifeCycleUtil.isAttach(TrendsListFollowFragment.this)) {
                    return;
                }
                if (null != data && null != data.getData()) {
                    TrendsModel centent = new TrendsModel();
                    centent.setItemType(18);
                    centent.userVisitBean = data;
                    dataList.add(centent);

                    mAdapter.notifyDataSetChanged();
                }

                getRecommendBean();
            }


            @Override
            public void onFail(int error, String message) {

                ToastUtil.showShortToastCenter(message);
            }
        });

    }



    public void onLoadMore() {
        // The page number is advanced before the request and stepped back in onFail, so a retry
        // asks for the same page again.
        userTrendsReqParam.pagenum++;
        homeService.getTrendsList(userTrendsReqParam, new ReqCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam data) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A null or empty page closes loading.
                if (data.dataList == null || data.dataList.size() == 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    // Later pages are appended as raw trends, with no banners or recommended-user
                    // row mixed in.
                    mAdapter.addData(data.dataList);
                    mAdapter.loadMoreComplete();
                }

            }

            @Override
            public void onFail(int error, String message) {
                userTrendsReqParam.pagenum--;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //关注
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsFollowEvent(TrendEvent.followEvent followEvent) {
        // Every row with the event's user id is updated, since one user can have several trends in
        // the list; rows with a null userid simply don't match.
        for (int i = 0; i < dataList.size(); i++) {
            if (followEvent.getUserId().equals(dataList.get(i).userid)) {
                if (followEvent.isFollow()) {
                    dataList.get(i).isfollow = "Y";
                    mAdapter.notifyItemChanged(i);
                } else {
                    dataList.get(i).isfollow = "N";
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshTrends(UnlockEvent unlockEvent) {
        // The progress dialog is closed for every unlock event, including ones that are not for
        // trends.
        ProgressDialogUtils.closeProgressDialog();

        if (unlockEvent.isTrends()) {
            List<TrendsModel> modelList = mAdapter.getData();

            for (int i = 0; i < modelList.size(); i++) {
                TrendsModel trendsModel = modelList.get(i);
                // Each row whose trendid matches is marked unlocked and redrawn in place.
                if (unlockEvent.getId().equals(trendsModel.trendid)) {
                    trendsModel.islock = "N";
                    mAdapter.notifyItemChanged(i);
                }
            }
        }

    }



    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(isVisibleToUserEvent isVisibleToUserEvent) {
        // From API 18 on, events are ignored while the fragment is detached or hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }

        //可见且距上次刷新超过15分钟时重新加载
        if (isVisibleToUserEvent != null && isVisibleToUserEvent.getPosition() == 1) {
            if (System.currentTimeMillis() - refreshtime > 900000L) {
                onRefresh();
            }
        }
    }

}
