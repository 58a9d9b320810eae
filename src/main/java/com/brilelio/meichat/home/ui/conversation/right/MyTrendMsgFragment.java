/*
 * Shows a list of trend messages fetched page by page from HomeService in an EasyRecyclerView,
 * with an empty-state layout when the first page is empty. initView builds the adapter and list.
 * lazyFetchData then calls loadData for page 0, and each load-more trigger calls onLoadMore for
 * the next page; both share mIndex, allListInfos and trendAdapter. onCreateView binds the views
 * and registers with EventBus, and onDestroyView undoes both. Tapping a row opens the other-user
 * info screen for that row's userid.
 */
package com.brilelio.meichat.home.ui.conversation.right;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.common.base.MichatBaseFragment;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.home.HomeIntentManager;
import com.brilelio.meichat.home.entity.TrendMsgInfo;
import com.brilelio.meichat.home.params.UserTrendsReqParam;
import com.brilelio.meichat.home.service.HomeService;
import com.brilelio.meichat.personal.event.RefreshSystemSettingEvent;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.LifeCycleUtil;
import com.brilelio.meichat.utils.ProgressDialogUtils;
import com.brilelio.meichat.utils.rom.GlideLoadUtil;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTrendMsgFragment extends MichatBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, RecyclerArrayAdapter.OnNoMoreListener {

    private HomeService homeService = new HomeService();
    /**
     * Holds every item received so far across pages, in arrival order; onLoadMore rebuilds the
     * adapter from this list.
     */
    private List<TrendMsgInfo> allListInfos = new ArrayList<>();

    /**
     * Created in initView, so callbacks that touch it assume initView has already run.
     */
    private RecyclerArrayAdapter<TrendMsgInfo> trendAdapter;
    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;
    @BindView(R.id.ll_none)
    LinearLayout llNone;
    Unbinder unbinder;

    /**
     * Set to true after lazyFetchData has started the first request.
     */
    boolean isLazyFetchData = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_mytrend_msg;
    }

    @Override
    @TargetApi(21)
    protected void initView() {
        // An anonymous subclass supplies the row type: every row is a TrendMsgInfoViewHolder.
        trendAdapter = new RecyclerArrayAdapter<TrendMsgInfo>(getActivity()) {

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new TrendMsgInfoViewHolder(parent);
            }
        };
        // Registers the view_more footer and this fragment as the load-more listener, so reaching
        // the footer calls onLoadMore.
        trendAdapter.setMore(R.layout.view_more, this);
        trendAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // getItem can throw for a stale position, or the item can be null; either
                // exception is printed and the click is ignored.
                try {
                    TrendMsgInfo nomalConversation = trendAdapter.getItem(position);
                    if (nomalConversation.userid != null) {
                        HomeIntentManager.navToOtherUserInfoActivity(getActivity(), nomalConversation.userid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // setNestedScrollingEnabled exists only from API 21, which is why the call is gated on
        // LOLLIPOP and the method carries @TargetApi(21).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            easyrectclerview.setNestedScrollingEnabled(false);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        easyrectclerview.setLayoutManager(layoutManager);
        // Adds a #f1f1f1 divider 0.5dp thick, with both 12dp values, converted from dp to pixels
        // through the application context so the sizes follow screen density.
        DividerDecoration itemDecoration =
                new DividerDecoration(Color.parseColor("#f1f1f1"), DimenUtil.dp2px(MiChatApplication.getContext(), 0.5f), DimenUtil.dp2px(MiChatApplication.getContext(), 12), DimenUtil.dp2px(MiChatApplication.getContext(), 12));
        // No divider is drawn after the last row.
        itemDecoration.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(itemDecoration);
        easyrectclerview.setAdapter(trendAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onNoMoreShow() {
    }

    @Override
    public void onNoMoreClick() {

    }

    /**
     * The page number last requested. loadData sends the current value, which is 0 at first, and
     * onLoadMore moves it forward one page at a time.
     */
    private int mIndex = 0;

    @Override
    public void onLoadMore() {
        // The index is raised before the request. For example, after the first load asked for page
        // "0", the first scroll asks for "1".
        mIndex++;
        homeService.getMyTrendsMsgList(String.valueOf(mIndex), new ReqCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam data) {
                // An empty or missing page ends paging through stopMore, and mIndex stays at the
                // empty page's number.
                if (data.trendMsgDataList == null || data.trendMsgDataList.size() == 0) {
                    trendAdapter.stopMore();
                } else {
                    if (trendAdapter != null) {
                        // The adapter is emptied and refilled from the whole accumulated list. For
                        // example, 10 items from page 0 plus 5 from page 1 leave allListInfos at
                        // 15, and the adapter is refilled with those 15 in order.
                        trendAdapter.clear();
                    }
                    allListInfos.addAll(data.trendMsgDataList);
                    trendAdapter.addAll(allListInfos);
                    trendAdapter.notifyDataSetChanged();
                }
                ProgressDialogUtils.closeProgressDialog();
            }

            @Override
            public void onFail(int error, String message) {
                // Rolling the index back means the next attempt asks for the same page again
                // rather than skipping it.
                mIndex--;
                trendAdapter.pauseMore();
            }
        });
    }

    protected void loadData() {
        // The loading dialog opened here is closed in both callbacks, but only while the fragment
        // is still attached.
        ProgressDialogUtils.showProgressDialog2(getActivity(), MiChatApplication.getContext().getResources().getString(R.string.loading));
        homeService.getMyTrendsMsgList(String.valueOf(mIndex), new ReqCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam data) {
                // The reply can arrive after the fragment has left its activity; the attach check
                // keeps it from touching views that may no longer exist.
                if (LifeCycleUtil.isAttach(MyTrendMsgFragment.this)) {
                    if (trendAdapter != null) {
                        trendAdapter.clear();
                    }
                    // An empty first page shows llNone; a non-empty one fills the list and hides
                    // it.
                    if (data.trendMsgDataList == null || data.trendMsgDataList.size() == 0) {
                        llNone.setVisibility(View.VISIBLE);
                    } else {
                        allListInfos.addAll(data.trendMsgDataList);
                        trendAdapter.addAll(data.trendMsgDataList);
                        trendAdapter.notifyDataSetChanged();
                        llNone.setVisibility(View.GONE);
                    }
                    ProgressDialogUtils.closeProgressDialog();
                }
            }

            @Override
            public void onFail(int error, String message) {
                if (LifeCycleUtil.isAttach(MyTrendMsgFragment.this)) {
                    ProgressDialogUtils.closeProgressDialog();
                }
            }
        });
    }

    @Override
    protected void lazyFetchData() {
        // The first request starts here rather than in initData, and it always uses the current
        // mIndex.
        loadData();
        isLazyFetchData = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Java asserts are checked only when assertions are enabled, so at runtime this line does
        // not guard against a null root.
        assert rootView != null;
        // The @BindView fields and the @OnClick handler are usable only after this call, and
        // unbinder is needed again in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering and unbinding here mirror the register and bind calls in onCreateView;
        // unbind throws if it is called twice.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Delivered on the main thread; it calls initData only while the fragment is attached and only
     * for a non-null event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshSystemSettingEvent refreshSystemSettingEvent) {
        if (LifeCycleUtil.isAttach(this)) {
            if (refreshSystemSettingEvent != null) {
                initData();
            }
        }
    }

    @OnClick(R.id.ll_none)
    public void onViewClicked() {
    }


    //--------------------------myviewholder-------------------------------
    static class TrendMsgInfoViewHolder extends BaseViewHolder<TrendMsgInfo> {
        /**
         * Field initializers run after super has inflated item_trend_msg, so these $ lookups find
         * views inside the row.
         */
        private ImageView riv_userheader = $(R.id.riv_userheader);
        private ImageView riv_my_img = $(R.id.riv_my_img);
        private TextView tv_username = $(R.id.tv_username);
        private TextView tv_datetime = $(R.id.tv_datetime);
        private TextView tv_my_msg = $(R.id.tv_my_msg);
        private View item_session_trend_detail = $(R.id.item_session_trend_detail);
        /**
         * Glide loads go through get() on these references, which can return null once the image
         * view has been collected.
         */
        private WeakReference<ImageView> rivUserheaderWeakReference = new WeakReference<>(riv_userheader);
        private WeakReference<ImageView> rivUserheaderWeakReferenceImg = new WeakReference<>(riv_my_img);

        public TrendMsgInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_trend_msg);
        }

        @Override
        public void setData(TrendMsgInfo data) {
            // TextUtils.isEmpty treats null and "" alike, so either case falls back to showing
            // userid.
            if (TextUtils.isEmpty(data.nickname)) {
                tv_username.setText(data.userid);
            } else {
                tv_username.setText(data.nickname);
            }
            // With a null headpho no load is started, so the image view keeps whatever it last
            // displayed.
            if (data.headpho != null) {
                GlideLoadUtil.getInstance().glideLoadHead(getContext(), data.headpho, rivUserheaderWeakReference.get());
            }
            if (data.lastmodify != null) {
                tv_datetime.setText(data.lastmodify);
            } else {
                tv_datetime.setText("Lastest");
            }
            item_session_trend_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // An image URL takes priority over text content. When both are empty, neither branch
            // runs, and the visibilities and text stay as this recycled holder last set them.
            if (!TextUtils.isEmpty(data.image_url)) {
                riv_my_img.setVisibility(View.VISIBLE);
                tv_my_msg.setVisibility(View.GONE);
                GlideLoadUtil.getInstance().glideLoadHead(getContext(), data.image_url, rivUserheaderWeakReferenceImg.get());
            } else if (!TextUtils.isEmpty(data.content)) {
                tv_my_msg.setVisibility(View.VISIBLE);
                tv_my_msg.setText(data.content);
                riv_my_img.setVisibility(View.GONE);
            }

        }
    }
}
