/*
 * Shows another user's medals as a vertical list of categories, each holding a three-column grid
 * of medals. initData fetches the medals for the userid extra through UserService and fills the
 * outer adapter, and binding a category row builds an inner adapter whose taps open a light-honors
 * dialog. From that dialog the viewer either opens HonorsRecommendActivity, when userid is the
 * logged-in user, or sends the medal's gifts one after another through an RxJava chain. Each
 * accepted gift is relayed to QuickSendServer, and the chain ends by reloading the medal data with
 * getMedalData. The chains are kept in mDisposables, which onDestroy clears.
 */
package com.brilelio.meichat.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelio.meichat.R;
import com.brilelio.meichat.chat.entity.GiftsListsInfo;
import com.brilelio.meichat.chat.service.QuickSendServer;
import com.brilelio.meichat.common.base.MichatBaseActivity;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.home.entity.OtherUserInfoHonors;
import com.brilelio.meichat.home.entity.SendGiftBean;
import com.brilelio.meichat.home.event.RefreshOtherUserInfoEvent;
import com.brilelio.meichat.home.service.GiftsService;
import com.brilelio.meichat.home.ui.fragment.ChooseGiftCountDialog;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.ProgressDialogUtils;
import com.brilelio.meichat.utils.SendGiftUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.brilelio.meichat.utils.dialog.DialogUtil;
import com.brilelio.meichat.utils.dialog.LightHonorsDialog;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.RoundButton;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class OtherUserHonorsActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    private SwipeRefreshLayout mRefreshLayout;
    private int mMessageWhat = 36;
    /**
     * Id of the user whose medals are shown, read from the intent in beforeCreate; every request
     * and gift send in this screen targets it.
     */
    private String userid;
    private int mADTime = 4000;
    private UserService mUserService;
    /**
     * Last response from initData; setPosition reads it, and it stays null until the first load
     * succeeds.
     */
    private OtherUserInfoHonors mOtherUserInfoHonors;
    private MedalViewHolder mAdapter;
    private List<OtherUserInfoHonors.DataBean.MedalBean> mHonorsList;
    private int mIndex = 0;
    private String page;
    private CommonTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Request code that onActivityResult matches before redrawing the list.
     */
    private int mHonorsResult = 41;
    private int mPosition;
    private int mCurrentIndex;
    /**
     * Holds the gift-sending chains started in sendGift so onDestroy can dispose any that are
     * still running.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    public OtherUserHonorsActivity() {}
    private ImageView iv_back;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otheruserhonors;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // getStringExtra returns null when an extra is absent, so userid and page can both be null
        // here.
        userid = getIntent().getStringExtra("userid");
        page = getIntent().getStringExtra("page");
    }

    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back .setOnClickListener(v -> finish());
        setImmersive(getResources().getColor(R.color.title_bg),true);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.honors_recycler);

        mHonorsList = new ArrayList<>();
        // The outer adapter starts on an empty list; initData and getNewData later replace its
        // data with the fetched categories.
        mAdapter = new MedalViewHolder(R.layout.item_otheruserinfohonorslist,mHonorsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void onLoadMore() {

    }

    @Override
    protected void initData() {
        // The progress dialog shown here is closed on both the success and the failure path below.
        ProgressDialogUtils.showProgressDialog2(this,getResourceString(R.string.loading));
        UserService userService = new UserService();
        userService.getMedalsByuser(userid, new ReqCallback<OtherUserInfoHonors>() {
            @Override
            public void onSuccess(OtherUserInfoHonors data) {
                mOtherUserInfoHonors = data;
                ProgressDialogUtils.closeProgressDialog();
                // Only the medal categories are handed to the adapter; the whole response is kept
                // for setPosition.
                mAdapter.replaceData(mOtherUserInfoHonors.getData().getMedal());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int error, String message) {
                // On failure the list stays as it was, empty on first load, and no message is
                // shown.
                ProgressDialogUtils.closeProgressDialog();
            }
        });
    }
    /**
     * For each category tab, shows a small red dot when any of its medals has is_mark "1" and
     * hides the tab icon otherwise. Example: a category with items marked 0, 1, 0 gets the dot at
     * j = 1, and isShow then blocks both branches for j = 2; with 0, 0, 0 the icon is hidden at
     * the last j. A category with no items leaves its icon untouched.
     */
    private void setPosition(){
        if (mOtherUserInfoHonors != null){
            for (int i = 0; i < mOtherUserInfoHonors.getData().getMedal().size(); i++) {
                boolean isShow = false;
                for (int j = 0; j < mOtherUserInfoHonors.getData().getMedal().get(i).getList().size(); j++) {
                    if ("1".equals(mOtherUserInfoHonors.getData().getMedal().get(i).getList().get(j).getIs_mark())
                    && !isShow){
                        isShow = true;
                        ImageView iconView = mTabLayout.getIconView(i);
                        iconView.setImageDrawable(getResources().getDrawable(R.drawable.red_bg));
                        // The dot is 6dp square with a 5dp bottom margin, converted to pixels for
                        // this screen.
                        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(DimenUtil.dp2px(this,6),DimenUtil.dp2px(this,6));
                        lparams.gravity = 0x05;
                        lparams.bottomMargin = DimenUtil.dp2px(this,5);
                        iconView.setLayoutParams(lparams);
                    }else if (j == mOtherUserInfoHonors.getData().getMedal().get(i).getList().size() -1 && !isShow){
                        mTabLayout.getIconView(i).setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onRefresh() {}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for mHonorsResult redraws the list; other results go only to
        // the base class.
        if (requestCode == mHonorsResult && resultCode == RESULT_OK ){
            OtherUserInfoHonors.DataBean.MedalBean.ListBean url = (OtherUserInfoHonors.DataBean.MedalBean.ListBean)data.getParcelableExtra("url");
            mAdapter.notifyDataSetChanged();
        }
    }

    //礼物荣誉
    class MedalViewHolder extends BaseQuickAdapter<OtherUserInfoHonors.DataBean.MedalBean,BaseViewHolder>{
        public MedalViewHolder(int layoutResId, @Nullable List<OtherUserInfoHonors.DataBean.MedalBean> data) {
            super(layoutResId, data);
        }
        /**
         * Reset to false at the start of every sendGift and set by the first failing gift, so a
         * chain of up to four sends reports at most one error.
         */
        private boolean isShow = false;
        @Override
        protected void convert(BaseViewHolder helper, OtherUserInfoHonors.DataBean.MedalBean item) {
            // Only rows whose view type equals TYPE_TITLE are bound; a row of any other type is
            // left as inflated.
            switch (helper.getItemViewType()) {
                case TYPE_TITLE:
                    helper.setText(R.id.item_honors_title,item.getName());

                    RecyclerView rc = helper.getView(R.id.trends_recommend_recycler);
                    // Each bind builds a fresh grid manager and inner adapter over this category's
                    // medal list, so a recycled row never keeps the previous category's items.
                    rc.setLayoutManager(new GridLayoutManager(rc.getContext(), 3));
                    MedalViewItemHolder medalViewItemHolder = new MedalViewItemHolder(R.layout.item_honors_gift,item.getList());
                    rc.setAdapter(medalViewItemHolder);

                    medalViewItemHolder.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Clearing is_mark changes only the model; the mark image disappears
                            // when the list next redraws, for example after a gift tap in the
                            // dialog or a data reload.
                            medalViewItemHolder.getData().get(position).setIs_mark("0");
                            mPosition = position;
                            lightHonors(position,medalViewItemHolder);
                        }
                    });
                    break;
                default: break;
            }
        }

        /**
         * Opens the light-honors dialog for the tapped medal and wires its two callbacks: the main
         * button and a tap on one of the medal's gifts.
         */
        private void lightHonors(int position,MedalViewItemHolder medalViewItemHolder) {
            DialogUtil.showLightHonorsDialog(OtherUserHonorsActivity.this, userid, medalViewItemHolder.getData().get(position), new LightHonorsDialog.LightClick() {
                @Override
                public void click() {
                    // Viewing one's own medals leads to HonorsRecommendActivity instead of sending
                    // gifts to oneself.
                    if (UserSession.getUserid().equals(userid)){
                       HonorsRecommendActivity.Companion.start(OtherUserHonorsActivity.this);
                    }else {
                        sendGift(medalViewItemHolder.getData().get(position));
                    }
                }

                @Override
                public void adapterItemClick(@NotNull BaseQuickAdapter<Object, BaseViewHolder> adapter, int position) {
                    GiftsListsInfo.GiftBean mGift_mode = new GiftsListsInfo.GiftBean();
                    OtherUserInfoHonors.DataBean.MedalBean.ListBean.GiftBean giftBean = (OtherUserInfoHonors.DataBean.MedalBean.ListBean.GiftBean) adapter.getItem(position);
                    mGift_mode.id = giftBean.getId();
                    mGift_mode.name = giftBean.getName();
                    mGift_mode.price = giftBean.getPrice();
                    mGift_mode.defaultnum = giftBean.getNumber();
                    mGift_mode.url = giftBean.getImg_url_to_yes();
                    ChooseGiftCountDialog giftCountDialog = new ChooseGiftCountDialog(OtherUserHonorsActivity.this, OtherUserHonorsActivity.this, mGift_mode, userid, "", 0);
                    giftCountDialog.show(getSupportFragmentManager());
                    // Redrawing the outer list rebuilds the inner grids, which makes the is_mark
                    // cleared on tap visible.
                    mAdapter.notifyDataSetChanged();
                }
            });
        }

        //点亮礼物
        private void sendGift(OtherUserInfoHonors.DataBean.MedalBean.ListBean listBean) {
            // Sends up to four of the medal's gifts in index order 3, 2, 1, 0, each only after the
            // previous send has answered, and then reloads the medal. A medal whose status is "1"
            // gets only a toast and sends nothing.
            isShow = false;
            if("1".equals(listBean.getStatus())){
                ToastUtil.showToast(OtherUserHonorsActivity.this, "该勋章已经点亮了喲，去试试其它的吧", Toast.LENGTH_LONG).show();
            } else {
                ProgressDialogUtils.showProgressDialog2(OtherUserHonorsActivity.this, "施加魔法点亮中...");
                // Each stage emits one empty string once its send answers, success or failure, and
                // the flatMap then subscribes the next index. The first stage runs on the calling
                // thread because no subscribeOn is set; observeOn puts the later stages on the io
                // scheduler and the final handler on the main thread. Example: with two gifts,
                // indexes 3 and 2 emit at once without a request, then index 1 and index 0 are
                // sent in turn.
                mDisposables.add(getObservableEquipment(3,listBean)
                        .observeOn(Schedulers.io())
                        .doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String value) throws Exception {
                            }
                        })
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<String, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(String value) throws Exception {
                                return getObservableEquipment(2,listBean);
                            }
                        })
                        .doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String value) throws Exception {
                            }
                        })
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<String, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(String value) throws Exception {
                                return getObservableEquipment(1,listBean);
                            }
                        })
                        .doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String value) throws Exception {
                            }
                        })
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<String, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(String value) throws Exception {
                                return getObservableEquipment(0,listBean);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String equipmentInfo) throws Exception {
                                // The reload also closes the progress dialog opened above.
                                getNewData(new RefreshOtherUserInfoEvent(null),  listBean);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // An error in the chain still reloads, so the progress dialog is
                                // closed either way.
                                getNewData(new RefreshOtherUserInfoEvent(null),  listBean);
                            }
                        }));
            }
        }

        /**
         * Wraps one gift send as an Observable that emits a single empty string. It emits at once
         * when index is past the end of the gift list or the gift's status is "1", and otherwise
         * from the send callback. No onComplete is ever called, so each downstream flatMap
         * receives one value per stage.
         */
        private Observable<String> getObservableEquipment(final int index,  OtherUserInfoHonors.DataBean.MedalBean.ListBean listBean) {
            return Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<String> e) {
                    if (index >= listBean.getGift().size()) {
                        e.onNext("");
                    } else {
                        OtherUserInfoHonors.DataBean.MedalBean.ListBean.GiftBean giftBean = listBean.getGift().get(index);
                        if ("1".equals(giftBean.getStatus())) {
                            e.onNext("");
                        } else {

                            GiftsListsInfo.GiftBean mGift_mode = new GiftsListsInfo.GiftBean();
                            mGift_mode.id = giftBean.getId();
                            mGift_mode.name = giftBean.getName();
                            mGift_mode.price = giftBean.getPrice();
                            mGift_mode.defaultnum = giftBean.getNumber();
                            mGift_mode.url = giftBean.getImg_url_to_yes();
                            GiftsService mGiftService = new GiftsService();
                            // The gift goes out with its default count and the "honors" source
                            // tag.
                            mGiftService.sendGift(userid, mGift_mode.id, mGift_mode.defaultnum, "honors", "",  new ReqCallback<SendGiftBean>() {
                                @Override
                                public void onSuccess(SendGiftBean data) {
                                    // Emitting before the relay lets the chain move on; defaultnum
                                    // must parse as an int, or parseInt throws inside this
                                    // callback.
                                    e.onNext("");
                                    serverSendCustomIM(mGift_mode.url, Integer.parseInt(mGift_mode.defaultnum), mGift_mode.id, mGift_mode.name, userid, 3, mGift_mode.anim_type);
                                }
                                @Override
                                public void onFail(int error, String message) {
                                    // A failure still emits, so later gifts are attempted and the
                                    // chain still reaches the reload.
                                    e.onNext("");
                                    // Only the first failure since sendGift started is reported.
                                    // Error -1 shows the network-error toast; otherwise a null
                                    // message is ignored, and code 502 hands the message to
                                    // SendGiftUtil.
                                    if (!isShow){
                                        isShow = true;
                                        if (error == -1) {
                                            ToastUtil.showShortToastCenter(OtherUserHonorsActivity.this, getResources().getString(R.string.net_error));
                                        } else {
                                            if (message == null) {
                                                return;
                                            }
                                            if (error == 502) {
                                                new SendGiftUtil().analysisGiftData(getApplicationContext(), message, 2);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
        /**
         * Starts QuickSendServer with the gift's image, count, id, name and animation type plus
         * the receiving userid, using type as the send type; the send callback passes 3.
         */
        void serverSendCustomIM(String gifturl, int num, String id, String name, String userid, int type, String anim_type) {
            Intent intent = new Intent(OtherUserHonorsActivity.this, QuickSendServer.class);
            intent.putExtra(QuickSendServer.QUICK_SEND_TYPE, type);
            intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_URL, gifturl);
            intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NUM, num);
            intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ID, id);
            intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NAME, name);
            intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE, anim_type);
            intent.putExtra(QuickSendServer.SERVICE_USER_ID, userid);
            startService(intent);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void getNewData(final RefreshOtherUserInfoEvent messageEvent, OtherUserInfoHonors.DataBean.MedalBean.ListBean listBean) {
            // Refetches the medals for userid and the tapped medal's illume_medal_id, then
            // replaces the outer list. Both outcomes close the progress dialog, and a failure also
            // toasts the server message.
            new UserService().getMedalData(userid, listBean.getIllume_medal_id(), new ReqCallback<OtherUserInfoHonors>() {
                @Override
                public void onSuccess(OtherUserInfoHonors data) {
                    ProgressDialogUtils.closeProgressDialog();
                    mAdapter.replaceData(data.getData().getMedal());
                }
                @Override
                public void onFail(int error, String message) {
                    ToastUtil.showToast(OtherUserHonorsActivity.this, message, Toast.LENGTH_LONG).show();
                    ProgressDialogUtils.closeProgressDialog();
                }
            });
        }

        //荣誉详情
        class MedalViewItemHolder extends BaseQuickAdapter<OtherUserInfoHonors.DataBean.MedalBean.ListBean, BaseViewHolder>{
            public MedalViewItemHolder(int layoutResId,@Nullable List<OtherUserInfoHonors.DataBean.MedalBean.ListBean> data) {
                super(layoutResId,data);
            }
            @Override
            protected void convert(BaseViewHolder helper, OtherUserInfoHonors.DataBean.MedalBean.ListBean item) {
                // The button is made visible on every bind, and its text comes from btn_name.
                RoundButton roundButton =  helper.getView(R.id.item_honors_btn);
                roundButton.setVisibility(View.VISIBLE);
                roundButton.setText(item.getBtn_name());
                ImageView imageView = helper.getView(R.id.item_honors_image);
                GlideInstance.with(OtherUserHonorsActivity.this).load(item.getImg()).into(imageView);
                ImageView imagemark = helper.getView(R.id.item_honors_mark);
            // The else branch sets the mark view GONE because grid cells are recycled and could
            // otherwise still show a previous medal's mark.
            if ("1".equals(item.getIs_mark())){
                imagemark.setVisibility(View.VISIBLE);
                GlideInstance.with(OtherUserHonorsActivity.this).load(item.getMark_img()).into(imagemark);
            }else {
                imagemark.setVisibility(View.GONE);
            }

            }
        }

    }

    /**
     * Row type that convert binds; it is compared with each holder's item view type.
     */
    public final int TYPE_TITLE = 0;
    public final int TYPE_CONTENT = 1;

    @Override
    protected void onDestroy() {
        // Disposes every pending gift chain, so its later stages and the final reload do not run
        // after the activity is destroyed.
        mDisposables.clear();
        super.onDestroy();
    }
}
