/*
 * Shows users fetched page by page through HomeService.getFriendList into a list the adapter
 * shares. Pull-to-refresh and the first load reset to page 0 and replace the list; scrolling to
 * the end raises the page and appends. One request object carries the page number and list type
 * across calls, and callbacks that arrive after the view is destroyed are dropped.
 */
package com.quatetia;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brilelio.meichat.R;
import com.brilelio.meichat.chat.ChatIntentManager;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.home.params.AllListReqParam;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.service.HomeService;
import com.brilelio.meichat.personal.entity.AllListInfo;
import com.brilelio.meichat.utils.GetUnReadListTopUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The cover pages' friend list: one page of the follow list endpoint for the type in the "type"
 * argument ("follow" whom I follow, "all" 蜜友, "follower" who follows me), pulled to refresh and
 * paged on scroll. A tap opens the chat with that user. FollowListFragment is the form the follow
 * screen creates.
 */
public class FriendListFragment extends Fragment {

    /**
     * Bound by ButterKnife in onCreateView and usable only until onDestroyView unbinds them.
     */
    @BindView(R.id.friend_list_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.friend_list_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.friend_list_empty)
    TextView emptyView;

    private Unbinder unbinder;
    private final HomeService homeService = new HomeService();
    /**
     * One request reused for every load; its pagenum is the paging state.
     */
    private final AllListReqParam reqParam = new AllListReqParam();
    private final List<AllListInfo> allListInfos = new ArrayList<>();
    private DebugFollowSearchAdapter adapter;
    /**
     * The list type used when the "type" argument is missing.
     */
    private String type = "follow";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.debug_friend_list_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            type = getArguments().getString("type", type);
        }
        // The 蜜友 list shows the hint set on FollowListFragment; every other type shows a fixed
        // text.
        emptyView.setText("all".equals(type) ? FollowListFragment.meFriendHint : "暂无数据");
        // The colour is the static value at the time the view is created.
        refreshLayout.setColorSchemeColors(FollowListFragment.refreshColor);
        refreshLayout.setOnRefreshListener(this::refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DebugFollowSearchAdapter(getActivity(), allListInfos);
        adapter.setType(type);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            OtherUserInfoReqParam infoReqparam = new OtherUserInfoReqParam();
            infoReqparam.userid = allListInfos.get(position).userid;
            GetUnReadListTopUtils.getInstance().getUnReadTop(infoReqparam.userid, null);
            ChatIntentManager.navToMiChatActivity(getActivity(), infoReqparam);
        });
        adapter.setOnLoadMoreListener(() -> {
            // The page number is raised before loading; onFail lowers it again so a retry asks for
            // the same page.
            reqParam.pagenum++;
            load(false);
        }, recyclerView);
        // Each new view starts over with page 0.
        refresh();
        return view;
    }

    /**
     * The users loaded so far in this list.
     */
    public List<AllListInfo> getAllListInfos() {
        return allListInfos;
    }

    private void refresh() {
        refreshLayout.setRefreshing(true);
        // Resets paging so load(true) replaces the list rather than appending.
        reqParam.pagenum = 0;
        load(true);
    }

    private void load(boolean first) {
        reqParam.type = type;
        homeService.getFriendList(reqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam data) {
                // unbinder is null once onDestroyView has run, so late results never touch unbound
                // views.
                if (unbinder == null) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // A first page replaces whatever was loaded before.
                if (first) {
                    allListInfos.clear();
                }
                // An empty or null page ends paging: after page 3 returns no users, loadMoreEnd
                // stops further load-more calls.
                boolean more = data.alldataList != null && !data.alldataList.isEmpty();
                if (more) {
                    allListInfos.addAll(data.alldataList);
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(allListInfos.isEmpty() ? View.VISIBLE : View.GONE);
                if (more) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onFail(int error, String message) {
                if (unbinder == null) {
                    return;
                }
                // Undoes the increment of a failed load-more: page 2 raised to 3 and failed
                // returns to 2.
                if (!first) {
                    reqParam.pagenum--;
                }
                refreshLayout.setRefreshing(false);
                // Called on every failure, also when the first page failed.
                adapter.loadMoreFail();
                emptyView.setVisibility(allListInfos.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Marks the view as gone for callbacks still in flight.
        unbinder = null;
    }

    /**
     * Its settings are static, so they apply to every instance and must be set before a list view
     * is created.
     */
    public static class FollowListFragment extends FriendListFragment {
        private static int refreshColor = 0xFF00C0FF;
        private static String meFriendHint = "";

        public static void setRefreshColor(int color) {
            refreshColor = color;
        }

        /**
         * The text the 蜜友 list shows while it is empty.
         */
        public static void setMeFrinend(String hint) {
            meFriendHint = hint;
        }

        /**
         * The type travels in the arguments, which onCreateView reads.
         */
        public static FollowListFragment newInstance(String type) {
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            FollowListFragment fragment = new FollowListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
