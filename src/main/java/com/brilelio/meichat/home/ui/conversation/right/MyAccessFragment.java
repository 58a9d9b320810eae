/*
 * Shows the users who visited the current user in a paged list with pull-to-refresh. onRefresh
 * resets page to 0 and onLoadMore advances it; both then call load. Its callback either replaces
 * or extends the adapter, updates the running count in shown, and decides whether the header and
 * the VIP bar appear. lazyFetchData starts the first load, and initView must have created the
 * adapter before any reply arrives.
 */
package com.brilelio.meichat.home.ui.conversation.right;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.base.MichatBaseFragment;
import com.brilelio.meichat.common.base.PaseJsonData;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.home.HomeIntentManager;
import com.brilelio.meichat.home.entity.UserVisitBean;
import com.brilelio.meichat.home.service.HomeService;
import com.brilelio.meichat.utils.LifeCycleUtil;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.TimeUtil;
import com.brilelio.meichat.utils.rom.GlideLoadUtil;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * Who visited me: the visitors page by page (HomeService.getUserVisitList from page 0), newest
 * first, with their count above; a row opens the visitor's profile. Without VIP the reply holds
 * only the newest visitors, and a bar below opens the VIP page.
 */
public class MyAccessFragment extends MichatBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * initView and load use these views directly, so they must be set before initView runs.
     */
    EasyRecyclerView easyrecyclerview;
    TextView tvCount;
    RelativeLayout layoutHint;
    RelativeLayout layoutOpenvip;
    TextView tvNoVipHint;

    private HomeService homeService = new HomeService();
    private RecyclerArrayAdapter<UserVisitBean.DataBean> adapter;
    /**
     * Index of the page last requested; 0 is the first.
     */
    private int page = 0;
    /**
     * Number of visitors added to the adapter since the last refresh, compared with the server's
     * total.
     */
    private int shown = 0;

    @Override
    protected int getContentView() {
        return R.layout.fragment_my_access;
    }

    @Override
    protected void initView() {
        adapter = new RecyclerArrayAdapter<UserVisitBean.DataBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new VisitorViewHolder(parent);
            }
        };
        // The more footer makes the adapter call onLoadMore when the list reaches its end.
        adapter.setMore(R.layout.view_more, this);
        adapter.setOnItemClickListener(position ->
                HomeIntentManager.navToOtherUserInfoActivity(getActivity(), adapter.getItem(position).getUserid()));
        easyrecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        easyrecyclerview.setAdapterWithProgress(adapter);
        easyrecyclerview.setRefreshListener(this);
        // Both bars stay hidden until the first reply shows whether they are needed.
        layoutOpenvip.setVisibility(View.GONE);
        layoutHint.setVisibility(View.GONE);
    }

    @Override
    protected void lazyFetchData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from the first page. load(true) clears the old rows only when
        // the reply comes.
        page = 0;
        load(true);
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request, and onFail steps it back.
        page++;
        load(false);
    }

    private void load(boolean refresh) {
        homeService.getUserVisitList(page, new ReqCallback<UserVisitBean>() {
            @Override
            public void onSuccess(UserVisitBean data) {
                // A reply can come after the fragment has left its host, and then its views must
                // not be touched.
                if (!LifeCycleUtil.isAttach(MyAccessFragment.this)) {
                    return;
                }
                easyrecyclerview.setRefreshing(false);
                List<UserVisitBean.DataBean> visitors = data.getData();
                // Clearing waits for the reply, so the old list stays visible during a refresh.
                if (refresh) {
                    adapter.clear();
                    shown = 0;
                }
                if (visitors == null || visitors.isEmpty()) {
                    // An empty page ends paging, so no further onLoadMore calls follow.
                    adapter.stopMore();
                } else {
                    shown += visitors.size();
                    adapter.addAll(visitors);
                }
                // The server total can be lower than what is shown, and the larger value wins. A
                // total of 30 with 10 shown gives 30; a total of 0 with 12 shown gives 12.
                int count = Math.max(data.getTotal(), shown);
                if (count == 0) {
                    easyrecyclerview.showEmpty();
                } else {
                    easyrecyclerview.showRecycler();
                    tvCount.setText("最近有" + count + "位访客");
                }
                layoutHint.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
                // Without VIP only the newest visitors come: the rest wait behind the VIP page.
                if (!data.isVip() && count > shown) {
                    tvNoVipHint.setText("开通会员查看全部" + count + "位访客");
                    layoutOpenvip.setOnClickListener(v -> PaseJsonData.parseWebViewTag(data.getGotourl(), getActivity()));
                    layoutOpenvip.setVisibility(View.VISIBLE);
                } else {
                    layoutOpenvip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (!LifeCycleUtil.isAttach(MyAccessFragment.this)) {
                    return;
                }
                easyrecyclerview.setRefreshing(false);
                // A failed refresh shows the error view. A failed next page only pauses the footer
                // and undoes the page++, so a retry asks for the same page.
                if (refresh) {
                    easyrecyclerview.showError();
                } else {
                    page--;
                    adapter.pauseMore();
                }
            }
        });
    }

    static class VisitorViewHolder extends BaseViewHolder<UserVisitBean.DataBean> {
        /**
         * These initializers run after super has inflated item_my_access, so $ finds the row's
         * views.
         */
        private ImageView head = $(R.id.access_head);
        private TextView name = $(R.id.access_name);
        private TextView time = $(R.id.access_time);

        VisitorViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_my_access);
        }

        @Override
        public void setData(UserVisitBean.DataBean data) {
            GlideLoadUtil.getInstance().glideLoadHead(getContext(), data.getHeadpho(), head);
            name.setText(StringUtil.isEmpty(data.getNickname()) ? data.getUserid() : data.getNickname());
            // dateline is in seconds.
            try {
                // A dateline of "60" becomes 60000 ms. A missing or non-numeric value throws
                // NumberFormatException, which leaves the time blank.
                time.setText(TimeUtil.getFriendlyTimeSpanByNow(Long.parseLong(data.getDateline()) * 1000) + "来访");
            } catch (NumberFormatException e) {
                time.setText("");
            }
        }
    }
}
