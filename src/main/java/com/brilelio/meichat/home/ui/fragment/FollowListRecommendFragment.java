/*
 * Shows the follow list from HomeService.getFollowList in one three-column grid that can also hold
 * a recent-visitor strip and a block of recommended users. onRefresh reloads page 0 and rebuilds
 * followListRecommendBeanList, which is the adapter's backing list, with type-17 follow rows, or a
 * single type-21 placeholder when the list is empty. When the server sets is_get_recomm_user,
 * getUserVisitList appends a type-18 visitor row and then calls getRecommendBean, which appends a
 * type-20 title and type-19 cells. onLoadMore appends further follow pages only while that flag is
 * false. The span lookup and the item decoration read the same list by adapter position, so every
 * change to it must be followed by an adapter notify.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.ChatIntentManager;
import com.brilelio.meichat.chat.service.FriendshipService;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.common.utils.GlideUtils;
import com.brilelio.meichat.common.widget.CustomPopWindow;
import com.brilelio.meichat.home.adapter.RecentBrowseAdapter;
import com.brilelio.meichat.home.entity.FollowListRecommendBean;
import com.brilelio.meichat.home.entity.FollowRecommendUserBean;
import com.brilelio.meichat.home.entity.UserVisitBean;
import com.brilelio.meichat.home.event.RefreshFriendEvent;
import com.brilelio.meichat.home.params.AllListReqParam;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.service.HomeService;
import com.brilelio.meichat.personal.entity.AllListInfo;
import com.brilelio.meichat.utils.ClickUtil;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.GetUnReadListTopUtils;
import com.brilelio.meichat.utils.LifeCycleUtil;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.TimeUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.brilelio.meichat.utils.rom.GlideLoadUtil;
import com.mm.framework.base.BaseFragment;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.RoundButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own pull-to-refresh listener and no-more listener. Pull-to-refresh, the first data
 * load, a "follow" RefreshFriendEvent and a tap on the no-more view all go through onRefresh.
 */
public class FollowListRecommendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * 长按列表项弹出窗
     */
    private CustomPopWindow longClickPopView;
    /**
     * Multi-type adapter created in initView around followListRecommendBeanList. The list is
     * passed by reference, so appending to the list and then calling a notify method is how rows
     * reach the screen.
     */
    private FriendInfoViewHolder friendlistAdapter;
    /**
     * Mutated in place with clear and add and never reassigned, so the adapter, the span lookup
     * and the decoration all see the same entries in the same order.
     */
    private List<FollowListRecommendBean> followListRecommendBeanList;
    /**
     * One request object reused by refresh and load-more. pagenum is the page cursor: refresh sets
     * it to 0, each load-more raises it before sending, and a failed load-more lowers it again.
     */
    private AllListReqParam allListReqParam = new AllListReqParam();

    private HomeService homeService = new HomeService();
    FriendshipService friendshipService = new FriendshipService();
    /**
     * One decoration instance shared by every horizontal visitor strip. Each item gets 15dp of
     * right space and 17dp of top space. Only the first item gets a left inset; the others get 0
     * and rely on the previous item's right space.
     */
    private static RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = DimenUtil.dp2px(MiChatApplication.getContext(), 15.0f);
            outRect.top = DimenUtil.dp2px(MiChatApplication.getContext(), 17.0f);
            // Position 0 gets the 15dp left inset, so the strip starts 15dp from the edge and each
            // later gap is also 15dp.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = DimenUtil.dp2px(MiChatApplication.getContext(), 15.0f);
            } else {
                outRect.left = 0;
            }
        }
    };
    /**
     * Becomes true when a refresh reports that the follow list is complete and recommendations
     * should follow. While it is true, load-more ends without a request, so no more followed users
     * are appended after the visitor and recommendation rows.
     */
    private boolean isGetRecommUser = false;

    @Override
    protected int getContentView() {
        return R.layout.fragment_follow_list_recommend;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes for the whole fragment lifetime, from onCreate until the matching unregister
        // in onDestroy, not only while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        followListRecommendBeanList = new ArrayList<>();
        friendlistAdapter = new FriendInfoViewHolder(followListRecommendBeanList, getActivity());
        //set listener of refresh layout
        refreshLayout.setOnRefreshListener(this);
        // Starts the spinner before any data arrives. The onRefresh callbacks clear it: onSuccess
        // clears it when data is non-null, and onFail clears it while the activity is still
        // running.
        refreshLayout.setRefreshing(true);
        refreshLayout.setColorSchemeColors(MiChatApplication.getContext().getResources().getColor(R.color.them_color));
        recyclerView.setAdapter(friendlistAdapter);
        // Once a refresh has switched to recommendations, load-more ends without a request, so
        // follow pages are never appended after the visitor and recommendation rows.
        friendlistAdapter.setOnLoadMoreListener(()->{
            if (!isGetRecommUser){
                onLoadMore();
            } else {
                friendlistAdapter.loadMoreEnd();
            }
        }, recyclerView);
        // Recommended-user cells (type 19) take 1 of 3 spans, so three share a row. Every other
        // type takes the full width. Positions past the data list, such as adapter footers, also
        // take the full width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (followListRecommendBeanList != null && position < followListRecommendBeanList.size()) {
                    if (followListRecommendBeanList.get(position).type == 19) {
                        return 1;
                    }
                    return 3;
                }
                return 3;
            }
        });
        // Spacing for the main grid. A recommended cell gets 20dp on top and a left inset that
        // depends on its column. The very last adapter position gets 50dp of bottom space.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // getChildAdapterPosition returns a negative value for a view that is no longer
                // bound to a position, so all offsets are skipped for such views.
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition >= 0) {
                    if (followListRecommendBeanList != null && childAdapterPosition < followListRecommendBeanList.size()) {
                        FollowListRecommendBean recommendBean = followListRecommendBeanList.get(childAdapterPosition);
                        if (recommendBean.type == 19) {
                            outRect.top = DimenUtil.dp2px(MiChatApplication.getContext(), 20.0f);
                            // The column is worked out from the cell's index among type-19 beans
                            // only, not from its adapter position, because the rows before them
                            // each take a full row. For example, with five follow rows, one
                            // visitor row and a title, the fourth recommended cell has index 3,
                            // and 3 % 3 = 0 gives it the 15dp first-column inset.
                            List<FollowListRecommendBean> tempList = new ArrayList<>();
                            for (FollowListRecommendBean bean : followListRecommendBeanList) {
                                if (bean.type == 19) {
                                    tempList.add(bean);
                                }
                            }
                            for (int i = 0; i < tempList.size(); i++) {
                                int i1 = i % 3;
                                // Compares by reference, so it matches this exact bean even if
                                // another bean holds equal data. Column 0 gets 15dp, column 1 gets
                                // 10dp and column 2 gets 5dp.
                                if (tempList.get(i) == recommendBean) {
                                    switch (i1) {
                                        case 0:
                                            outRect.left = DimenUtil.dp2px(MiChatApplication.getContext(), 15.0f);
                                            break;

                                        case 1:
                                            outRect.left = DimenUtil.dp2px(MiChatApplication.getContext(), 10.0f);
                                            break;

                                        case 2:
                                            outRect.left = DimenUtil.dp2px(MiChatApplication.getContext(), 5.0f);
                                            break;
                                    }
                                }
                            }
                        }
                    }
                    // The last position is measured with getItemCount() rather than the list size,
                    // so when the adapter shows extra views after the data, the bottom space goes
                    // on the last adapter position.
                    if (childAdapterPosition == friendlistAdapter.getItemCount() - 1) {
                        outRect.bottom = DimenUtil.dp2px(MiChatApplication.getContext(), 50.0f);
                    }
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshFriendEvent refreshFriendEvent) {
        // Ignores the event while the fragment is detached or hidden. On API levels below 18 the
        // check is skipped and the refresh always runs.
        if (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden())) {
            return;
        }
        // Only events whose type is "follow" trigger a reload. Any other type is ignored here.
        if (refreshFriendEvent.getType().equals("follow")) {
            onRefresh();
        }
    }

    @Override
    protected void initData() {
        // The first load uses the same path as pull-to-refresh: page 0, then visitors and
        // recommendations if the server asks for them.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        GlideUtils.GuideClearMemory(getContext());
        // Resetting the cursor here means the next load-more asks for page 1.
        allListReqParam.pagenum = 0;
        allListReqParam.type = "follow";
        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam data) {
                // Network callbacks can arrive after the fragment has left its activity, so views
                // and the list are touched only while LifeCycleUtil.isAttach reports it attached.
                if (LifeCycleUtil.isAttach(FollowListRecommendFragment.this)) {
                    if (data != null) {
                        refreshLayout.setRefreshing(false);
                        // Clearing the list also drops visitor and recommendation rows from an
                        // earlier refresh. They come back only if this response sets the flag
                        // again.
                        followListRecommendBeanList.clear();
                        // A null or empty result becomes one type-21 placeholder row. The span
                        // lookup gives it the full width of 3 spans.
                        if (data.alldataList == null || data.alldataList.size() == 0) {
                            FollowListRecommendBean noData = new FollowListRecommendBean();
                            noData.type = 21;
                            followListRecommendBeanList.add(noData);
                        } else {
                            for (AllListInfo allListInfo : data.alldataList) {
                                FollowListRecommendBean followListRecommendBean = new FollowListRecommendBean();
                                followListRecommendBean.type = 17;
                                followListRecommendBean.allListInfo = allListInfo;
                                followListRecommendBeanList.add(followListRecommendBean);
                            }
                        }
                        friendlistAdapter.notifyDataSetChanged();
                        friendlistAdapter.loadMoreComplete();
                        // The flag is stored before the visitor request starts, so load-more is
                        // already blocked while the visitor and recommendation calls are still
                        // running.
                        isGetRecommUser = data.is_get_recomm_user;
                        if (isGetRecommUser) {
                            // Chains the appends: visitor row first, then recommendations from
                            // inside the visitor callback, so the rows end up in the order 18, 20,
                            // 19 after the follow rows.
                            getUserVisitList();
                        }
                    }
                }
            }

            @Override
            public void onFail(int error, String message) {
                // The failure path checks the activity rather than LifeCycleUtil.isAttach before
                // stopping the spinner and the load-more state.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    refreshLayout.setRefreshing(false);
                    friendlistAdapter.loadMoreComplete();
                }
            }
        });
    }

    private void getRecommendBean() {
        // Appends to the end of the list and is called only from getUserVisitList's success
        // callback. A failure is ignored, so the list keeps whatever rows it already has.
        homeService.getFollowRecommendUserList(new ReqCallback<FollowRecommendUserBean>() {
            @Override
            public void onSuccess(FollowRecommendUserBean data) {
                if (LifeCycleUtil.isAttach(FollowListRecommendFragment.this)) {
                    // The title row goes in first so the recommended cells follow it. Each cell
                    // then fills one of the three spans, which puts three cells on each grid row.
                    FollowListRecommendBean titleBean = new FollowListRecommendBean();
                    titleBean.type = 20;
                    followListRecommendBeanList.add(titleBean);
                    List<FollowRecommendUserBean.DataBean> dataBeans = data.getData();
                    for (FollowRecommendUserBean.DataBean dataBean : dataBeans) {
                        FollowListRecommendBean bean = new FollowListRecommendBean();
                        bean.type = 19;
                        bean.followRecommendUserBean = dataBean;
                        followListRecommendBeanList.add(bean);
                    }
                    friendlistAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int error, String message) {
            }
        });
    }

    private void getUserVisitList() {
        // Requests page 0 of visitors. The visitor row is added whenever getData() is non-null,
        // even when the list is empty; bindCentent then shrinks an empty strip to zero size.
        homeService.getUserVisitList(0, new ReqCallback<UserVisitBean>() {
            @Override
            public void onSuccess(UserVisitBean data) {
                if (LifeCycleUtil.isAttach(FollowListRecommendFragment.this)) {
                    if (data != null) {
                        if (data.getData() != null) {
                            FollowListRecommendBean centent = new FollowListRecommendBean();
                            centent.type = 18;
                            centent.userVisitBean = data;
                            followListRecommendBeanList.add(centent);
                            friendlistAdapter.notifyDataSetChanged();
                        }
                    }
                    // Recommendations load after any successful visitor response, whether or not a
                    // visitor row was added. On failure only a toast is shown and recommendations
                    // are not requested.
                    getRecommendBean();
                }
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    public void onLoadMore() {
        // The page number goes up before the request is sent. Example: after a refresh the cursor
        // is 0 and the first load-more asks for page 1. If that fails, onFail returns the cursor
        // to 0, so the retry asks for page 1 again.
        allListReqParam.pagenum++;
        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam data) {
                if (LifeCycleUtil.isAttach(FollowListRecommendFragment.this)) {
                    // A page with rows is appended as type-17 entries and load-more stays open. A
                    // null or empty page calls loadMoreEnd instead, which marks the end of paging.
                    if (data != null && data.alldataList != null && data.alldataList.size() > 0) {
                        for (AllListInfo allListInfo : data.alldataList
                        ) {
                            FollowListRecommendBean followListRecommendBean = new FollowListRecommendBean();
                            followListRecommendBean.type = 17;
                            followListRecommendBean.allListInfo = allListInfo;
                            followListRecommendBeanList.add(followListRecommendBean);
                        }
                        friendlistAdapter.loadMoreComplete();
                    } else {
                        friendlistAdapter.loadMoreEnd();
                    }
                    // Runs for both outcomes so the grid redraws after the load-more state has
                    // changed.
                    friendlistAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int error, String message) {
                allListReqParam.pagenum--;
                ToastUtil.showShortToastCenter(message);
                friendlistAdapter.loadMoreComplete();
            }
        });
    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {
        // Tapping the no-more view reloads from page 0 rather than asking for another page.
        onRefresh();
    }

    /**
     * Fills the long-press menu for a follow row. It shows the nickname and labels the delete
     * entry as unfollow in red. Unfollow and blacklist each remove the row at the position
     * captured when the menu was opened, but only after the server confirms.
     */
    private void handleLogic(final int position, final AllListInfo allListInfo, View contentView) {
        TextView tvnickname = (TextView) contentView.findViewById(R.id.tv_nickname);
        TextView tvdelete = (TextView) contentView.findViewById(R.id.tv_delete);
        TextView tvdenial = (TextView) contentView.findViewById(R.id.tv_denial);
        tvnickname.setText(allListInfo.nickname);
        tvdelete.setText(getResources().getString(R.string.unfollow));
        tvdelete.setTextColor(Color.parseColor("#ff0000"));
        // One listener handles all three views. It always closes the popup first and then picks
        // the action by view id; the nickname id falls to the default case, so tapping it only
        // closes the popup.
        View.OnClickListener listener = v -> {
            if (longClickPopView != null) {
                longClickPopView.dissmiss();
            }
            switch (v.getId()) {
                case R.id.tv_delete://Cancel follow
                    friendshipService.cancelFollowUser(allListInfo.userid, new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // The row is removed only after the server confirms the unfollow. On
                            // failure a toast is shown and the row stays.
                            friendlistAdapter.remove(position);
                        }

                        @Override
                        public void onFail(int error, String message) {
                            ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.unfollow_failed));
                        }
                    });
                    break;
                case R.id.tv_denial://Blacklist
                    friendshipService.denialUser(allListInfo.userid, new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.put_black_succeed));
                            // The row is removed only after the blacklist call succeeds. A failure
                            // shows the server's message instead.
                            friendlistAdapter.remove(position);
                        }

                        @Override
                        public void onFail(int error, String message) {
                            ToastUtil.showShortToastCenter(getActivity(), message);
                        }
                    });
                    break;
                default:
                    break;
            }
        };
        tvnickname.setOnClickListener(listener);
        tvdelete.setOnClickListener(listener);
        tvdenial.setOnClickListener(listener);
    }

    /**
     * Adapter for all five row types. The constructor registers one layout per type value, and
     * convert picks a bind method from item.type.
     */
    class FriendInfoViewHolder extends BaseMultiItemQuickAdapter<FollowListRecommendBean, BaseViewHolder> {
        /**
         * These view fields are reassigned on every bindTop call, so they always point at the
         * views of the most recently bound follow row, not at any particular row.
         */
        RelativeLayout layoutItem;
        RecyclerView recent_browse_recycler_view;
        ImageView rivHeadpho;
        ConstraintLayout layoutLadyUserInfo;
        RoundButton tvLadyAge;
        RoundButton tvLadyWc;
        RoundButton tvLadyVerify;
        RoundButton tvLadyCharmValue;
        ConstraintLayout layoutManUserInfo;
        ImageView mFriendMan;
        ImageView mFriendGirl;
        RoundButton tvManAge;
        RoundButton tvManPluteValue;
        TextView nickname;
        TextView tvMemotext;
        RelativeLayout rlFriendly;
        TextView tvDateline;
        RoundButton rbFriendtitle;
        RelativeLayout rlNexttitle;
        RoundButton rbNexttitle;
        TextView tvDifffriendly;
        ImageView ivCleanfriendly;
        TextView tvOnline;
        /**
         * The context passed in from initView, which is the fragment's activity. The click
         * handlers cast it to Activity to open the chat screen.
         */
        private Context context;

        FriendInfoViewHolder(@NonNull List<FollowListRecommendBean> list, Context context) {
            super(list);
            this.context = context;
            // The type codes: 17 is a followed user, 18 is the visitor strip, 19 is a recommended
            // user, 20 is the recommendation title and 21 is the empty-list placeholder.
            addItemType(17, R.layout.item_friend_info_new);
            addItemType(18, R.layout.item_recent_browse_user);
            addItemType(19, R.layout.item_recommend_to_you_item);
            addItemType(20, R.layout.item_recommend_to_you);
            addItemType(21, R.layout.layout_no_follow_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, FollowListRecommendBean item) {
            // Types 20 and 21 have fixed layouts with no data, so there is nothing to bind for
            // them.
            switch (item.type) {
                case 17://联系人
                    bindTop(helper, item.allListInfo);
                    break;
                case 18://最近浏览
                    bindCentent(helper, item.userVisitBean);
                    break;
                case 19://推荐给你
                    bindBottom(helper, item.followRecommendUserBean);
                    break;
                case 20://推荐标题
                    break;
                case 21://暂时没有关注
                    break;
            }
        }

        /**
         * Gives each recommended cell an explicit width of one third of the screen minus 60dp. For
         * example, on a 1080px-wide screen where 60dp is 180px, each cell is (1080 - 180) / 3 =
         * 300px.
         */
        private void bindBottom(BaseViewHolder helper, final FollowRecommendUserBean.DataBean item) {
            int screenWidth = DimenUtil.getScreenWidth(MiChatApplication.getContext());
            float width = (screenWidth - DimenUtil.dp2px(MiChatApplication.getContext(), 60.0f)) / 3.0f;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            layoutParams.width = (int) width;
            helper.itemView.setLayoutParams(layoutParams);

            ImageView user_head_iv = helper.getView(R.id.user_head_iv);
            TextView user_nick_tv = helper.getView(R.id.user_nick_tv);
            TextView follow_tv = helper.getView(R.id.follow_tv);
            user_nick_tv.setText(item.getNickname());
            GlideInstance.with(context).asBitmap().load(item.getHeadpho()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.head_default).into(user_head_iv);
            // The button text, text colour and background switch between the followed and
            // not-followed states according to item.follow().
            if (item.follow()) {
                follow_tv.setText("已关注");
                follow_tv.setTextColor(0xFFFFFFFF);
                follow_tv.setBackgroundResource(R.drawable.recent_browse_bt_true_shape);
            } else {
                follow_tv.setText("关注");
                follow_tv.setTextColor(0xFFFF5E2C);
                follow_tv.setBackgroundResource(R.drawable.recent_browse_bt_false_shape);
            }
            // Fast repeated taps are dropped. The action is chosen from the current follow flag,
            // and the holder's position at tap time is passed on so that only this cell is
            // redrawn.
            follow_tv.setOnClickListener(v -> {
                if (!ClickUtil.isFastClick()) {
                    if (item.follow()) {
                        cancelFollow(item, helper.getAdapterPosition());
                    } else {
                        follow(item, helper.getAdapterPosition());
                    }
                }
            });
            // Tapping the avatar calls GetUnReadListTopUtils.getUnReadTop for the user and then
            // opens the chat screen with their user id.
            user_head_iv.setOnClickListener(v -> {
                OtherUserInfoReqParam infoReqparam = new OtherUserInfoReqParam();
                infoReqparam.userid = item.getUserid();
                GetUnReadListTopUtils.getInstance().getUnReadTop(item.getUserid(), null);
                ChatIntentManager.navToMiChatActivity((Activity) context, infoReqparam);
            });

        }

        /**
         * Builds a fresh RecentBrowseAdapter and a horizontal layout manager on every bind, then
         * fills it with the visitor list.
         */
        private void bindCentent(BaseViewHolder helper, UserVisitBean item) {
            recent_browse_recycler_view = helper.getView(R.id.recent_browse_recycler_view);
            RecentBrowseAdapter recentBrowseAdapter = new RecentBrowseAdapter(getActivity());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recent_browse_recycler_view.setLayoutManager(linearLayoutManager);
            // A rebound holder already has the shared decoration, so it is added only when none is
            // present. Otherwise the offsets would stack up on each bind.
            if (recent_browse_recycler_view.getItemDecorationCount() == 0) {
                recent_browse_recycler_view.addItemDecoration(itemDecoration);
            }
            recent_browse_recycler_view.setAdapter(recentBrowseAdapter);
            List<UserVisitBean.DataBean> beans = item.getData();
            recentBrowseAdapter.addList(beans);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            // A null or empty visitor list sets the row to 0 by 0, so the row stays in the list
            // but takes no space. Otherwise it fills the width and wraps its content height.
            if (beans == null || beans.size() == 0) {
                layoutParams.width = 0;
                layoutParams.height = 0;
            } else {
                layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            }
            helper.itemView.setLayoutParams(layoutParams);
        }

        /**
         * Binds one followed user. Views come from the holder each time because holders are
         * recycled between rows.
         */
        private void bindTop(BaseViewHolder helper, AllListInfo item) {
            layoutItem = (RelativeLayout) helper.getView(R.id.layout_itme);
            rivHeadpho = (ImageView) helper.getView(R.id.riv_headpho);
            layoutLadyUserInfo = (ConstraintLayout) helper.getView(R.id.layout_ladyUserInfo);
            tvLadyAge = (RoundButton) helper.getView(R.id.tv_ladyAge);
            tvLadyWc = (RoundButton) helper.getView(R.id.tv_ladyWc);
            tvLadyVerify = (RoundButton) helper.getView(R.id.tv_ladyVerify);
            tvLadyCharmValue = (RoundButton) helper.getView(R.id.tv_ladyCharmValue);
            layoutManUserInfo = (ConstraintLayout) helper.getView(R.id.layout_ManUserInfo);
            mFriendMan = (ImageView) helper.getView(R.id.message_friend_man);
            mFriendGirl = (ImageView) helper.getView(R.id.message_friend_girl);
            tvManAge = (RoundButton) helper.getView(R.id.tv_manAge);
            tvManPluteValue = (RoundButton) helper.getView(R.id.tv_manPluteValue);
            nickname = (TextView) helper.getView(R.id.nickname);
            tvMemotext = (TextView) helper.getView(R.id.tv_memotext);
            rlFriendly = (RelativeLayout) helper.getView(R.id.rl_friendly);
            tvDateline = (TextView) helper.getView(R.id.tv_dateline);
            rbFriendtitle = (RoundButton) helper.getView(R.id.rb_friendtitle);
            rlNexttitle = (RelativeLayout) helper.getView(R.id.rl_nexttitle);
            rbNexttitle = (RoundButton) helper.getView(R.id.rb_nexttitle);
            tvDifffriendly = (TextView) helper.getView(R.id.tv_difffriendly);
            ivCleanfriendly = (ImageView) helper.getView(R.id.iv_cleanfriendly);
            tvOnline = (TextView) helper.getView(R.id.tv_online);
            // 显示数据
            AllListInfo data = item;
            // Loads the small avatar here. The sex branch below then loads the same image again
            // into the same view through GlideLoadUtil's default-avatar helpers.
            GlideInstance.with(context).asBitmap().load(data.smallheadpho).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.head_default).into(rivHeadpho);
            // 设置用户昵称
            if (!StringUtil.isEmpty(data.nickname)) {
                nickname.setText(data.nickname);
            } else {
                nickname.setText("");
            }
            // 个性签名
            if (!StringUtil.isEmpty(data.memotext)) {
                tvMemotext.setText(data.memotext);
            } else {
                tvMemotext.setText(context.getString(R.string.default_signature));
            }
            // 设置时间戳
            if (!StringUtil.isEmpty(data.dateline)) {
                // dateline holds seconds, so it is multiplied by 1000 to get milliseconds; "120"
                // becomes 120000. A non-numeric value makes Long.parseLong throw
                // NumberFormatException.
                long time = Long.parseLong(data.dateline) * 1000;
                String shijian = TimeUtil.getFriendlyTimeSpanByNow(time);
                tvDateline.setText(shijian);
            } else {
                tvDateline.setText("");
            }
            //设置是否在线
            tvOnline.setVisibility(View.GONE);
            if (data.is_online != null) {
                if (data.is_online.equals("1")) {
                    tvOnline.setVisibility(View.VISIBLE);
                }
            }
            // Only sex "1" takes this branch. Any other value, including an empty or null one,
            // takes the second branch.
            if (!StringUtil.isEmpty(data.sex) && data.sex.equals("1")) {
                // 加载男性默认头像
                GlideLoadUtil.getInstance().glideManDefault(context, data.smallheadpho, rivHeadpho);
                layoutLadyUserInfo.setVisibility(View.GONE);
                layoutManUserInfo.setVisibility(View.VISIBLE);
                // An age of "0" hides the age badge and shows the gender icon in its place.
                // INVISIBLE keeps the hidden view's space, so the layout does not shift.
                if (!data.age.equals("0")) {
                    tvManAge.setText(data.age);
                    tvManAge.setVisibility(View.VISIBLE);
                    mFriendMan.setVisibility(View.INVISIBLE);
                } else {
                    mFriendMan.setVisibility(View.VISIBLE);
                    tvManAge.setVisibility(View.INVISIBLE);
                }
                // The value badge appears only when plutevalue is non-empty and not "0". The text
                // is the rich label string followed by the raw value.
                if (!StringUtil.isEmpty(data.plutevalue) && !data.plutevalue.equals("0")) {
                    String manPluteValue = MiChatApplication.getContext().getResources().getString(R.string.rich) + data.plutevalue;
                    tvManPluteValue.setText(manPluteValue);
                    tvManPluteValue.setVisibility(View.VISIBLE);
                } else {
                    tvManPluteValue.setVisibility(View.GONE);
                }
            } else {
                // 加载女性默认头像
                GlideLoadUtil.getInstance().glideGirlDefault(context, data.smallheadpho, rivHeadpho);
                layoutManUserInfo.setVisibility(View.GONE);
                layoutLadyUserInfo.setVisibility(View.VISIBLE);
                if (!data.age.equals("0")) {
                    tvLadyAge.setText(data.age);
                    tvLadyAge.setVisibility(View.VISIBLE);
                    mFriendGirl.setVisibility(View.INVISIBLE);
                } else {
                    mFriendGirl.setVisibility(View.VISIBLE);
                    tvLadyAge.setVisibility(View.INVISIBLE);
                }
                // Hidden only when charmvalue is empty or exactly the string "0.0". Any other
                // string is shown after the charm label.
                if (!StringUtil.isEmpty(data.charmvalue) && !data.charmvalue.equals("0.0")) {
                    String ladyCharmValue = MiChatApplication.getContext().getResources().getString(R.string.charm) + data.charmvalue;
                    tvLadyCharmValue.setText(ladyCharmValue);
                    tvLadyCharmValue.setVisibility(View.VISIBLE);
                } else {
                    tvLadyCharmValue.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(data.wc) && !data.wc.equals("0")) {
                    String ladyWc = MiChatApplication.getContext().getResources().getString(R.string.bust) + data.wc;
                    tvLadyWc.setText(ladyWc);
                    tvLadyWc.setVisibility(View.VISIBLE);
                } else {
                    tvLadyWc.setVisibility(View.GONE);
                }
                //  认证
                tvLadyVerify.setVisibility(View.GONE);
            }
            // 点击跳转聊天页  同时注销未读消息提示
            layoutItem.setOnClickListener(view -> {
                OtherUserInfoReqParam infoReqparam = new OtherUserInfoReqParam();
                infoReqparam.userid = data.userid;
                GetUnReadListTopUtils.getInstance().getUnReadTop(data.userid, null);
                ChatIntentManager.navToMiChatActivity((Activity) context, infoReqparam);
            });
            // 有时间戳时显示
            if (!StringUtil.isEmpty(data.dateline)) {
                tvDateline.setVisibility(View.VISIBLE);
            }
            // The friendly-value area is hidden for every follow row.
            rlFriendly.setVisibility(View.GONE);
            //长按列表每一项
            layoutItem.setOnLongClickListener(view -> {
                // Inflates a new menu view on each long press and wires it through handleLogic.
                // The popup is stored in longClickPopView so the menu's listener can close it.
                View longClickView = LayoutInflater.from(context).inflate(R.layout.menu_longclickpopwindow, null);
                handleLogic(helper.getAdapterPosition(), data, longClickView);
                longClickPopView = new CustomPopWindow.PopupWindowBuilder(context)
                        .setView(longClickView)
                        .enableBackgroundDark(true) // 弹出的窗口的背景是否变暗
                        .setBgDarkAlpha(0.7f) // 控制亮度
                        .setOnDissmissListener(() -> Log.e("TAG", "onDismiss"))
                        .create()
                        .showAtLocation(((View) layoutItem.getParent()), Gravity.CENTER, 0, 0);
                // Returning false marks the long press as not consumed, so when the touch is
                // released the click listener above can still fire.
                return false;
            });
        }

        /**
         * 关注用户
         */
        private void follow(String userId) {
            // Follows a user by id and only shows a toast. It changes no row or flag in the list.
            friendshipService.followUserNoEvent(userId, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtil.showShortToastCenter("关注成功");
                }

                @Override
                public void onFail(int error, String message) {
                    ToastUtil.showShortToastCenter(message);
                }
            });
        }

        /**
         * Cancels a follow by id and only shows a toast. It changes no row or flag in the list.
         */
        private void cancelFollow(String userId) {
            friendshipService.cancelFollowUserNoEvent(userId, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtil.showShortToastCenter("取消关注成功");
                }

                @Override
                public void onFail(int error, String message) {
                    ToastUtil.showShortToastCenter(message);
                }
            });
        }

        /**
         * On success, sets the bean's follow flag to "Y" and redraws the cell at the given
         * position, so bindBottom shows the followed style. On failure the cell stays as it was.
         */
        private void follow(FollowRecommendUserBean.DataBean dataBean, int adapterPosition) {
            friendshipService.followUserNoEvent(dataBean.getUserid(), new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtil.showShortToastCenter("关注成功");
                    dataBean.setIsFollow("Y");
                    notifyItemChanged(adapterPosition);
                }

                @Override
                public void onFail(int error, String message) {
                    ToastUtil.showShortToastCenter(message);
                }
            });
        }

        /**
         * On success, sets the follow flag back to "N" and redraws the cell at the given position,
         * so the button returns to the follow style. On failure only the server's message is
         * shown.
         */
        private void cancelFollow(FollowRecommendUserBean.DataBean dataBean, int adapterPosition) {
            friendshipService.cancelFollowUserNoEvent(dataBean.getUserid(), new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtil.showShortToastCenter("取消关注成功");
                    dataBean.setIsFollow("N");
                    notifyItemChanged(adapterPosition);
                }

                @Override
                public void onFail(int error, String message) {
                    ToastUtil.showShortToastCenter(message);
                }
            });
        }
    }
}
