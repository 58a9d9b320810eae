/*
 * Shows this week's charm ranking in a pull-to-refresh list. The first lazy fetch and every pull
 * both call onRefresh. onRefresh always asks for page 0 and replaces the adapter's whole list with
 * the reply, so the list never grows past one page. The spinner is switched on before the request
 * and switched off on success or failure, but only while the fragment is still attached.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.base.MichatBaseFragment;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.home.HomeIntentManager;
import com.brilelio.meichat.home.params.UserRankReqParam;
import com.brilelio.meichat.home.service.HomeService;
import com.brilelio.meichat.personal.model.RankModel;
import com.brilelio.meichat.utils.LifeCycleUtil;
import com.brilelio.meichat.utils.rom.GlideLoadUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * The ranking tab of the home screen: this week's charm ranking (HomeService.getRankList), place,
 * head, name and score per row; a row opens the user's profile.
 */
public class RankFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private BaseQuickAdapter<RankModel, BaseViewHolder> adapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void initView() {
        refreshLayout = getView().findViewById(R.id.rank_refresh);
        // Pulling the list calls onRefresh on this fragment, the same method lazyFetchData uses.
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = getView().findViewById(R.id.rank_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty. Rows only appear once replaceData runs with a reply.
        adapter = new BaseQuickAdapter<RankModel, BaseViewHolder>(R.layout.item_rank, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, RankModel item) {
                // rank, nickname and value are shown exactly as they arrive. Nothing here formats
                // them.
                helper.setText(R.id.rank_place, item.rank);
                helper.setText(R.id.rank_name, item.nickname);
                helper.setText(R.id.rank_value, item.value);
                GlideLoadUtil.getInstance().glideLoadHead(helper.itemView.getContext(), item.headpho, helper.getView(R.id.rank_head));
            }
        };
        // position indexes the adapter's current data, so the click opens the profile of the user
        // shown in that row.
        adapter.setOnItemClickListener((a, view, position) ->
                HomeIntentManager.navToOtherUserInfoActivity(getActivity(), adapter.getData().get(position).userid));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyFetchData() {
        // Reuses the pull-to-refresh path, so the first load also shows the spinner.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        UserRankReqParam param = new UserRankReqParam();
        param.datatype = "charm";
        param.timetype = "week";
        // Only the first page is ever requested. Fetching later pages would need an append path
        // next to replaceData.
        param.pagenum = 0;
        // Turned on here because a call from lazyFetchData does not start the spinner by itself.
        refreshLayout.setRefreshing(true);
        new HomeService().getRankList(param, new ReqCallback<UserRankReqParam>() {
            @Override
            public void onSuccess(UserRankReqParam data) {
                if (LifeCycleUtil.isAttach(RankFragment.this)) {
                    refreshLayout.setRefreshing(false);
                    // A null list becomes an empty one, so a reply with no rankings clears the old
                    // rows.
                    adapter.replaceData(data.rankModelList == null ? new ArrayList<>() : data.rankModelList);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (LifeCycleUtil.isAttach(RankFragment.this)) {
                    refreshLayout.setRefreshing(false);
                    // The server's message is shown as the toast, and the old rows stay in place.
                    showShortToast(msg);
                }
            }
        });
    }
}
