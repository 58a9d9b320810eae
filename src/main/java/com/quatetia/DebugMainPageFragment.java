/*
 * Shows a pull-to-refresh, paged list of recommended users, a horizontal strip of tab names, and a
 * keyword search that filters the loaded users by tabs generated on the device. getMainList and
 * loadMoreMainList both fill the shared request object, then replace or extend userList with the
 * response. generateTabs gives each newly fetched user a set of tab names derived from its
 * nickname. A search, typed as #keyword or picked from the tab strip, scans userList into
 * searchResList and shows the hits over a cover view; tapping the cover dismisses them. Clicking a
 * user in either list opens a chat with that user's id.
 */
package com.quatetia;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelio.meichat.chat.ChatIntentManager;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.home.entity.UserlistInfo;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.params.UserlistReqParam;
import com.brilelio.meichat.home.service.HomeService;
import com.brilelio.meichat.home.ui.activity.HomeActivity2;
import com.brilelio.meichat.utils.GetUnReadListTopUtils;
import com.brilelio.meichat.utils.SoftInputUtil;
import com.brilelio.meichat.utils.ToastExUtils;
import com.luck.picture.lib.R;
import com.mm.framework.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DebugMainPageFragment extends BaseFragment {

    /**
     * Log tag, the runtime simple class name, used when a list request fails.
     */
    private final String TAG = this.getClass().getSimpleName();
    @BindView(com.brilelio.meichat.R.id.tabRecycler)
    public RecyclerView tabRecycler;
    @BindView(com.brilelio.meichat.R.id.userRecycler)
    public RecyclerView userRecycler;
    @BindView(com.brilelio.meichat.R.id.swipeRefresh)
    public SwipeRefreshLayout swipeRefresh;
    @BindView(com.brilelio.meichat.R.id.searchRecycler)
    public RecyclerView searchRecycler;
    @BindView(R.id.cover)
    public View cover;
    @BindView(com.brilelio.meichat.R.id.searchKeyword)
    public EditText searchKeyword;
    private DebugTabRecyclerAdapter tabRecyclerAdapter;
    private DebugUserRecyclerAdapter userRecyclerAdapter;
    private DebugMainSearchAdapter searchResAdapter;
    /**
     * setTabs must fill this list before initView runs, because setTabRecycler hands this same
     * list object to its adapter, and a list created later would not be seen.
     */
    private List<String> tabList;
    /**
     * Every user loaded since the last refresh, in load order. It is shared by reference with the
     * user adapter and scanned by excuteSearch.
     */
    private List<UserlistInfo> userList;
    private HomeService homeService = new HomeService();
    /**
     * One request object is reused by both the refresh and the load-more request. Each fills every
     * field it sends before calling the service, so no value from the previous request carries
     * over.
     */
    private UserlistReqParam userlistReqParam = new UserlistReqParam();
    /**
     * Page number of the latest list request, starting at 1. Load-more raises it before the
     * request and lowers it again if the request fails.
     */
    private int manListPage = 1;
    /**
     * Search hits, rebuilt on every search and shown by the search adapter, which receives this
     * same list when it is created.
     */
    private List<UserlistInfo> searchResList;

    /**
     * Appends each name with carriage returns and line feeds removed, so "a\r\n" becomes "a".
     * Repeated calls add to the existing list rather than replacing it.
     */
    public void setTabs(String[] tabs) {
        if (tabList == null) tabList = new ArrayList<>();
        for (String s : tabs) {
            String name = s.replaceAll("\r|\n", "");
            tabList.add(name);
        }
    }

    @Override
    protected int getContentView() {
        return com.brilelio.meichat.R.layout.debug_mainpage_fragment;
    }

    /**
     * The order matters: setUserRecycler creates userList and setSearchRecycler creates
     * searchResList, and excuteSearch needs both before any search or tab click can run.
     */
    @Override
    protected void initView() {
        setSwipeRefresh();
        setTabRecycler();
        setUserRecycler();
        setSearchRecycler();
        setSearch();
    }

    private void setSwipeRefresh() {
        int color = Color.rgb(0, 192, 255);
        swipeRefresh.setColorSchemeColors(color);
        // Pull-to-refresh reloads from the first page; both callbacks of getMainList turn the
        // spinner off again.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMainList();
            }
        });
    }

    private void setSearchRecycler() {
        searchResList = new ArrayList<>();
        searchResAdapter = new DebugMainSearchAdapter(getActivity(), searchResList);
        searchRecycler.setAdapter(searchResAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchRecycler.setLayoutManager(layoutManager);
        // Positions index searchResList, the list this adapter displays, so each row maps directly
        // to its user.
        searchResAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserlistInfo info = searchResList.get(position);
                navToMiChatActivity(info.userid);
            }
        });
    }

    private void setSearch() {
        searchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only after a search runs; for other actions or rejected input the
                // event is left unconsumed.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchKeyword.getText().toString();

                    // Empty input and input without a # are rejected with a toast; anything
                    // containing at least one # is searched.
                    if (TextUtils.isEmpty(keyword)) {
                        showShortToast("输入不能为空");
                    } else if (!keyword.contains("#")) {
                        showShortToast("请按照#标签格式输入");
                    } else {
                        excuteSearch(keyword);
                        handled = true;
                    }
                }
                return handled;
            }
        });
    }

    private void excuteSearch(String keyword) {
        // Removes every #, so "#sport" searches "sport". A lone "#" becomes empty, and since every
        // string contains the empty string, every user with at least one tab then matches.
        keyword = keyword.replace("#", "");
        searchResList.clear();
        for (UserlistInfo ul : userList) {
            for (String tab : ul.tabs) {
                // Substring match against each tab. The break stops after the first hit, so a user
                // is added at most once.
                if (tab.contains(keyword)) {
                    searchResList.add(ul);
                    break;
                }
            }
        }
        searchResAdapter.replaceData(searchResList);

        // With hits, the cover and the result list are shown over the page; with none, both are
        // hidden and a toast says so.
        if (searchResList.size() > 0) {
            cover.setVisibility(View.VISIBLE);
            searchRecycler.setVisibility(View.VISIBLE);
        } else {
            cover.setVisibility(View.GONE);
            searchRecycler.setVisibility(View.GONE);
            showShortToast("没有搜索结果哦");
        }
    }

    /**
     * Dismisses the result overlay and the soft keyboard. The view binding calls this when the
     * cover is clicked.
     */
    @OnClick(R.id.cover)
    public void cover() {
        cover.setVisibility(View.GONE);
        searchRecycler.setVisibility(View.GONE);
        SoftInputUtil.hideSoftInput(getActivity(), searchKeyword);
    }

    private void setTabRecycler() {
        // Horizontal strip built from tabList, so it shows whatever setTabs put there before
        // initView.
        tabRecyclerAdapter = new DebugTabRecyclerAdapter(tabList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecycler.setLayoutManager(layoutManager);
        tabRecycler.setAdapter(tabRecyclerAdapter);
        tabRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Writes the #-prefixed name into the search box to match the typed format, but
                // searches the bare name directly, skipping the editor's validation.
                searchKeyword.setText("#" + tabList.get(position));
                excuteSearch(tabList.get(position));
            }
        });
    }

    private void setUserRecycler() {
        userList = new ArrayList<>();
        userRecyclerAdapter = new DebugUserRecyclerAdapter(getActivity(), userList);
        userRecycler.setAdapter(userRecyclerAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        userRecycler.setLayoutManager(layoutManager);
        userRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                navToMiChatActivity(userList.get(position).userid);
            }
        });
        // Fires when the user scrolls to the end of userRecycler. The page is raised first so that
        // loadMoreMainList requests the next page.
        userRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                manListPage += 1;
                loadMoreMainList();
            }
        }, userRecycler);
    }


    /**
     * Builds the request with only the user id, asks for that user's unread-top state with no
     * callback, then opens the chat screen from the current activity.
     */
    private void navToMiChatActivity(String userId) {
        OtherUserInfoReqParam infoReqparam = new OtherUserInfoReqParam();
        infoReqparam.userid = userId;
        GetUnReadListTopUtils.getInstance().getUnReadTop(infoReqparam.userid, null);
        ChatIntentManager.navToMiChatActivity(getActivity(), infoReqparam);
    }


    @Override
    protected void initData() {
        // Shows the refresh spinner before the first load; getMainList's callbacks hide it again.
        swipeRefresh.setRefreshing(true);
        getMainList();
    }

    /**
     * Synchronized on the fragment, like loadMoreMainList, so the two never fill the shared
     * request object at the same time.
     */
    private synchronized void getMainList() {
        // A refresh replaces the list, so it starts again from the first page
        manListPage = 1;
        // lasttime stays 0 and tab stays "recomm" in both list requests; the location comes from
        // static fields of HomeActivity2.
        userlistReqParam.lasttime = 0L;
        userlistReqParam.tab = "recomm";
        userlistReqParam.page = manListPage;
        userlistReqParam.latitude = HomeActivity2.STR_LATITUDE;
        userlistReqParam.longitude = HomeActivity2.STR_LONGITUDE;

        homeService.getUserList(userlistReqParam, new ReqCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam data) {
                // userList is cleared before the response is checked, so an empty first page
                // leaves no users to search and only a toast is shown.
                userList.clear();
                swipeRefresh.setRefreshing(false);
                if (data.dataList != null && data.dataList.size() > 0) {
                    userList.addAll(data.dataList);
                    // Only the newly fetched users get tabs; on a refresh that is the whole list.
                    generateTabs(data.dataList);
                    userRecyclerAdapter.replaceData(userList);
                } else {
                    ToastExUtils.showToast("暂时还没有数据哦", 2000);
                }
            }

            @Override
            public void onFail(int error, String message) {
                // On failure the spinner stops, the message is logged, and the current list stays
                // as it was.
                swipeRefresh.setRefreshing(false);
                Log.e(TAG, "" + message);
            }
        });
    }

    // Assigns each user a pseudo-random set of tabs derived from the nickname hash
    private void generateTabs(List<UserlistInfo> listinfo) {
        // HomeActivity.TABS must be non-empty, since its length is used as a modulus, and each
        // nickname must be non-null.
        String[] tabNames = HomeActivity.TABS;
        for (UserlistInfo info : listinfo) {
            int hashcode = Math.abs(info.nickname.hashCode());
            // Example with 5 tab names and a hash of 7: tabSum is 7 % 5 + 1 = 3, startValue is 7 %
            // 23 = 7, and gap is 7 % 43 = 7.
            int tabSum = hashcode % tabNames.length + 1;
            int startValue = hashcode % 23;
            int gap = hashcode % 43;
            List<String> tabs = new ArrayList<>(tabSum);
            info.tabs = tabs;
            Set<String> set = new HashSet<>();
            // startValue grows by i * gap each round, so in the example it runs 7, 14, 28 and
            // picks positions 2, 4 and 3. A repeated position collapses in the set, so a user can
            // end up with fewer than tabSum tabs.
            for (int i = 0; i < tabSum; i++) {
                startValue += i * gap;
                int pos = startValue % (tabNames.length);
                set.add(tabNames[pos]);
            }
            // Tabs are copied in the set's iteration order, not in the order their positions were
            // picked.
            for (String s : set) {
                tabs.add(s);
            }
        }
    }

    /**
     * Requests page manListPage, already advanced by the load-more listener, and appends the
     * results to userList.
     */
    private synchronized void loadMoreMainList() {
        userlistReqParam.lasttime = 0L;
        userlistReqParam.tab = "recomm";
        userlistReqParam.page = manListPage;
        userlistReqParam.latitude = HomeActivity2.STR_LATITUDE;
        userlistReqParam.longitude = HomeActivity2.STR_LONGITUDE;

        homeService.getUserList(userlistReqParam, new ReqCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam data) {
                if (data.dataList != null && data.dataList.size() > 0) {
                    userList.addAll(data.dataList);
                    generateTabs(data.dataList);
                    userRecyclerAdapter.replaceData(userList);
                    // loadMoreComplete lets the adapter ask for the next page; an empty page calls
                    // loadMoreEnd instead, marking the list as finished.
                    userRecyclerAdapter.loadMoreComplete();
                } else {
                    userRecyclerAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onFail(int error, String message) {
                swipeRefresh.setRefreshing(false);
                Log.e(TAG, "" + message);
                // Restores the page number so the retry asks for the same page again.
                manListPage -= 1;
                userRecyclerAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Creates the fragment with no arguments; call setTabs on it before its views are built.
     */
    public static DebugMainPageFragment newInstance() {
        DebugMainPageFragment fragment = new DebugMainPageFragment();
        return fragment;
    }

}
