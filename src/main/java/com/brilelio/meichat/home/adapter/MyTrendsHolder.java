/*
 * Renders a user's feed of trend posts with four row kinds: a large banner, a trend card, a
 * horizontal strip of recommended users and a small banner. Trend cards hold most of the logic.
 * Their parts are a like button, a share dialog, an audit status line, a delete action on posts
 * whose userid equals AppConstants.SELF_ID, and a picture grid. The like button sends its request
 * and updates the model without waiting for the reply. For other users' posts, grid taps first
 * unlock locked posts through UserService. A successful unlock marks the model unlocked, redraws
 * the row and posts an UnlockEvent on EventBus. A delete removes the model from the adapter data
 * only after the server confirms it.
 */
package com.brilelio.meichat.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.common.widget.ninegrid.preview.UnlockEvent;
import com.brilelio.meichat.common.widget.ninegrid4.MultiImageView;
import com.brilelio.meichat.home.HomeIntentManager;
import com.brilelio.meichat.home.params.UserTrendsReqParam;
import com.brilelio.meichat.home.ui.widget.BottomShareDialog;
import com.brilelio.meichat.personal.UserIntentManager;
import com.brilelio.meichat.personal.model.TrendsModel;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.SendGiftUtil;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.TimeUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.brilelio.meichat.utils.rom.GlideLoadUtil;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.RoundButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyTrendsHolder extends BaseMultiItemQuickAdapter<TrendsModel, BaseViewHolder> {

    private Context mContext;
    /**
     * These point at the like views of the trend row bound last; each bind replaces them, so they
     * are not tied to any one row.
     */
    private ShineButton mLikeBtn;
    private TextView mLikeText;
    /**
     * 4dp converted once to pixels for the current screen density.
     */
    private final int mMargin;
    private UserService mUserService;
    private FragmentManager mFragmentManager;

    /**
     * Maps type 0 to the large banner, 1 to a trend card, 2 to the recommended-user strip and 3 to
     * the small banner.
     */
    public MyTrendsHolder(@Nullable List<TrendsModel> data, Context context, FragmentManager fragmentManager) {
        super(data);
        addItemType(0, R.layout.item_banner);
        addItemType(1, R.layout.item_my_trend);
        addItemType(2, R.layout.item_otheruserinfohonorslist);
        addItemType(3, R.layout.item_first_banner_small_big_pic);
        mContext = context;
        mMargin = DimenUtil.dp2px(mContext, 4);
        mUserService = new UserService();
        mData = data;
        mFragmentManager = fragmentManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, TrendsModel item) {
        switch (helper.getItemViewType()) {
            case 0:
                TrendsModel model = item;
                ImageView itemHomeBanner = helper.getView(R.id.item_home_banner);
                // The banner image comes from smallheadpho, with a placeholder drawable until it
                // loads.
                GlideInstance.with(mContext)
                        .load(model.smallheadpho)
                        .placeholder(R.drawable.no_premission)
                        .centerCrop()
                        .into(itemHomeBanner);
                break;
            case 1:
                mLikeBtn = (ShineButton) helper.getView(R.id.sb_evaluationok);
                mLikeText = (TextView) helper.getView(R.id.tv_evaluationok);
                mLikeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A locked post cannot be liked: it shows a toast and sends no request.
                        if (item.islock.equals("Y")) {
                            ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.unlock_like));
                            return;
                        }

                        // The request goes out first, and the model is then marked liked without
                        // waiting for the reply, with its count raised, e.g. "5" becomes "6".
                        // evaluationok must parse as an int, or Integer.valueOf throws.
                        evaluateTrends(item.trendid, "Y", Integer.valueOf(item.evaluationok));
                        item.is_up = "1";
                        int count = Integer.valueOf(item.evaluationok);
                        count = count + 1;
                        item.evaluationok = "" + count;
                        // Disabling clicks blocks a second like on this row until it is bound
                        // again.
                        helper.getView(R.id.sb_evaluationok).setClickable(false);
                        helper.setText(R.id.tv_evaluationok, item.evaluationok);
                    }
                });
                mLikeText.setText(item.evaluationok);
                // is_up "1" means already liked, so the button is checked and turned off. Any
                // other value turns it fully back on, which resets views recycled from liked rows.
                if (!StringUtil.isEmpty(item.is_up) && item.is_up.equals("1")) {
                    mLikeBtn.setChecked(true);
                    mLikeBtn.setEnabled(false);
                    mLikeBtn.setClickable(false);
                } else {
                    mLikeBtn.setChecked(false);
                    mLikeBtn.setEnabled(true);
                    mLikeBtn.setClickable(true);
                }
                // dateline holds seconds; multiplying by 1000 gives the milliseconds TimeUtil
                // needs, e.g. 1600 becomes 1600000.
                String shijian = TimeUtil.getFriendlyTimeSpanByNow(Long.parseLong(item.dateline) * 1000);
                TextView titleText = helper.getView(cn.smssdk.gui.R.id.tv_title);
                // The title is inserted into HTML, followed by the relative time in small grey
                // text.
                titleText.setText(
                        Html.fromHtml("那时你说：" + item.title + "<small><font color='#999999'>   (" + shijian + ")</font></small>")
                );
                TextView shareLayout = helper.getView(R.id.tv_share);
                shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new share dialog is built from item.share on each tap.
                        BottomShareDialog bottomShareDialog = new BottomShareDialog(mContext, item.share);
                        bottomShareDialog.show();
                    }
                });

                final RelativeLayout maskView = helper.getView(R.id.rl_mask);
                // The mask is hidden on every bind.
                maskView.setVisibility(View.GONE);

                TextView reasonText = helper.getView(R.id.tv_reson);
                // 0 审核中
                // 1 审核通过
                // 2 审核未通过
                if ("0".equals(item.status)) {
                    reasonText.setVisibility(View.VISIBLE);
                    reasonText.setText(MiChatApplication.getContext().getResources().getString(R.string.pending));
                } else if ("1".equals(item.status)) {
                    reasonText.setVisibility(View.GONE);
                } else if ("2".equals(item.status)) {
                    reasonText.setVisibility(View.VISIBLE);
                    reasonText.setText(item.reason);
                } else {
                    // Any status other than 0, 1 or 2 also hides the reason line.
                    reasonText.setVisibility(View.GONE);
                }

                TextView deleteText = helper.getView(R.id.my_trend_delete);
                deleteText.setVisibility(AppConstants.SELF_ID.equals(item.userid) ? View.VISIBLE : View.GONE);
                deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row's position at click time rather than bind time, since
                        // rows may have moved in between.
                        DeleteTrend(item, helper.getAdapterPosition());
                    }
                });
                //显示播放的按钮
                if ("1".equals(item.isvideo)&&!item.islock.equals("Y")) {
                    // The play icon appears only for video posts that are not locked; INVISIBLE
                    // keeps its space otherwise.
                    helper.getView(R.id.item_trends_video_play).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.item_trends_video_play).setVisibility(View.INVISIBLE);
                }
                //显示锁定提示

                RoundButton lockhint = helper.getView(R.id.rb_lockhint);
                // The lock hint shows only when lockhint has text.
                if (!StringUtil.isEmpty(item.lockhint)) {
                    lockhint.setVisibility(View.VISIBLE);
                    lockhint.setText(item.lockhint);
                } else {
                    lockhint.setVisibility(View.GONE);
                }

                //显示九宫格图片
                MultiImageView nineImage = helper.getView(R.id.nine);
                // isSelf is final so the grid click handler below can read it later.
                final boolean isSelf = item.userid.equals(AppConstants.SELF_ID);
                // The grid receives the lock and owner flags and the trend id before its picture
                // list.
                nineImage.setisLock(item.islock.equals("Y"));
                nineImage.setisSelf(isSelf);
                nineImage.setTrendid(item.trendid);
                nineImage.setList(item.pictures);
                nineImage.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (isSelf) {
                            //这里是我的动态
                            if (item.pictures.get(position).isvideo.equals("1")) {
                                // On the owner's posts, a video cell opens the player with the
                                // first picture's url and converurl, whichever cell was tapped;
                                // other cells open the photo preview at the tapped position.
                                UserIntentManager.navToVideoPlayerActivity(
                                                mContext,
                                        item.pictures.get(0).url,
                                        item.pictures.get(0).converurl);
                            } else {
                                UserIntentManager.navToTrendPhoPrevierActivity(mContext, item.pictures, position, isSelf);
                            }
                        } else {
                            // 他人的动态，需要判断是否是视频
                            if (item.pictures.get(position).isvideo.equals("1")) {
                                //视频已锁定时先解锁再播放
                                if (item.islock.equals("Y")) {
                                    // A locked video of another user plays only after UnlockTrends
                                    // succeeds.
                                    mUserService.UnlockTrends(item.trendid, new ReqCallback<String>() {
                                        @Override
                                        public void onSuccess(String s) {
                                            // On success the model is marked unlocked, the row is
                                            // redrawn at its current position, an UnlockEvent is
                                            // posted for this trend, and then the player opens.
                                            item.islock = "N";
                                            notifyItemChanged(helper.getAdapterPosition());
                                            EventBus.getDefault().post(new UnlockEvent(item.trendid, true));
                                            UserIntentManager.navToVideoPlayerActivity(
                                                            mContext,
                                                    item.pictures.get(0).url,
                                                    item.pictures.get(0).converurl);
                                        }

                                        @Override
                                        public void onFail(int error, String message) {
                                            // On failure the server message goes to
                                            // SendGiftUtil.analysisGiftData with 0, and no screen
                                            // opens.
                                            SendGiftUtil  sendGift=new SendGiftUtil();
                                            sendGift.analysisGiftData(mContext,message,0);
                                        }
                                    });
                                } else {
                                    // An already unlocked video plays at once, again from the
                                    // first picture.
                                    UserIntentManager.navToVideoPlayerActivity(
                                                    mContext,
                                            item.pictures.get(0).url,
                                            item.pictures.get(0).converurl);
                                }
                            } else {
                                //这里用来显示图片
                                if (item.islock.equals("Y")) {
                                    // Locked photos follow the same unlock-then-open steps but end
                                    // in the preview at the tapped position.
                                    mUserService.UnlockTrends(item.trendid, new ReqCallback<String>() {
                                        @Override
                                        public void onSuccess(String s) {
                                            item.islock = "N";
                                            notifyItemChanged(helper.getAdapterPosition());
                                            EventBus.getDefault().post(new UnlockEvent(item.trendid, true));
                                            UserIntentManager.navToTrendPhoPrevierActivity(mContext, item.pictures, position, isSelf);
                                        }

                                        @Override
                                        public void onFail(int error, String message) {
                                            SendGiftUtil  sendGift=new SendGiftUtil();
                                            sendGift.analysisGiftData(mContext,message,0);
                                        }
                                    });
                                } else {
                                    UserIntentManager.navToTrendPhoPrevierActivity(mContext, item.pictures, position, isSelf);
                                }
                            }
                        }
                    }
                });
                break;
            case 2:
                // A new horizontal layout manager and RecommendAdapter fed from recomm_user are
                // created on every bind.
                RecyclerView trendsRecommendRecycler = helper.getView(R.id.trends_recommend_recycler);
                trendsRecommendRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                RecommendAdapter adapter = new RecommendAdapter(item.recomm_user);
                trendsRecommendRecycler.setAdapter(adapter);
                break;
            case 3:
                ImageView items = helper.getView(R.id.item_home_banner_small);
                // The small banner uses the same smallheadpho source as type 0 but has no
                // placeholder.
                GlideInstance.with(mContext)
                        .load(item.smallheadpho)
                        .centerCrop()
                        .into(items);
                break;
        }
    }

    /**
     * Sends the like flag isOk for trendid. A success reply changes nothing, since the caller has
     * already updated the model and counter. A failure only shows the server message.
     */
    private void evaluateTrends(String trendid, final String isOk, final int evaluateCount) {
        mUserService.evaluationTrend(trendid, isOk, new ReqCallback<String>() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showToast(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens a confirmation dialog; only its positive button sends deleteTrend for data.trendid.
     */
    public void DeleteTrend(final TrendsModel data, final int position) {
        AlertDialog dialog = new AlertDialog(mContext).builder();
        dialog.setMsg(MiChatApplication.getContext().getResources().getString(R.string.delete_status));
        dialog.setPositiveButton(MiChatApplication.getContext().getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mUserService.deleteTrend(data.trendid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Removes the trend at its index when the reply arrives, then redraws every row.
                        int index = mData.indexOf(data);
                        // indexOf returns -1 if the trend is no longer in the data, so removal is
                        // then skipped.
                        if (index >= 0) {
                            remove(index);
                        }
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(int error, String message) {
                        // A failed delete leaves the list as it is and shows the server message.
                        ToastUtil.showToast(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // The cancel button's handler does nothing.
        dialog.setNegativeButton(MiChatApplication.getContext().getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Each cell in the recommended-user strip shows a head photo and a nickname.
     */
    private class RecommendAdapter extends BaseQuickAdapter<UserTrendsReqParam.UserBean, BaseViewHolder> {

        public RecommendAdapter(List<UserTrendsReqParam.UserBean> userBean) {
            super(R.layout.item_man_honors_details_item,userBean);
        }

        @Override
        protected void convert(BaseViewHolder holder, final UserTrendsReqParam.UserBean data) {
            ImageView imageView = holder.getView(R.id.item_man_honors_image);
            // headpho is loaded through GlideLoadUtil's glideLoadNoDefault.
            GlideLoadUtil.getInstance().glideLoadNoDefault(mContext,data.headpho,imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the photo opens the other-user info screen for that userid.
                    HomeIntentManager.navToOtherUserInfoActivity(mContext, data.userid);
                }
            });
            TextView nameText = holder.getView(R.id.item_man_honors_name);
            nameText.setText(data.nickname);
        }
    }

}
