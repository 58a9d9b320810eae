/*
 * Shows a paged two-column list of users for one tab, with an ad web page above it. newInstance
 * stores the tab's settings as a parcelable argument. initView reads that argument to size and
 * load the ad and to set the request's tab, then builds the adapter, the empty and error views,
 * and scroll-triggered paging. onRefresh resets the shared request to page 1 and replaces the
 * list, while onLoadMore advances the same request's page and appends. isLoadingMore keeps paging
 * requests one at a time and stops them after an empty page until the next refresh.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.base.PaseJsonData;
import com.brilelio.meichat.common.base.WebVIewSetting;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.home.entity.UserlistInfo;
import com.brilelio.meichat.home.params.UserlistReqParam;
import com.brilelio.meichat.home.service.HomeService;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.personal.model.SysParamBean;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.rom.GlideLoadUtil;
import com.mm.framework.base.BaseFragment;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.widget.RoundButton;

import java.util.HashMap;
import java.util.Map;

public class OnlineFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument key under which newInstance stores the tab settings.
     */
    public static final String BUNDLE_TITLE = "title";
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    Unbinder unbinder;
    private HomeService homeService = new HomeService();
    /**
     * Shared by refresh and load-more; its page and lasttime fields carry the paging position
     * between calls.
     */
    private UserlistReqParam userlistReqParam = new UserlistReqParam();
    /**
     * Replaced in initView by the argument, which may be null.
     */
    private SysParamBean.NearlistBean nearlistBean = new SysParamBean.NearlistBean();

    @BindView(R.id.wv_ad)
    WebView wvAd;

    RecyclerArrayAdapter<UserlistInfo> adapter;

    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    View errorView;
    RoundButton rbReLoad;
    /**
     * Ad page address from the tab settings; it is loaded again after each successful refresh.
     */
    private String adurl;
    private WebVIewSetting webVIewSetting;
    /** A load-more is running, or the last one found no more users; a refresh clears it. */
    private boolean isLoadingMore;

    public static OnlineFragment newInstance(SysParamBean.NearlistBean nearlistBean) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, nearlistBean);
        OnlineFragment fragment = new OnlineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_online;
    }

    @Override
    protected void initView() {

        // When the argument is absent, the ad is neither sized nor loaded here and the request
        // keeps its default tab.
        nearlistBean = getArguments().getParcelable(BUNDLE_TITLE);
        if (nearlistBean != null) {
            // The ad height is the tab setting in dp, so "120" gives a 120 dp tall view;
            // Integer.valueOf throws for a non-numeric value.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(getActivity(), Integer.valueOf(nearlistBean.adheight)));
            wvAd.setLayoutParams(linearParams);
            adurl = nearlistBean.mainadurl;
            setWebViewInfo(adurl);
            userlistReqParam.tab = nearlistBean.key;
        }

        adapter = new RecyclerArrayAdapter<UserlistInfo>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<UserlistInfo>(parent, R.layout.item_online_info) {
                    @Override
                    public void setData(UserlistInfo data) {
                        ((TextView) $(R.id.item_home_name)).setText(data.nickname);
                        ((TextView) $(R.id.item_home_age)).setText(data.age);
                        GlideLoadUtil.getInstance().glideLoadHead(getActivity(), data.smallheadpho, $(R.id.item_home_head));
                    }
                };
            }
        };
        // Registers this fragment as the adapter's load-more listener, so onLoadMore can be
        // reached from the adapter as well as from the scroll listener below.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        // Showing or tapping the error footer resumes paging, which lets the adapter ask for more
        // again.
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });

        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_tip);
        ivEmpty.setImageResource(R.mipmap.rectcleview_homeenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_tip_first);
        tvEmpty.setText("No one is here, pull down to refresh.");

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The retry button on the full-screen error view starts a fresh refresh from page 1.
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnlineFragment.this.onRefresh();
            }
        });
        recyclerView.setAdapterWithProgress(adapter);
        // The GridLayoutManager set below replaces this staggered one. Because it extends
        // LinearLayoutManager, the cast in the scroll listener holds.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(2));
        recyclerView.setLayoutManager(gridLayoutManager);
        SpaceDecoration itemDecoration = new SpaceDecoration(DimenUtil.dp2px(getActivity(), 5));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(true);
        recyclerView.addItemDecoration(itemDecoration);
        // Pull-to-refresh goes through initData, which calls onRefresh.
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads more when the last visible position is within two of the end while
                // scrolling down; with 20 items, position 18 or 19 triggers it. The isLoadingMore
                // check drops repeated triggers during one request.
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // dy>0 表示向下滑动
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    onLoadMore();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        wvAd.onResume();
        // resumeTimers and pauseTimers act on all WebViews in the process, not only this one.
        wvAd.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        wvAd.onPause();
        wvAd.pauseTimers();
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {

        ((UserlistReqParam) userlistReqParam).lasttime = 0;
        // Resetting lasttime and page starts paging over, and clearing the flag lets load-more run
        // again after an earlier empty page.
        userlistReqParam.page = 1;
        isLoadingMore = false;
        recyclerView.showProgress();
        homeService.getUserList(((UserlistReqParam) userlistReqParam), new ReqCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam data) {
                // The response can arrive after the view is destroyed; a null bound field means
                // the views are gone, so nothing is touched.
                if (recyclerView == null) {
                    return;
                }
                recyclerView.showRecycler();
                // Old rows are cleared before adding, so a refresh replaces the list instead of
                // appending.
                adapter.clear();

                // An empty or missing list shows the empty view; otherwise the rows are added and
                // the ad page is loaded again.
                if (data.dataList == null || data.dataList.size() == 0) {
                    recyclerView.showEmpty();
                } else {
                    adapter.addAll(data.dataList);
                    setWebViewInfo(adurl);
                }
            }

            @Override
            public void onFail(int error, String message) {
                if (recyclerView == null) {
                    return;
                }
                // Shows the full-screen error view, whose retry button calls onRefresh.
                recyclerView.showError();
            }
        });
    }

    /**
     * Loads the ad page with the signed-in user's id and password as request headers, and keeps
     * every link it follows inside this view.
     */
    public void setWebViewInfo(String adurl) {

        final Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
        extraHeaders.put("X-API-USERID", UserSession.getUserid());
        wvAd.getSettings().setJavaScriptEnabled(true);
        wvAd.loadUrl(adurl, extraHeaders);
        wvAd.setVisibility(View.VISIBLE);
        wvAd.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean b = false;
                // http and https links load in the same view with the same headers, and any other
                // scheme goes to PaseJsonData.parseWebViewTag. Both branches return true, so the
                // WebView never navigates on its own.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (wvAd != null) {
                        wvAd.loadUrl(url, extraHeaders);
                    }
                    b = true;
                } else {
                    PaseJsonData.parseWebViewTag(url, getContext());
                    b = true;
                }
                return b;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Any reported load error hides the ad area; this overload is only invoked on API
                // 23 and later.
                wvAd.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }
        });
    }

    @Override
    public void onLoadMore() {
        Log.i("EasyRecyclerView", "onLoadMore");
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        // The page is advanced before the request, so the first load-more after a refresh asks for
        // page 2.
        userlistReqParam.page++;
        homeService.getUserList(((UserlistReqParam) userlistReqParam), new ReqCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam data) {
                // An empty page switches the footer to no-more and stops paging. isLoadingMore
                // stays true, so later scrolls make no request until onRefresh clears it.
                if (data.dataList == null || data.dataList.size() == 0) {
                    adapter.setNoMore(R.layout.view_nomore);
                    adapter.stopMore();
                } else {
                    adapter.addAll(data.dataList);
                    isLoadingMore = false;
                }
            }

            @Override
            public void onFail(int error, String message) {
                isLoadingMore = false;
                // Undoes the increment so the retry asks for the same page: a failed page 3
                // returns page to 2, and the next attempt requests 3 again.
                userlistReqParam.page--;
                adapter.setError(R.layout.view_error);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // BindView fields are filled here, after the base class inflates the view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed before unbind, while the wvAd field still refers to it.
        wvAd.destroy();
        unbinder.unbind();
    }
}
