/*
 * Shows a stack of user cards from the static list mUserlistInfos, whose last element is treated
 * as the top card, next to a row of circular avatars built one per user. Swiping sends the swiped
 * user to index 0, tapping an avatar moves that user to the end, and the dislike button removes
 * the last user; each of these changes the same list, then calls notifyDataSetChanged and
 * setScale. setScale enlarges the avatar whose URL matches the top card and picks the like icon
 * from that user's say-hello flag. For a user not yet greeted, the like button confirms through
 * MomoDialog and then calls sayHello, which on success marks the user, animates the icon, plays a
 * gift animation and drops the card 4200 ms later. mUserlistInfos must be filled before initView
 * runs, because the adapter and the avatar row are both built from it there.
 */
package com.brilelio.meichat.home.ui.activity;

import android.animation.Animator;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.common.base.MichatBaseActivity;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.common.share.ThreadManager;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.home.HomeIntentManager;
import com.brilelio.meichat.home.entity.MomoUserBean;
import com.brilelio.meichat.home.entity.MomoUserHeadBean;
import com.brilelio.meichat.home.entity.SayHelloBean;
import com.brilelio.meichat.home.service.GiftsService;
import com.brilelio.meichat.home.ui.widget.MomoDialog;
import com.brilelio.meichat.home.ui.widget.OverLayCardLayoutManager;
import com.brilelio.meichat.home.ui.widget.RenRenCallback;
import com.brilelio.meichat.utils.ClickUtil;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.LifeCycleUtil;
import com.brilelio.meichat.utils.SendGiftUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.mm.framework.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MoMoActivity extends MichatBaseActivity {

    @BindView(R.id.concubinage_recycler) RecyclerView mRecyclerView;
    @BindView(R.id.right_iv) ImageView rightIv;
    @BindView(R.id.user_head_ll) LinearLayout userHeadLl;

    private RecommendAdapter mAdapter;
    /**
     * One entry per user, built in reverse list order in initView; each pairs a head URL with its
     * CircleImageView, and avatar lookups match on that URL or on view identity.
     */
    public List<MomoUserHeadBean> userHeadList;
    /**
     * Static, so it outlives any one activity instance; RecommendAdapter reads it directly in
     * getTopItem and is also given it as its data.
     */
    public static List<MomoUserBean.DataBean> mUserlistInfos;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_momo;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        setImmersive(true, -1);
        userHeadList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new OverLayCardLayoutManager(this));

        // Passing the shared list lets the swipe and click handlers reorder it in place and then
        // only call notifyDataSetChanged.
        mAdapter = new RecommendAdapter(mUserlistInfos);
        mRecyclerView.setAdapter(mAdapter);

        if (mUserlistInfos != null && mUserlistInfos.size() > 0) {
            // Walks the list backwards so the avatar row starts with the top card: for [A, B, C],
            // i = 0 reads index 2 (C), then B, then A.
            for (int i = 0; i < mUserlistInfos.size(); i++) {
                MomoUserHeadBean momoUserHeadBean = new MomoUserHeadBean(mUserlistInfos.get(mUserlistInfos.size() - 1 - i).getHeadpho(), this);
                userHeadList.add(momoUserHeadBean);
            }
        }

        //设置Callback
        RenRenCallback callback = new RenRenCallback();
        callback.setSwipeListener(new RenRenCallback.OnSwipeListener() {
            @Override
            public void onSwiped(int position, int direction) {
                // The swiped card goes to index 0, the bottom of the stack, so it cycles back
                // instead of being dropped; the new last element becomes the top card that
                // setScale then highlights.
                MomoUserBean.DataBean remove = mUserlistInfos.remove(position);
                mUserlistInfos.add(0, remove);
                mRecyclerView.getAdapter().notifyDataSetChanged();
                setScale();
            }

            @Override
            public void onSwipeTo(RecyclerView.ViewHolder viewHolder, float scale) {
                //你可以为用户头像设置个缩放的动画效果
            }
        });
        //设置成Item的侧滑监听器
        new ItemTouchHelper(callback).attachToRecyclerView(mRecyclerView);
        // Gives every card 56dp above, 160dp below and 20dp on each side, converted to pixels for
        // the current screen density.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = DimenUtil.dp2px(MiChatApplication.getContext(),56);
                outRect.bottom = DimenUtil.dp2px(MiChatApplication.getContext(),160);
                outRect.left = DimenUtil.dp2px(MiChatApplication.getContext(),20);
                outRect.right = DimenUtil.dp2px(MiChatApplication.getContext(),20);
            }
        });
        addUserHead();
    }

    /**
     * Rebuilds the avatar row from userHeadList: each 30dp circle gets an 18dp right margin, a
     * dark gray placeholder until Glide loads its head URL, and a click handler that brings that
     * user to the top of the stack.
     */
    private void addUserHead() {

        userHeadLl.removeAllViews();
        int size = DimenUtil.dp2px(MiChatApplication.getContext(),30);
        for (MomoUserHeadBean momoUserHeadBean : userHeadList) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.rightMargin = DimenUtil.dp2px(MiChatApplication.getContext(),18);
            final CircleImageView circleImageView = momoUserHeadBean.circleImageView;
            userHeadLl.addView(circleImageView, layoutParams);
            circleImageView.setImageDrawable(new ColorDrawable(0xFF333333));
            circleImageView.setOnClickListener(v -> {
                //同过url 清除集合中 元素

                for (int i = 0; i < userHeadLl.getChildCount(); i++) {
                    View child = userHeadLl.getChildAt(i);
                    child.setScaleX(1.F);
                    child.setScaleY(1.F);
                }
                // A scale of 1.3333334 turns the 30dp circle into about 40dp over 200 ms.
                v.animate().scaleY(1.3333334F).scaleX(1.3333334F).setDuration(200).start();

                if (mAdapter.getTopItem() != null){

                    // The head URL is found by comparing view identity, because the listener only
                    // holds the tapped view.
                    String headurl = "";
                    for (MomoUserHeadBean userHeadBean : userHeadList) {
                        if (userHeadBean.circleImageView == circleImageView){
                            headurl = userHeadBean.headUrl;
                        }
                    }

                    // The first user with that head URL is moved to the end, making it the top
                    // card; the break is needed because the list was just changed inside a
                    // for-each loop, and continuing could throw ConcurrentModificationException.
                    for (MomoUserBean.DataBean userlistInfo : mUserlistInfos) {
                        if (headurl.equals(userlistInfo.getHeadpho())){


                                //remove以后从新添加
                                mUserlistInfos.remove(userlistInfo);
                                mUserlistInfos.add(userlistInfo);
                           break;
                        }
                    }


                    mAdapter.notifyDataSetChanged();
                    setScale();
                }
            });

            GlideInstance.with(MoMoActivity.this).load(momoUserHeadBean.headUrl).into(circleImageView);


        }

        // Highlights the top card's avatar once the row has been rebuilt.
        setScale();
    }

    /**
     * Posting to userHeadLl defers the work to the main thread's queue, after pending layout; the
     * early returns skip it when there is no avatar or no user, where getTopItem would be null.
     */
    private void setScale() {

            if (userHeadLl.getChildCount() == 0) return;
            if (mUserlistInfos.size() == 0) return;
            userHeadLl.post(() -> {

                for (int i = 0; i < userHeadLl.getChildCount(); i++) {
                    View child = userHeadLl.getChildAt(i);
                    child.setScaleX(1.F);
                    child.setScaleY(1.F);
                }

                for (MomoUserHeadBean momoUserHeadBean : userHeadList) {
                    // getTopItemUrl returns an empty string instead of null, so this equals call
                    // does not throw when the top user has no head URL.
                    if (mAdapter.getTopItemUrl().equals(momoUserHeadBean.headUrl)){
                        momoUserHeadBean.circleImageView.animate().scaleY(1.3333334F).scaleX(1.3333334F).setDuration(200).start();
                        break;
                    }
                }

                // A flag of 1 means the top user was already greeted, which selects the filled
                // like icon.
                if (mAdapter.getTopItem().getIs_say_hello_gift() == 1){
                    rightIv.setImageResource(R.mipmap.momo_user_like_icon);
                }else {
                    rightIv.setImageResource(R.mipmap.momo_user_like_false_icon);
                }
            });
    }

    @OnClick({R.id.left_iv, R.id.right_iv, R.id.to_home_tv})
    public void OnClick(View v) {
        if (v.getId() == R.id.left_iv){
            //不喜欢
            if (!ClickUtil.isFastClick()) {
                delItem();
            }
        }else if (v.getId() == R.id.right_iv){
           //喜欢
            if (!ClickUtil.isFastClick()) {
                MomoUserBean.DataBean topItem = mAdapter.getTopItem();
                if (topItem != null){
                    // A flag of 0 means not yet greeted: the dialog's confirm callback calls
                    // sayHello with this same item; any other value only shows a toast whose
                    // pronoun depends on AppConstants.SELF_SEX being "2".
                    if (topItem.getIs_say_hello_gift() == 0){
                        MomoDialog momoDialog = new MomoDialog();
                        momoDialog.setOnClickListener(() -> {
                            sayHello(topItem);
                        });
                        momoDialog.show(getSupportFragmentManager(), "MomoDialog");
                    }else {
                        ToastUtil.showShortToastCenter("今天你已经搭讪过" + ("2".equals(AppConstants.SELF_SEX)?"他":"她") + "了哦");
                    }
                }
            }

        }else if (v.getId() == R.id.to_home_tv){
            //返回
            HomeIntentManager.navToHomeActivity(MoMoActivity.this,0);
            finish();
        }

    }

    /**
     * Removes the top card (last element) and its avatar view; only the view goes, so the entry
     * stays in userHeadList. With one user left the screen finishes instead, and with none nothing
     * happens.
     */
    private void delItem() {
        int size = mUserlistInfos.size();
        if (size > 1) {
            MomoUserBean.DataBean remove = mUserlistInfos.remove(size - 1);
            for (MomoUserHeadBean momoUserHeadBean : userHeadList) {
                if (momoUserHeadBean.headUrl.equals(remove.getHeadpho())){
                    userHeadLl.removeView(momoUserHeadBean.circleImageView);
                    break;
                }
            }

            mAdapter.notifyDataSetChanged();
            setScale();
        }else if (size == 1) {
            finish();
        }

    }

    /**
     * Shrinks the like icon to nothing in 200 ms, swaps in the liked image when that ends, then
     * grows it back over 300 ms.
     */
    private void showHelloAnimator() {


        rightIv.animate().scaleX(0f).scaleY(0f).setDuration(200).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rightIv.setImageResource(R.mipmap.momo_user_like_icon);
                // setListener(null) clears this listener, since the view's animator keeps it and
                // would otherwise call onAnimationEnd again when the grow animation ends,
                // restarting the cycle.
                rightIv.animate().scaleX(1.F).scaleY(1.F).setDuration(300).setListener(null).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    /**
     * The flag is checked again here, so a call for a user already greeted only shows the toast
     * and sends nothing.
     */
    private void sayHello(MomoUserBean.DataBean item) {
        if (item != null) {
            if (item.getIs_say_hello_gift() == 0) {
                final String userid = item.getUserid();
                // Sends the greeting for this user with source "index"; both callbacks check
                // LifeCycleUtil.isFinishing before touching views.
                GiftsService.getInstance().giftSayHello(userid, "index", new ReqCallback<SayHelloBean.DateBean>() {
                    @Override
                    public void onSuccess(SayHelloBean.DateBean data) {
                        if (!LifeCycleUtil.isFinishing(MoMoActivity.this)) {
                            // Setting the flag first makes a later tap on the like button show the
                            // toast instead of the dialog.
                            item.setIs_say_hello_gift(1);
                            showHelloAnimator();
                            GiftsService.getInstance().sendGiftAnimation(getSupportFragmentManager(), data.gift_url, data.say_msg, userid, data.gift_id, data.gift_name);
                            // After 4200ms, the greeted card is moved to the top and removed,
                            // unless the screen is finishing or the card is already gone.
                            ThreadManager.postDelayed(() -> {
                                if (LifeCycleUtil.isFinishing(MoMoActivity.this)) return;
                                int index = mUserlistInfos.indexOf(item);
                                if (index < 0) return;
                                mUserlistInfos.remove(index);
                                // Moving the item to the end is needed because delItem removes
                                // only the last element; with [A, B, C] and B greeted, the list
                                // becomes [A, C, B] and delItem removes B.
                                mUserlistInfos.add(item);
                                delItem();
                            }, 4200L);
                        }
                    }

                    @Override
                    public void onFail(int code, final String giftMsg) {
                        if (LifeCycleUtil.isFinishing(MoMoActivity.this)) return;
                        // Code 104 hands its message to SendGiftUtil.analysisGiftData with mode 2;
                        // every other failure shows the message as a toast.
                        if (code == 104) {
                            new SendGiftUtil().analysisGiftData(MoMoActivity.this, giftMsg, 2);
                        } else {
                            ToastUtil.showShortToastCenter(giftMsg);
                        }
                    }
                });
            } else {
                ToastUtil.showShortToastCenter("今天你已经搭讪过" + ("2".equals(AppConstants.SELF_SEX)?"他":"她") + "了哦");
            }



        }
    }
    /**
     * Binds one card per user and exposes the top card; as a static nested class it reaches the
     * outer static list, not an activity instance.
     */
    static class RecommendAdapter extends BaseQuickAdapter<MomoUserBean.DataBean, BaseViewHolder> {

        RecommendAdapter(@Nullable List<MomoUserBean.DataBean> data) {
            super(R.layout.item_momo_user, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MomoUserBean.DataBean item) {
            ImageView head = helper.getView(R.id.item_concubinage_head);
            GlideInstance.with(head.getContext()).load(item.getHeadpho()).into(head);

            TextView userNick = helper.getView(R.id.item_concubinage_name);
            TextView localTv = helper.getView(R.id.item_concubinage_signature);
            ImageView sexBg = helper.getView(R.id.sex_bg);
            TextView ageTv = helper.getView(R.id.age_tv);

            // Gender "2" picks the woman badge; any other value, including null, picks the man
            // badge.
            if ("2".equals(item.getGender())){
               sexBg.setImageResource(R.mipmap.momo_user_age_woman_icon);
            }else {
                sexBg.setImageResource(R.mipmap.momo_user_age_man_icon);
            }
            ageTv.setText(item.getAge());
            userNick.setText(item.getNickname());
            localTv.setText(item.getArea());
        }

        /**
         * Returns the last element of the shared list, or null when the list is null or empty;
         * every other method treats this element as the visible top card.
         */
        public MomoUserBean.DataBean getTopItem() {

            if (mUserlistInfos == null || mUserlistInfos.size() == 0)
                return null;
            return mUserlistInfos.get(mUserlistInfos.size() - 1);
        }

        /**
         * Returns an empty string rather than null, so callers can call equals on the result
         * directly.
         */
        public String getTopItemUrl(){
            if (getTopItem() == null) return "";
            return getTopItem().getHeadpho() == null ? "" : getTopItem().getHeadpho();
        }
    }
}
