/*
 * Shows a user's medals on a screen with a collapsing header, and lets the viewer light a medal by
 * sending the gifts it needs. initView sets up the translucent status bar, a three-column grid and
 * the scroll listeners. initData reads the user id from the intent and calls getData, and setData
 * turns the response into the shared list of title, divider and medal rows that the adapter draws.
 * Tapping a medal opens a dialog, and from there sendGift chains up to four gift requests through
 * getObservableEquipment; successful requests reload the data through getData. The title text
 * switches between the page title and the name of the section in view, driven by the app bar
 * offset and by list scrolling.
 */
package com.brilelio.meichat.home.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.entity.GiftsListsInfo;
import com.brilelio.meichat.chat.service.QuickSendServer;
import com.brilelio.meichat.common.base.MichatBaseActivity;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.home.adapter.MedalInfoAdapter;
import com.brilelio.meichat.home.entity.MedalInfoBean;
import com.brilelio.meichat.home.entity.MedalInfoMultiBean;
import com.brilelio.meichat.home.entity.SendGiftBean;
import com.brilelio.meichat.home.service.GiftsService;
import com.brilelio.meichat.home.ui.fragment.ChooseGiftCountDialog;
import com.brilelio.meichat.home.ui.fragment.MedalInfoBoySeeGirlDialog;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.LifeCycleUtil;
import com.brilelio.meichat.utils.ProgressDialogUtils;
import com.brilelio.meichat.utils.SendGiftUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.brilelio.meichat.utils.dialog.DialogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MedalInfoActivity extends MichatBaseActivity{

    private UserService service = UserService.getInstance();
    /**
     * Flattened rows shared with the adapter. setData refills this same instance in place, so the
     * adapter's reference stays valid.
     */
    private List<MedalInfoMultiBean> list;
    private MedalInfoAdapter adapter;

    @BindView(R.id.title_layout) View title_layout;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.title_view) View titleView;
    @BindView(R.id.statusbar_view) View statusView;
    @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;
    @BindView(R.id.title_tv) TextView title_tv;
    @BindView(R.id.tv_cup_num) TextView cupNumTv;

    /**
     * Page title from the last getData response. The app bar listener shows it again while the
     * header is mostly expanded.
     */
    private String title = "";
    private String userId;
    /**
     * True while the app bar offset ratio is under 1.8. setTitle swaps in section names only when
     * this is false.
     */
    private boolean isShowTitle;
    private MedalInfoBoySeeGirlDialog medalInfoBoySeeGirlDialog;

    /**
     * Set by the first failed gift request of a sendGift run, so later failures in the same run
     * show no further message and trigger no further reload. sendGift resets it.
     */
    private boolean isShow = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_medal_info;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Lays the content under the status bar with dark status icons. From Lollipop on, the
            // bar itself is made transparent.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Pushes the title row down by the status bar height and gives statusView that height, so
        // both sit beneath the transparent bar.
        int statusBarHeight = DimenUtil.getStatusBarHeight(this);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)title_layout.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        title_layout.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = statusView.getLayoutParams();
        layoutParams1.height = statusBarHeight;
        statusView.setLayoutParams(layoutParams1);

        list = new ArrayList<>();
        // The adapter holds this list instance, so setData's clear and add calls followed by
        // notifyDataSetChanged are enough to refresh it.
        adapter = new MedalInfoAdapter(list);
        recyclerView.setAdapter(adapter);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Title rows (type 1) and divider rows (type 2) span all three columns. Medal rows (type
        // 3) take one cell each, giving three medals per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == 1 || adapter.getItemViewType(position) == 2 ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                // Spacing depends on row type: 12dp above titles, 22dp on each side plus 30dp
                // above dividers, and 20dp above medals. Any other type gets none.
                switch (adapter.getItemViewType(childAdapterPosition)){
                    case 1: //上边距
                        outRect.top = DimenUtil.dp2px(MiChatApplication.getContext(), 12);
                        break;
                    case 2: //左右大边距,上边距
                        outRect.left = DimenUtil.dp2px(MiChatApplication.getContext(), 22);
                        outRect.right = DimenUtil.dp2px(MiChatApplication.getContext(), 22);
                        outRect.top = DimenUtil.dp2px(MiChatApplication.getContext(), 30);
                        break;
                    case 3: //上边距
                        outRect.top = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
                        break;
                }

                // Only the final row gets an extra 50dp below it.
                if (adapter.getItemCount()-1 == childAdapterPosition) {
                    outRect.bottom = DimenUtil.dp2px(MiChatApplication.getContext(), 50);
                }
            }
        });
        //监听appBarLayout偏移量来设置statusUI以及titleUI的透明度变化
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // verticalOffset is 0 when the bar is fully expanded and negative as it collapses, so
            // temp becomes twice the collapsed fraction of the bar's height. For example, a height
            // of 600 and an offset of -150 give -0.25, which becomes 0.5.
            float temp = (float)verticalOffset / appBarLayout.getHeight();
            if(temp < 0) {
                temp = temp * -2;
            }
            if (temp > 0.2f){//等于0 的时候 透明度会变显示出来 所以 大于0.2才有效果
                statusView.setAlpha(temp);
                titleView.setAlpha(temp);
            }else {
                titleView.setAlpha(0);
                statusView.setAlpha(0);
            }
            // At 1.8 or more (offset -540 with height 600) the header counts as collapsed, and
            // setTitle shows the section in view; below that the page title is shown.
            isShowTitle = temp < 1.8f;
            if (isShowTitle){
                title_tv.setText(title);
            }else {
                setTitle();
            }
        });
        //通过监听recyclerView的滚动动态设置隐藏和展开的标题
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll re-evaluates the section title. setTitle does nothing while
                // isShowTitle is true.
                setTitle();
            }
        });

        adapter.setOnClickListener(bean -> {
            lightHonors(bean);
        });
    }

    /**
     * Shows the section name of the row two places after the first visible one, and falls back to
     * the first visible row when that would run past the end. For example, with row 5 first
     * visible in a 10-row list, row 7's itemTitle is shown. Every row carries its section's name.
     * Nothing changes when the position is -1 or the header is not collapsed.
     */
    private void setTitle() {
        GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition < list.size() && !isShowTitle) {
            if (firstVisibleItemPosition + 2 < list.size()) {
                title_tv.setText(list.get(firstVisibleItemPosition + 2).itemTitle);
            } else {
                title_tv.setText(list.get(firstVisibleItemPosition).itemTitle);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Relies on the adapter created in initView. The id is also used by the medal request, the
        // dialog and the gift requests.
        userId = getIntent().getStringExtra("userId");
        adapter.userId = userId;
        ProgressDialogUtils.showProgressDialog2(this, getResourceString(R.string.loading));
        getData();
    }

    /**
     * Loads the medal data for userId. Both callbacks return early if the activity is finishing;
     * otherwise they close the progress dialog. On success it sets the page title ("我的勋章" for the
     * signed-in user, otherwise the nickname plus "的勋章"), the count line and the rows. On failure
     * it shows the server message. It also runs again after gifts are sent, to refresh the screen.
     */
    private void getData() {
        //获取勋章信息
        service.getMedals(userId, new ReqCallback<MedalInfoBean>() {
            @Override
            public void onSuccess(MedalInfoBean data) {
                if (LifeCycleUtil.isFinishing(MedalInfoActivity.this)) {
                    return;
                }
                ProgressDialogUtils.closeProgressDialog();
                MedalInfoBean.DataBean.UserInfoBean user_info = data.getData().getUser_info();
                if (AppConstants.SELF_ID.equals(user_info.getUser_id())){
                    title = "我的勋章";
                }else {
                    title = user_info.getNickname() + "的勋章";
                }
                title_tv.setText(title);
                String have_total_num = "已获得：" + user_info.getHave_total_num() + "枚勋章";
                cupNumTv.setText(have_total_num);
                setData(data.getData().getMedal());
            }
            @Override
            public void onFail(int error, String message) {
                if (LifeCycleUtil.isFinishing(MedalInfoActivity.this)) {
                    return;
                }
                ProgressDialogUtils.closeProgressDialog();
                ToastUtil.showShortToastCenter(message);
            }
        });

    }

    /**
     * Flattens sections into rows: each section adds a title row with its counts, then one medal
     * row per item, and every section after the first is preceded by a divider row. For example,
     * section A with 2 medals and section B with 1 give title A, medal, medal, divider B, title B,
     * medal. A null or empty response leaves the current rows untouched.
     */
    private void setData(List<MedalInfoBean.DataBean.MedalBean> medal) {
        if (null == medal || medal.size() == 0) return;
        list.clear();
        for (MedalInfoBean.DataBean.MedalBean medalBean : medal) {
            String name = medalBean.getName();
            if (list.size() > 0){
                //添加分割线;
                MedalInfoMultiBean lineBean = new MedalInfoMultiBean(2);
                lineBean.itemTitle = name;
                list.add(lineBean);
            }
            //添加标题;
            MedalInfoMultiBean medalInfoMultiBean = new MedalInfoMultiBean(1);
            medalInfoMultiBean.itemTitle = name;
            medalInfoMultiBean.have_total = medalBean.getHave_total();
            medalInfoMultiBean.medal_total = medalBean.getMedal_total();
            medalInfoMultiBean.isRepeat = medalBean.getRepeat();
            list.add(medalInfoMultiBean);
            //添加内容;
            List<MedalInfoBean.DataBean.MedalBean.ListBean> medalBeanList = medalBean.getList();
            for (MedalInfoBean.DataBean.MedalBean.ListBean listBean : medalBeanList) {
                MedalInfoMultiBean medalInfoMultiBean1 = new MedalInfoMultiBean(3);
                medalInfoMultiBean1.medalBean = listBean;
                medalInfoMultiBean1.itemTitle = name;
                list.add(medalInfoMultiBean1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.back_iv)
    public void OnBack(){
        onBackPressed();
    }


    /**
     * 点亮勋章
     * @param bean
     */
    private void lightHonors(MedalInfoBean.DataBean.MedalBean.ListBean bean) {
        // Keeps the dialog in medalInfoBoySeeGirlDialog so the gift callbacks can dismiss it. Its
        // button opens the recommendation screen when the viewed user is the signed-in one, and
        // otherwise sends the medal's gifts.
        medalInfoBoySeeGirlDialog = DialogUtil.showLightHonorsNewDialog(getSupportFragmentManager(), userId, bean, new MedalInfoBoySeeGirlDialog.OnClickListener() {

            @Override
            public void onClick() {
                if (UserSession.getUserid().equals(userId)){
                    //去推荐用户页面
                    HonorsRecommendActivity.Companion.start(MedalInfoActivity.this);
                }else {
                    sendGift(bean);
                }
            }
            @Override
            public void adapterItemClick(MedalInfoBoySeeGirlDialog.GiftViewHolder adapter,  int position) {

                GiftsListsInfo.GiftBean mGift_mode = new GiftsListsInfo.GiftBean();

                MedalInfoBean.DataBean.MedalBean.ListBean.GiftBean giftBean = adapter.getItem(position);
                if (giftBean != null) {
                    mGift_mode.id = giftBean.getId();
                    mGift_mode.name = giftBean.getName();
                    mGift_mode.price = giftBean.getPrice();
                    mGift_mode.defaultnum = giftBean.getNumber();
                    mGift_mode.url = giftBean.getImg_url_to_yes();

                    // A single tapped gift is copied into a GiftsListsInfo.GiftBean, with the
                    // medal's required number as the preset count, and the count picker opens for
                    // it.
                    ChooseGiftCountDialog giftCountDialog = new ChooseGiftCountDialog(MedalInfoActivity.this, MedalInfoActivity.this, mGift_mode, userId, "", 0);//需要userid
                    giftCountDialog.show(getSupportFragmentManager());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 依次发送勋章所需的礼物
     * @param listBean
     */
    private void sendGift(MedalInfoBean.DataBean.MedalBean.ListBean listBean) {
        isShow = false;
        ProgressDialogUtils.showProgressDialog2(MedalInfoActivity.this, "施加魔法点亮中...");
        // Sends the gift at index 3, then 2, 1 and 0, and each request starts only after the
        // previous one emits. Indices past the gift list, and gifts that are already lit, emit at
        // once without a request. After the last step emits, getData reloads on the main thread;
        // an error only closes the progress dialog.
        getObservableEquipment(3, listBean).observeOn(Schedulers.io())
                .doOnNext(s -> {
                })
                .observeOn(Schedulers.io())
                .flatMap(s -> getObservableEquipment(2, listBean))
                .doOnNext(s -> ProgressDialogUtils.closeProgressDialog())
                .observeOn(Schedulers.io())
                .flatMap(s -> getObservableEquipment(1, listBean))
                .doOnNext(s -> ProgressDialogUtils.closeProgressDialog())
                .observeOn(Schedulers.io())
                .flatMap(s -> getObservableEquipment(0, listBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(equipmentInfo -> getData(), throwable -> ProgressDialogUtils.closeProgressDialog());
    }

    /**
     * Wraps one gift step as an Observable that emits a single empty string once the step is over,
     * which lets sendGift start the next step.
     */
    private Observable<String> getObservableEquipment(int photoNum, MedalInfoBean.DataBean.MedalBean.ListBean listBean) {
        return Observable.create(emitter -> {
            // An index beyond the medal's gift list counts as done.
            if (photoNum >= listBean.getGift().size()) {
                emitter.onNext("");
            } else {
                MedalInfoBean.DataBean.MedalBean.ListBean.GiftBean giftBean = listBean.getGift().get(photoNum);
                if (1 == giftBean.getStatus()){//已点亮
                    emitter.onNext("");
                }else {
                    GiftsListsInfo.GiftBean mGift_mode = new GiftsListsInfo.GiftBean();
                    mGift_mode.id = giftBean.getId();
                    mGift_mode.name = giftBean.getName();
                    mGift_mode.price = giftBean.getPrice();
                    mGift_mode.defaultnum = giftBean.getNumber();
                    mGift_mode.url = giftBean.getImg_url_to_yes();

                    // Sends defaultnum copies of the gift to userId under the "honors" type, and
                    // the callback emits to release the next chained step.
                    new GiftsService().sendGift(userId, mGift_mode.id, mGift_mode.defaultnum, "honors", "", new ReqCallback<SendGiftBean>() {
                        @Override
                        public void onSuccess(SendGiftBean result) {
                            if (LifeCycleUtil.isFinishing(MedalInfoActivity.this)) {
                                return;
                            }
                            emitter.onNext("");
                            // Integer.parseInt throws NumberFormatException if defaultnum is not
                            // numeric.
                            serverSendCustomIM(mGift_mode.url, Integer.parseInt(mGift_mode.defaultnum), mGift_mode.id, mGift_mode.name,
                                    userId, mGift_mode.anim_type);
                            if (null != medalInfoBoySeeGirlDialog) {
                                medalInfoBoySeeGirlDialog.dismiss();
                            }

                            ToastUtil.showShortToastCenter("好开心呀，勋章被点亮了呢");

                            ProgressDialogUtils.closeProgressDialog();
                            getData();//刷新
                        }

                        @Override
                        public void onFail(int error, String message) {
                            if (LifeCycleUtil.isFinishing(MedalInfoActivity.this)) {
                                return;
                            }
                            emitter.onNext("");
                            // Only the first failure in a run is handled. Error -1 shows only the
                            // network error toast. Any other code dismisses the dialog, closes the
                            // progress dialog and reloads, and a 502 with a message is also passed
                            // to SendGiftUtil.analysisGiftData.
                            if (!isShow) {
                                isShow = true;
                                if (error == -1) {
                                    ToastUtil.showShortToastCenter(MedalInfoActivity.this, MiChatApplication.getContext().getResources().getString(R.string.net_error));
                                } else {
                                    if (null != message){
                                        if (error == 502) {
                                            new SendGiftUtil().analysisGiftData(getApplicationContext(), message, 2);
                                        }
                                    }
                                    if (null != medalInfoBoySeeGirlDialog) {
                                        medalInfoBoySeeGirlDialog.dismiss();
                                    }

                                    ProgressDialogUtils.closeProgressDialog();
                                    getData();//刷新
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Hands the gift details to QuickSendServer as intent extras with send type 3, and starts that
     * service for the given user.
     */
    void serverSendCustomIM(String gifturl, int count, String giftid, String name, String userId, String anim_type) {
        Intent intent = new Intent(this, QuickSendServer.class);
        intent.putExtra(QuickSendServer.QUICK_SEND_TYPE, 3);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_URL, gifturl);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NUM, count);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ID, giftid);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NAME, name);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE, anim_type);
        intent.putExtra(QuickSendServer.SERVICE_USER_ID, userId);
        startService(intent);
    }
}
