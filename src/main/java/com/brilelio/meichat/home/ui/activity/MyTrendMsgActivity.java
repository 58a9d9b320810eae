/*
 * Shows the current user's trend messages in a paged list loaded through
 * HomeService.getMyTrendsMsgList, with page numbers sent as strings. initData fetches page mIndex,
 * replaces the adapter contents and toggles the empty view, while onLoadMore, driven by the
 * adapter's load-more footer, fetches the next page, appends it to allListInfos and refills the
 * adapter from that list. A RefreshSystemSettingEvent from EventBus resets the page to 0 and
 * reloads. Tapping an item with a userid opens that user's profile, and TrendMsgInfoViewHolder
 * renders each row.
 */
package com.brilelio.meichat.home.ui.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.common.base.MichatBaseActivity;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.home.HomeIntentManager;
import com.brilelio.meichat.home.entity.TrendMsgInfo;
import com.brilelio.meichat.home.params.UserTrendsReqParam;
import com.brilelio.meichat.home.service.HomeService;
import com.brilelio.meichat.personal.event.RefreshSystemSettingEvent;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.utils.DimenUtil;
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

public class MyTrendMsgActivity extends MichatBaseActivity
        implements RecyclerArrayAdapter.OnLoadMoreListener, RecyclerArrayAdapter.OnNoMoreListener {
    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;
    @BindView(R.id.ll_none)
    LinearLayout llNone;

    private RecyclerArrayAdapter<TrendMsgInfo> trendAdapter;
    private HomeService homeService = new HomeService();

    /**
     * Every item loaded since the last initData, in page order; load-more rebuilds the adapter
     * from this list.
     */
    private List<TrendMsgInfo> allListInfos = new ArrayList<>();

    @Override
    protected String getBarTitle() {
        return getResourceString(R.string.my_trend_msg);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mytrend_msg;
    }

    @Override
    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    protected void initView() {
        setImmersive(getResources().getColor(R.color.title_bg), true);
        titleBar.setCenterText(getBarTitle(), R.color.TextColorPrimary, false);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.title_bg);
        titleBar.setTitleBarCall(this);

        // Anonymous adapter whose only job is creating a TrendMsgInfoViewHolder for every view
        // type.
        trendAdapter = new RecyclerArrayAdapter<TrendMsgInfo>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new TrendMsgInfoViewHolder(parent);
            }
        };
        // Adds the view_more footer and registers this activity as the load-more listener, so the
        // adapter calls onLoadMore for further pages.
        trendAdapter.setMore(R.layout.view_more, this);
        trendAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Items without a userid do nothing; any exception while reading the item or
                // navigating is printed and dropped.
                try {
                    TrendMsgInfo nomalConversation = trendAdapter.getItem(position);
                    if (nomalConversation.userid != null) {
                        HomeIntentManager.navToOtherUserInfoActivity(MyTrendMsgActivity.this, nomalConversation.userid);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


        // setNestedScrollingEnabled exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21)
            easyrectclerview.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        easyrectclerview.setLayoutManager(layoutManager);
        // 设置ItemDecoration
        final DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#f1f1f1"),
                DimenUtil.dp2px(this, 0.5f),
                DimenUtil.dp2px(this, 12),
                DimenUtil.dp2px(this, 12));
        itemDecoration.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(itemDecoration);

        easyrectclerview.setAdapter(trendAdapter);
    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }

    /**
     * Page last requested: initData uses it as is (0 at start and after a refresh event),
     * onLoadMore increments it first, and a failed load decrements it so the same page is asked
     * again; after page 0 a load asks for "1", and if that fails the next try asks for "1" again.
     */
    private int mIndex = 0;
    private boolean bFirstRun = true;
    private boolean isLoadingMore = false;

    @Override
    public void onLoadMore() {

        mIndex++;
        homeService.getMyTrendsMsgList(String.valueOf(mIndex), new ReqCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam data) {
                // A non-empty page is appended to allListInfos, and the adapter is cleared and
                // given the whole list so rows stay in page order; with 10 rows shown and 10 new
                // ones, the adapter ends with 20.
                if (data.trendMsgDataList != null && data.trendMsgDataList.size() != 0) {

                    if (MyTrendMsgActivity.this.trendAdapter != null) {
                        MyTrendMsgActivity.this.trendAdapter.clear();
                    }
                    MyTrendMsgActivity.this.allListInfos.addAll(data.trendMsgDataList);
                    MyTrendMsgActivity.this.trendAdapter.addAll(MyTrendMsgActivity.this.allListInfos);
                    MyTrendMsgActivity.this.trendAdapter.notifyDataSetChanged();
                } else {
                    // A null or empty page stops further loading.
                    MyTrendMsgActivity.this.trendAdapter.stopMore();

                }
                ProgressDialogUtils.closeProgressDialog();
                isLoadingMore = false;
            }

            @Override
            public void onFail(int code, String errorMsg) {
                mIndex--;
                // On failure the index is rolled back and load-more is paused rather than stopped.
                MyTrendMsgActivity.this.trendAdapter.pauseMore();
                isLoadingMore = false;
            }
        });
    }

    @Override
    public void left_1_click(boolean nologin) {
        super.left_1_click(nologin);
    }

    @Override
    protected void getIntentData() {
        try {
            String parcelableExtra = (String) (Object) getIntent().getParcelableExtra("personal_info");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // Loads page mIndex behind a progress dialog, which is closed on both success and failure.
        ProgressDialogUtils.showProgressDialog2(this, MiChatApplication.getContext().getResources().getString(R.string.loading));
        homeService.getMyTrendsMsgList(String.valueOf(mIndex), new ReqCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam data) {

                if (MyTrendMsgActivity.this.trendAdapter != null) {
                    MyTrendMsgActivity.this.trendAdapter.clear();
                }


                // Clearing allListInfos restarts accumulation, so a later load-more appends to
                // this page only.
                MyTrendMsgActivity.this.allListInfos.clear();
                // No rows shows llNone; otherwise the page fills both allListInfos and the adapter
                // and llNone is hidden.
                if (data.trendMsgDataList == null || data.trendMsgDataList.size() == 0) {
                    MyTrendMsgActivity.this.llNone.setVisibility(View.VISIBLE);
                } else {
                    MyTrendMsgActivity.this.allListInfos.addAll(data.trendMsgDataList);
                    MyTrendMsgActivity.this.trendAdapter.addAll(data.trendMsgDataList);
                    MyTrendMsgActivity.this.trendAdapter.notifyDataSetChanged();
                    MyTrendMsgActivity.this.llNone.setVisibility(View.GONE);
                }
                ProgressDialogUtils.closeProgressDialog();
            }

            @Override
            public void onFail(int code, String errorMsg) {
                // On failure the rows already shown stay as they were.
                ProgressDialogUtils.closeProgressDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    UserService service = new UserService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before registering with EventBus, and onDestroy unregisters so events
        // stop reaching this instance after it is destroyed.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //监听取值
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshSystemSettingEvent refreshSystemSettingEvent) {
        // 页面已关闭或销毁时不再刷新
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // Any RefreshSystemSettingEvent reloads the first page through initData.
        if (refreshSystemSettingEvent != null) {
            // Resetting mIndex also makes the next load-more ask for page 1 again.
            mIndex = 0;
            initData();
        }
    }

    /**
     * Row view holder for item_trend_msg; the $ lookups are field initializers, so they run after
     * the superclass constructor has been called with that layout.
     */
    class TrendMsgInfoViewHolder extends BaseViewHolder<TrendMsgInfo> {
        private ImageView riv_userheader = $(R.id.riv_userheader);
        private ImageView riv_my_img = $(R.id.riv_my_img);
        private TextView tv_username = $(R.id.tv_username);
        private TextView tv_datetime = $(R.id.tv_datetime);
        private TextView tv_my_msg = $(R.id.tv_my_msg);
        private View item_session_trend_detail = $(R.id.item_session_trend_detail);

        /**
         * Glide targets are read through these weak references, which point at the same image
         * views the holder also keeps in fields.
         */
        private WeakReference<ImageView> rivUserheaderWeakReference = new WeakReference<>(riv_userheader);
        private WeakReference<ImageView> rivUserheaderWeakReferenceImg = new WeakReference<>(riv_my_img);

        public TrendMsgInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_trend_msg);
        }

        @Override
        public void setData(final TrendMsgInfo trendMsgInfo) {
            // An empty or null nickname falls back to showing the userid.
            if (TextUtils.isEmpty(trendMsgInfo.nickname)) {
                tv_username.setText(trendMsgInfo.userid);
            } else {
                tv_username.setText(trendMsgInfo.nickname);
            }

            if (trendMsgInfo.headpho != null) {
                GlideLoadUtil.getInstance().glideLoadHead(getContext(), trendMsgInfo.headpho, rivUserheaderWeakReference.get());
            }
            // A null lastmodify shows a fixed fallback text instead.
            if (trendMsgInfo.lastmodify != null) {
                tv_datetime.setText(trendMsgInfo.lastmodify);
            } else {
                tv_datetime.setText("Lastest");
            }

            item_session_trend_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // An image URL takes precedence and hides the text; otherwise the text shows if
            // non-empty, and with neither both views are hidden.
            if (!TextUtils.isEmpty(trendMsgInfo.image_url)) {
                riv_my_img.setVisibility(View.VISIBLE);
                tv_my_msg.setVisibility(View.GONE);
                GlideLoadUtil.getInstance().glideLoadHead(getContext(), trendMsgInfo.image_url, rivUserheaderWeakReferenceImg.get());
            } else {
                if (!TextUtils.isEmpty(trendMsgInfo.content)) {
                    tv_my_msg.setVisibility(View.VISIBLE);
                    tv_my_msg.setText(trendMsgInfo.content);
                    riv_my_img.setVisibility(View.GONE);
                } else {
                    tv_my_msg.setVisibility(View.GONE);
                    riv_my_img.setVisibility(View.GONE);
                }
            }


        }
    }
}
