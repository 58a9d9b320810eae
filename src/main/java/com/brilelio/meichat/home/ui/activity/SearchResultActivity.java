/*
 * Shows paged search results for the criteria passed in the launching Intent. initView reads the
 * extras and replaces missing ones with empty strings, sets up the list, and starts the first
 * loadData. Each later page is requested when the scroll listener fires. loadData's callbacks then
 * adjust the shared page counter, whether paging is enabled, and the empty view. Follow-state
 * updates arrive through EventBus while the activity is registered, from onCreate until onDestroy.
 */
package com.brilelio.meichat.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.base.MichatBaseActivity;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.home.adapter.SearchResultAdapter;
import com.brilelio.meichat.home.entity.SearchResultBean;
import com.brilelio.meichat.home.event.RefreshUserFollowEvent;
import com.brilelio.meichat.home.ui.widget.RecyclerListener;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 搜索结果
 */

public class SearchResultActivity extends MichatBaseActivity {

    /**
     * Search criteria copied from the Intent extras; initView turns any absent extra into an empty
     * string, so loadData never sends null.
     */
    private String userid;
    private String age;
    private String address;
    private String canxxoo;
    private String married;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.none_data_view)
    View noneDataView;


    private SearchResultAdapter adapter;

    /**
     * Page number sent to the server, starting at 1. The scroll callback increments it before each
     * extra request and onFail steps it back, so a failed page is asked for again.
     */
    private int page = 1;
    private RecyclerListener recyclerListener;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        userid = intent.getStringExtra("userid");
        age = intent.getStringExtra("age");
        address = intent.getStringExtra("address");
        canxxoo = intent.getStringExtra("canxxoo");
        married = intent.getStringExtra("married");

        if (userid == null) {
            userid = "";
        }
        if (age == null) {
            age = "";
        }
        if (address == null) {
            address = "";
        }
        if (canxxoo == null) {
            canxxoo = "";
        }
        if (married == null) {
            married = "";
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultAdapter(this);
        recyclerView.setAdapter(adapter);

        // Fired by the scroll listener when more items are wanted. It shows the adapter's
        // load-more state, advances to the next page and fetches it through the same loadData
        // callbacks.
        recyclerListener = new RecyclerListener(() -> {
            adapter.setLoadMore(true);
            page++;
            loadData();
        });
        recyclerView.addOnScrollListener(recyclerListener);
        // Paging stays off until the first response arrives, so scrolling cannot request page 2
        // before page 1 is back.
        recyclerListener.setLoadEnable(false);
        noneDataView.setVisibility(View.GONE);
        showLoading("正在搜索...");
        loadData();
    }

    private void loadData() {
        // The page number goes as a string, followed by userid, age, address, married and canxxoo
        // in that order.
        UserService.getInstance().getSearchUserResult(String.valueOf(page), userid, age, address, married, canxxoo, new ReqCallback<SearchResultBean>() {
            @Override
            public void onSuccess(SearchResultBean data) {
                // Skips every UI update once the activity is finishing, since the response can
                // arrive after the user has left.
                if (!isFinishing()) {
                    recyclerListener.setFinish();
                    recyclerListener.setLoadEnable(true);
                    adapter.setLoadMore(false);
                    dismissLoading();
                    List<SearchResultBean.DataBean> beans = data.getData();
                    adapter.addList(beans);
                    // A null or empty page disables further paging; any non-empty page leaves it
                    // enabled from the line above.
                    if (beans == null || beans.size() == 0) {
                        recyclerListener.setLoadEnable(false);
                    }
                    // The empty view depends on the adapter's total count, not on this page, so an
                    // empty later page keeps earlier results visible.
                    if (adapter.getItemCount() == 0) {
                        noneDataView.setVisibility(View.VISIBLE);
                    } else {
                        noneDataView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(int error, String message) {
                if (!isFinishing()) {
                    recyclerListener.setFinish();
                    // Paging is re-enabled even after a failure, so scrolling again retries.
                    recyclerListener.setLoadEnable(true);
                    adapter.setLoadMore(false);
                    dismissLoading();
                    ToastUtil.showShortToastCenter(message);
                    // Undoes the increment made by the scroll callback without ever going below 1.
                    // For example, failing on page 3 sets page back to 2, and the next scroll asks
                    // for 3 again.
                    if (page > 1) {
                        page--;
                    }

                }
            }
        });

    }

    @OnClick(R.id.btn_back)
    public void OnClick(View view) {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration pairs with the unregister in onDestroy; refreshUserFollow receives events
        // only in between.
        super.onCreate(savedInstanceState);

        //注册EventBus
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        //注销EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // adapter is null until initView has run; otherwise every row is redrawn after returning
        // from another activity.
        if (adapter != null) {
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Passes the event to the adapter so the follow state shown in the list is updated.
     */
    @Subscribe
    public void refreshUserFollow(RefreshUserFollowEvent event) {
        if (event != null) {
            //刷新列表的关注状态
            adapter.refreshFollow(event);
        }
    }
}
