/*
 * Binds a mixed list of feed rows for a RecyclerView. Each TrendsModel's item type picks one of
 * several layouts, and convert fills the chosen row, from a plain banner image, through a full
 * trend card, to nested horizontal lists of recommended or recently visiting users. Trend-card
 * buttons call private helpers that use UserService, FriendshipService or GiftsService. On success
 * these helpers change fields of the bound model and ask the adapter to redraw the row, so the
 * model objects in the data list carry UI state between binds. Follow changes and unlocks are also
 * posted on the default EventBus. The context passed in must be an activity, and an
 * AppCompatActivity for greetings, because several click paths cast it.
 */
package com.brilelio.meichat.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.ChatIntentManager;
import com.brilelio.meichat.chat.service.FriendshipService;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.common.widget.ninegrid.preview.UnlockEvent;
import com.brilelio.meichat.common.widget.ninegrid4.MultiImageView;
import com.brilelio.meichat.db.OtherUserInfoDB;
import com.brilelio.meichat.home.HomeIntentManager;
import com.brilelio.meichat.home.entity.FollowRecommendUserBean;
import com.brilelio.meichat.home.entity.SayHelloBean;
import com.brilelio.meichat.home.entity.UserVisitBean;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.params.UserTrendsReqParam;
import com.brilelio.meichat.home.service.GiftsService;
import com.brilelio.meichat.home.ui.fragment.AccusationDialog;
import com.brilelio.meichat.home.ui.fragment.PersonalFragment;
import com.brilelio.meichat.home.ui.widget.BottomShareDialog;
import com.brilelio.meichat.home.ui.widget.DrawableCenterButton;
import com.brilelio.meichat.home.ui.widget.MomoDialog;
import com.brilelio.meichat.personal.UserIntentManager;
import com.brilelio.meichat.personal.event.TrendEvent;
import com.brilelio.meichat.personal.model.TrendsModel;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.utils.ClickUtil;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.GetUnReadListTopUtils;
import com.brilelio.meichat.utils.ProgressDialogUtils;
import com.brilelio.meichat.utils.SendGiftUtil;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.TimeUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.brilelio.meichat.utils.UmengMobClickAgent;
import com.brilelio.meichat.utils.rom.GlideLoadUtil;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.RoundButton;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Item types come from each TrendsModel. convert branches on the holder's view type, so the
 * numbers registered in the constructor must match the case labels there.
 */
public class UserTrendsPhotoFollowViewHolder2 extends BaseMultiItemQuickAdapter<TrendsModel, BaseViewHolder> {

    /**
     * Used for Glide, dialogs and navigation, and cast to Activity or AppCompatActivity in the
     * chat and greeting paths, so it must be an activity rather than an application context.
     */
    private Context mContext;
    private UserService mUserService;
    /**
     * Shared by the follow and cancelFollow helpers for recommended users; the trend-card follow
     * helpers create their own FriendshipService on each call.
     */
    private FriendshipService friendshipService = new FriendshipService();
    /**
     * Only used to show the report dialog.
     */
    private FragmentManager mFragmentManager;

    public UserTrendsPhotoFollowViewHolder2(@Nullable List<TrendsModel> data, Context context, FragmentManager fragmentManager) {
        super(data);
        // Each call maps an item type returned by TrendsModel to a layout; convert uses the same
        // numbers as its case labels.
        addItemType(0, R.layout.item_banner);
        addItemType(1, R.layout.item_trendslist_photo2);
        addItemType(2, R.layout.item_otheruserinfohonorslist);
        addItemType(3, R.layout.item_first_banner_small_big_pic);

        addItemType(18, R.layout.item_recent_browse_user);

        addItemType(19, R.layout.item_recommend_to_you_item);
        addItemType(20, R.layout.item_recommend_to_you);
        addItemType(21, R.layout.layout_no_follow_list);
        mContext = context;
        mUserService = new UserService();
        mData = data;
        this.mFragmentManager = fragmentManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, TrendsModel item) {
        // Holders are recycled across rows, which is why the trend branch sets visibility, checked
        // state and listeners in both arms of each test instead of relying on layout defaults.
        switch (helper.getItemViewType()) {
            case 0:
                ImageView mHoneraBanner = helper.getView(R.id.item_home_banner);
                // Type 0 shows the item's smallheadpho as a centre-cropped image, with a
                // placeholder while it loads.
                GlideInstance.with(mContext)
                        .load(item.smallheadpho)
                        .placeholder(R.drawable.no_premission)
                        .centerCrop()
                        .into(mHoneraBanner);
                break;
            case 1:
                ShineButton mLikeBtn = helper.getView(R.id.sb_evaluationok);
                TextView mLikeText = helper.getView(R.id.tv_evaluationok);
                // Liking is optimistic: the count and is_up flag change locally and the button
                // stops taking clicks at once, while evaluateTrends only reports a failure with a
                // toast and does not roll the count back.
                mLikeBtn.setOnClickListener(v -> {
                    // islock must be non-null for type 1 rows, since equals is called on it here
                    // and below; locked trends cannot be liked.
                    if (item.islock.equals("Y")) {
                        ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.unlock_like));
                    } else {
                        HashMap<String, String> hashMap = UmengMobClickAgent.newHashMap("obj_id", item.userid);
                        hashMap.put("item_id", item.trendid);
                        UmengMobClickAgent.getInstance().OnEvent("dynamic_give_a_like", hashMap);
                        evaluateTrends(item.trendid);
                        item.is_up = "1";
                        // evaluationok must hold an integer string. For example "4" becomes "5"
                        // and is written back to both the model and the label, so a later rebind
                        // shows the new count.
                        int count = Integer.valueOf(item.evaluationok);
                        item.evaluationok = (count + 1) + "";
                        // Making the view unclickable immediately stops a second like before the
                        // row is redrawn; on the next bind, is_up "1" keeps it disabled.
                        helper.getView(R.id.sb_evaluationok).setClickable(false);
                        helper.setText(R.id.tv_evaluationok, item.evaluationok);
                    }
                });
                String mLike;
                // A zero count shows a fixed label instead of the digit; any other value is shown
                // as it is.
                if ("0".equals(item.evaluationok)) {
                    mLike = "点赞";
                } else {
                    mLike = item.evaluationok;
                }
                mLikeText.setText(mLike);
                // is_up "1" means this user already liked the trend, so the button is checked and
                // disabled. Every other value re-enables it, because the holder may have shown a
                // liked trend before.
                if (!StringUtil.isEmpty(item.is_up) && item.is_up.equals("1")) {
                    mLikeBtn.setChecked(true);
                    mLikeBtn.setEnabled(false);
                    mLikeBtn.setClickable(false);
                } else {
                    mLikeBtn.setChecked(false);
                    mLikeBtn.setEnabled(true);
                    mLikeBtn.setClickable(true);
                }
                helper.setText(R.id.tv_nickname, item.nickname);
                ImageView headImage = helper.getView(R.id.cirheadpho);
                ImageView authenticationImage = helper.getView(R.id.item_trends_authentication);
                ImageView sexImage = helper.getView(R.id.item_trends_age_image);
                View ageBg = helper.getView(R.id.item_trends_age_bg);
                //发布者的性别
                if ("2".equals(item.gender)) {
                    // Gender "2" selects the girl-default avatar loader and the pink age badge;
                    // any other value takes the man-default path below.
                    GlideLoadUtil.getInstance().glideGirlDefault(mContext, item.smallheadpho, headImage);
                    // Only gender "2" with verify "1" shows the verification badge; "4" and every
                    // other value hide it, as do all other genders.
                    if ("1".equals(item.verify)) {
                        authenticationImage.setVisibility(View.VISIBLE);
                    } else if ("4".equals(item.verify)) {
                        authenticationImage.setVisibility(View.GONE);
                    } else {
                        authenticationImage.setVisibility(View.GONE);
                    }
                    sexImage.setImageDrawable(MiChatApplication.getContext().getResources().getDrawable(R.drawable.ranking_age_lady_icon));
                    ageBg.setBackground(MiChatApplication.getContext().getResources().getDrawable(R.drawable.pink_bg));
                } else {
                    ageBg.setBackground(MiChatApplication.getContext().getResources().getDrawable(R.drawable.blue_bg));
                    sexImage.setImageDrawable(MiChatApplication.getContext().getResources().getDrawable(R.drawable.ranking_age_man_icon));
                    authenticationImage.setVisibility(View.GONE);
                    GlideLoadUtil.getInstance().glideManDefault(mContext, item.smallheadpho, headImage);
                }

                // dateline is seconds since the epoch and must parse as a long. Multiplying by
                // 1000 gives milliseconds, so "1500000000" becomes 1500000000000.
                String shijian = TimeUtil.getFriendlyTimeSpanByNow(Long.parseLong(item.dateline) * 1000L);
                TextView titleText = helper.getView(R.id.tv_title);
                // The relative time is appended to the title as small grey HTML text in
                // parentheses, so the title itself is also parsed as HTML.
                titleText.setText(Html.fromHtml(item.title + "<small><font color='#999999'>   " + "(" + shijian + ")" + "</font></small>"));
                TextView ageText = helper.getView(R.id.item_trends_age);
                // An age of "0" hides the age text; any other value is shown.
                if ("0".equals(item.age)) {
                    ageText.setVisibility(View.GONE);
                } else {
                    ageText.setVisibility(View.VISIBLE);
                    ageText.setText(item.age);
                }
                headImage.setOnClickListener(view -> {
                    // The other user's info is stored from this trend only when nothing is cached
                    // for that id yet, so an existing entry is not overwritten before the profile
                    // opens.
                    if (OtherUserInfoDB.queryOtherUserInfo(item.userid) == null) {
                        OtherUserInfoDB.saveOtherUserInfo(item.userid, item.convertToOtherUserInfo());
                    }
                    HomeIntentManager.navToOtherUserInfoActivity(mContext, item.userid);
                });
                TextView shareLayout = helper.getView(R.id.tv_share);
                // Share logs an analytics event with the user and trend ids, then opens the bottom
                // dialog with the item's share payload.
                shareLayout.setOnClickListener(view -> {
                    HashMap<String, String> hashMap = UmengMobClickAgent.newHashMap("obj_id", item.userid);
                    hashMap.put("item_id", item.trendid);
                    UmengMobClickAgent.getInstance().OnEvent("dynamic_share", hashMap);
                    BottomShareDialog bottomShareDialog = new BottomShareDialog(mContext, item.share);
                    bottomShareDialog.show();
                });
                helper.getView(R.id.tv_to_chat).setOnClickListener(v -> {
                    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                    otherUserInfoReqParam.userid = item.userid;
                    // The unread lookup is fired with a null callback before navigation; the cast
                    // requires mContext to be an Activity.
                    GetUnReadListTopUtils.getInstance().getUnReadTop(item.userid, null);
                    ChatIntentManager.navToMiChatActivity((Activity) mContext, otherUserInfoReqParam);
                });
                DrawableCenterButton hiBtn = helper.getView(R.id.dcb_sayhellow);
                RelativeLayout maskView = helper.getView(R.id.rl_mask);
                // Own trends show a delete icon and review status instead of the greeting button,
                // more menu and lock mask. item.userid must be non-null because equals is called
                // on it.
                if (item.userid.equals(AppConstants.SELF_ID)) {
                    hiBtn.setVisibility(View.INVISIBLE);
                    maskView.setVisibility(View.GONE);
                    ImageView moreImage = helper.getView(R.id.iv_more);
                    moreImage.setVisibility(View.INVISIBLE);
                    //设置自己的动态状态
                    ImageView deleteImage = helper.getView(R.id.iv_delete);
                    deleteImage.setVisibility(View.VISIBLE);
                    // The adapter position is read when the icon is tapped rather than captured at
                    // bind time.
                    deleteImage.setOnClickListener(v -> DeleteTrend(item, helper.getAdapterPosition()));
                    TextView reasonText = helper.getView(R.id.tv_reson);
                    // Status "0" shows the pending string and "2" shows the server's reason; "1"
                    // or anything else hides the label but keeps its space (INVISIBLE).
                    if ("0".equals(item.status)) {
                        reasonText.setVisibility(View.VISIBLE);
                        reasonText.setText(MiChatApplication.getContext().getResources().getString(R.string.pending));
                    } else if ("1".equals(item.status)) {
                        reasonText.setVisibility(View.INVISIBLE);
                    } else if ("2".equals(item.status)) {
                        reasonText.setVisibility(View.VISIBLE);
                        reasonText.setText(item.reason);
                    } else {
                        reasonText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    hiBtn.setVisibility(View.VISIBLE);
                    // Other users' trends never show the review label or delete icon, but they get
                    // the more menu and the greeting button.
                    TextView reasonText = helper.getView(R.id.tv_reson);
                    reasonText.setVisibility(View.INVISIBLE);
                    ImageView deleteImage = helper.getView(R.id.iv_delete);
                    deleteImage.setVisibility(View.GONE);
                    ImageView moreImage = helper.getView(R.id.iv_more);
                    moreImage.setVisibility(View.VISIBLE);
                    moreImage.setOnClickListener(view -> {
                        // which is matched against the order the sheet items are added below:
                        // report first, the follow toggle second, delete third.
                        ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener = which -> {
                            switch (which) {
                                case 1:
                                    AccusationUser(item);
                                    break;

                                case 2:
                                    // isfollow must be non-null. "Y" unfollows and anything else
                                    // follows, matching the label chosen when the sheet was built.
                                    if (item.isfollow.equals("Y")) {
                                        cancleFollowUser(item, helper.getAdapterPosition());
                                    } else {
                                        followUser(item, helper.getAdapterPosition());
                                    }
                                    break;

                                case 3:
                                    // Reached only when the delete item was added, which requires
                                    // PersonalFragment.VERIFY to be "4".
                                    DeleteTrend(item, helper.getAdapterPosition());
                                    break;
                            }
                        };
                        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mContext);
                        // The back key does not cancel the sheet but a touch outside it does;
                        // report is always the first item.
                        actionSheetDialog.builder()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(true)
                                .setCancelText(MiChatApplication.getContext().getResources().getString(R.string.cancel))
                                .addSheetItem(MiChatApplication.getContext().getResources().getString(R.string.report), ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener);
                        // The second item's label mirrors isfollow, so the same index 2 toggles in
                        // either direction.
                        if (item.isfollow.equals("Y")) {
                            actionSheetDialog.addSheetItem("取消关注", ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener);
                        } else {
                            actionSheetDialog.addSheetItem(MiChatApplication.getContext().getResources().getString(R.string.follow), ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener);
                        }
                        if ("4".equals(PersonalFragment.VERIFY)) {
                            actionSheetDialog.addSheetItem(mContext.getString(R.string.delete), ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener);
                        }
                        actionSheetDialog.show();
                    });
                    // For a locked trend the mask is sized to cover the picture grid: three
                    // columns across the screen width, minus 12dp margins on each side, with 3dp
                    // gaps.
                    if (item.islock.equals("Y")) {
                        int viewwidth = DimenUtil.getScreenWidth(mContext) - DimenUtil.dp2px(mContext, 12) * 2;
                        // Three cells share the width left after two 3dp gaps. If viewwidth is
                        // 1000 pixels and 3dp is 9 pixels, width is (1000 - 18) / 3 = 327. Four
                        // pictures then give a 2x2 mask of 663 by 663, and seven to nine give a
                        // 3x3 mask of 999 by 999.
                        int width = (viewwidth - DimenUtil.dp2px(mContext, 3) * 2) / 3;
                        int gridSpacing = DimenUtil.dp2px(mContext, 3);
                        // grid2Spacing covers the two gaps of a three-cell row or column.
                        int grid2Spacing = DimenUtil.dp2px(mContext, 6);
                        if (item.pictures.size() == 1) {
                            // A single picture uses a fixed 180dp square.
                            maskView.setLayoutParams(new RelativeLayout.LayoutParams(DimenUtil.dp2px(mContext, 180), DimenUtil.dp2px(mContext, 180)));
                        } else if (item.pictures.size() == 4) {
                            maskView.setLayoutParams(new RelativeLayout.LayoutParams(width * 2 + gridSpacing, width * 2 + gridSpacing));
                        } else if (item.pictures.size() == 2) {
                            maskView.setLayoutParams(new RelativeLayout.LayoutParams(width * 2 + gridSpacing, width));
                        } else if (item.pictures.size() == 3) {
                            maskView.setLayoutParams(new RelativeLayout.LayoutParams(width * 3 + grid2Spacing, width));
                        } else if (item.pictures.size() == 5 || item.pictures.size() == 6) {
                            maskView.setLayoutParams(new RelativeLayout.LayoutParams(width * 3 + grid2Spacing, width * 2 + gridSpacing));
                        } else if (item.pictures.size() == 7 || item.pictures.size() == 8 || item.pictures.size() == 9) {
                            // A picture count of zero or above nine matches no branch and leaves
                            // the mask with whatever layout params it already had.
                            maskView.setLayoutParams(new RelativeLayout.LayoutParams(width * 3 + grid2Spacing, width * 3 + grid2Spacing));
                        }
                        maskView.setVisibility(View.VISIBLE);
                    } else {
                        maskView.setVisibility(View.GONE);
                    }
                }

                // The play overlay appears only for video trends that are unlocked; a locked video
                // shows no play icon.
                if ("1".equals(item.isvideo) && !item.islock.equals("Y")) {
                    helper.getView(R.id.item_trends_video_play).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.item_trends_video_play).setVisibility(View.INVISIBLE);
                }

                // is_say_hello_gift 0 selects the unfilled icon and any other value the filled
                // one; sayHello switches the icon itself on success, without a rebind.
                hiBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(MiChatApplication.getContext(), item.is_say_hello_gift == 0 ? R.mipmap.dynamic_like_icon_false : R.mipmap.dynamic_like_icon_true), null, null, null);
                hiBtn.setOnClickListener(v -> {
                    // Taps that ClickUtil.isFastClick reports are ignored.
                    if (!ClickUtil.isFastClick()) {
                        sayHello(item, hiBtn);
                    }
                });

                RoundButton lockhint = helper.getView(R.id.rb_lockhint);
                // The lock hint is shown only when lockhint is non-empty.
                if (!StringUtil.isEmpty(item.lockhint)) {
                    lockhint.setVisibility(View.VISIBLE);
                    lockhint.setText(item.lockhint);
                } else {
                    lockhint.setVisibility(View.GONE);
                }
                MultiImageView nineImage = helper.getView(R.id.nine);
                // isSelf decides, in the click handler below, whether taps open media directly or
                // go through the unlock request first.
                boolean isSelf = item.userid.equals(AppConstants.SELF_ID);
                nineImage.setisLock(item.islock.equals("Y"));
                nineImage.setisSelf(isSelf);
                nineImage.setTrendid(item.trendid);
                nineImage.setList(item.pictures);
                nineImage.setOnItemClickListener((view, position) -> {
                    if (isSelf) {
                        // Own trends never need unlocking. A video cell plays the first picture's
                        // url and cover url, while a photo cell opens the previewer at the tapped
                        // position with the last flag true.
                        if (item.pictures.get(position).isvideo.equals("1")) {
                            UserIntentManager.navToVideoPlayerActivity(mContext, item.pictures.get(0).url, item.pictures.get(0).converurl);
                        } else {
                            UserIntentManager.navToTrendPhoPrevierActivity(mContext, item.pictures, position, true);
                        }
                    } else {
                        if (item.pictures.get(position).isvideo.equals("1")) {
                            if (item.islock.equals("Y")) {
                                // Unlocking is a server request. On success the model is marked
                                // unlocked and the row is redrawn without its mask, the
                                // UnlockEvent is posted, and only then does playback start, so a
                                // failed unlock never opens the video.
                                mUserService.UnlockTrends(item.trendid, new ReqCallback<String>() {
                                    @Override
                                    public void onSuccess(String userTrendsUnlockRePonse) {
                                        item.islock = "N";
                                        // The position is read inside the callback, so it reflects
                                        // the row's place when the response arrives.
                                        UserTrendsPhotoFollowViewHolder2.this.notifyItemChanged(helper.getAdapterPosition());
                                        EventBus.getDefault().post(new UnlockEvent(item.trendid, true));
                                        UserIntentManager.navToVideoPlayerActivity(mContext, item.pictures.get(0).url, item.pictures.get(0).converurl);
                                    }

                                    @Override
                                    public void onFail(int errCode, String errMsg) {
                                        // Failure text goes to SendGiftUtil with 0 rather than to
                                        // a plain toast.
                                        new SendGiftUtil().analysisGiftData(mContext, errMsg, 0);
                                    }
                                });
                            } else {
                                UserIntentManager.navToVideoPlayerActivity(mContext, item.pictures.get(0).url, item.pictures.get(0).converurl);
                            }
                        } else {
                            if (item.islock.equals("Y")) {
                                mUserService.UnlockTrends(item.trendid, new ReqCallback<String>() {
                                    @Override
                                    public void onSuccess(String userTrendsUnlockRePonse) {
                                        item.islock = "N";
                                        UserTrendsPhotoFollowViewHolder2.this.notifyItemChanged(helper.getAdapterPosition());
                                        EventBus.getDefault().post(new UnlockEvent(item.trendid, true));
                                        // Photos follow the same unlock order as videos, but open
                                        // the previewer at the tapped position with the last flag
                                        // false.
                                        UserIntentManager.navToTrendPhoPrevierActivity(mContext, item.pictures, position, false);
                                    }

                                    @Override
                                    public void onFail(int errCode, String errMsg) {
                                        new SendGiftUtil().analysisGiftData(mContext, errMsg, 0);
                                    }
                                });
                            } else {
                                UserIntentManager.navToTrendPhoPrevierActivity(mContext, item.pictures, position, false);
                            }
                        }
                    }
                });
                break;
            case 2:
                RecyclerView recyclerView = helper.getView(R.id.trends_recommend_recycler);
                // Type 2 rows get a fresh horizontal RecommendAdapter over recomm_user on every
                // bind.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(new RecommendAdapter(item.recomm_user));
                break;
            case 3:
                ImageView smallImage = helper.getView(R.id.item_home_banner_small);
                // Type 3 loads the same smallheadpho field as type 0 into a different view,
                // without a placeholder.
                GlideInstance.with(mContext).load(item.smallheadpho).centerCrop().into(smallImage);
                break;
            case 18:
                // Types 18 and 19 carry their data in separate fields of the TrendsModel,
                // userVisitBean and followRecommendUserBean.
                bindCentent(helper, item.userVisitBean);
                break;
            case 19:
                bindBottom(helper, item.followRecommendUserBean);
                break;
        }
    }

    private void bindBottom(BaseViewHolder helper, final FollowRecommendUserBean.DataBean item) {
        int screenWidth = DimenUtil.getScreenWidth(MiChatApplication.getContext());
        // Each card takes a third of the screen width left after 60dp. For a 1080-pixel screen
        // where 60dp is 180 pixels, that is 300 pixels.
        float width = (screenWidth - DimenUtil.dp2px(MiChatApplication.getContext(), 60)) / 3f;
        // The existing params are edited and set back so the new width takes effect.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        layoutParams.width = (int) width;
        helper.itemView.setLayoutParams(layoutParams);
        ImageView user_head_iv = helper.getView(R.id.user_head_iv);
        TextView user_nick_tv = helper.getView(R.id.user_nick_tv);
        TextView follow_tv = helper.getView(R.id.follow_tv);
        user_nick_tv.setText(item.getNickname());
        GlideInstance.with(mContext)
                .asBitmap()
                .load(item.getHeadpho())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.head_default)
                .into(user_head_iv);

        // The button's text, colour and background come from item.follow(), so once a follow call
        // flips the flag, notifyItemChanged redraws the matching state.
        if (item.follow()) {
            follow_tv.setText("已关注");
            follow_tv.setTextColor(Color.WHITE);
            follow_tv.setBackgroundResource(R.drawable.recent_browse_bt_true_shape);
        } else {
            follow_tv.setText("关注");
            follow_tv.setTextColor(0xFFFF5E2C);
            follow_tv.setBackgroundResource(R.drawable.recent_browse_bt_false_shape);
        }
        follow_tv.setOnClickListener(v -> {
            if (!ClickUtil.isFastClick()) {
                // follow() is read at tap time to choose the request; the adapter position is
                // captured here and reused in the callback.
                if (item.follow()) {
                    cancelFollow(item, helper.getAdapterPosition());
                } else {
                    follow(item, helper.getAdapterPosition());
                }
            }
        });

        // Tapping the avatar opens a chat, not the profile, after the same unread lookup used by
        // the trend card.
        user_head_iv.setOnClickListener(v -> {
            OtherUserInfoReqParam infoReqparam = new OtherUserInfoReqParam();
            infoReqparam.userid = item.getUserid();
            GetUnReadListTopUtils.getInstance().getUnReadTop(item.getUserid(), null);
            ChatIntentManager.navToMiChatActivity((Activity) mContext, infoReqparam);
        });

    }

    /**
     * Static, so one decoration object is shared by every recent-visitor list. Each child gets
     * 15dp on the right and 17dp on top, and only the first child gets 15dp on the left, which
     * spaces items evenly with a 15dp edge at both ends.
     */
    private static RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = DimenUtil.dp2px(MiChatApplication.getContext(), 15);
            outRect.top = DimenUtil.dp2px(MiChatApplication.getContext(), 17);
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = DimenUtil.dp2px(MiChatApplication.getContext(), 15);
            } else {
                outRect.left = 0;
            }
        }
    };

    private void bindCentent(BaseViewHolder helper, UserVisitBean item) {

        RecyclerView recent_browse_recycler_view = helper.getView(R.id.recent_browse_recycler_view);
        // A new adapter and layout manager are created on every bind, replacing whatever the
        // recycled view held.
        RecentBrowseAdapter recentBrowseAdapter = new RecentBrowseAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recent_browse_recycler_view.setLayoutManager(linearLayoutManager);
        // add the spacing decoration only once per recycler view
        if (recent_browse_recycler_view.getItemDecorationCount() == 0) {
            recent_browse_recycler_view.addItemDecoration(itemDecoration);
        }
        recent_browse_recycler_view.setAdapter(recentBrowseAdapter);
        List<UserVisitBean.DataBean> beans = item.getData();
        recentBrowseAdapter.addList(beans);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();

        // With no visitors the whole row is collapsed to 0 by 0 so it takes no space. Otherwise -1
        // and -2 are MATCH_PARENT width and WRAP_CONTENT height, restoring a row that a recycled
        // holder may have collapsed.
        if (beans == null || beans.size() == 0) {
            layoutParams.width = 0;
            layoutParams.height = 0;
        } else {
            layoutParams.width = -1;
            layoutParams.height = -2;
        }
        helper.itemView.setLayoutParams(layoutParams);

    }

    /**
     * Follows by id with only a toast on each outcome; no model or row is updated.
     */
    private void follow(String userId) {
        friendshipService.followUserNoEvent(userId, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showShortToastCenter("关注成功");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    /**
     * Unfollows by id with a toast on each outcome and no local state change.
     */
    private void cancelFollow(String userId) {
        friendshipService.cancelFollowUserNoEvent(userId, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showShortToastCenter("取消关注成功");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }


    /**
     * On success the bean's flag is set to "Y" before the row at the position captured at tap time
     * is redrawn; a failure leaves the flag and row unchanged.
     */
    private void follow(FollowRecommendUserBean.DataBean dataBean, int adapterPosition) {
        friendshipService.followUserNoEvent(dataBean.getUserid(), new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showShortToastCenter("关注成功");
                dataBean.setIsFollow("Y");
                UserTrendsPhotoFollowViewHolder2.this.notifyItemChanged(adapterPosition);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    /**
     * Reverse of follow: on success it sets the flag to "N" and redraws the row.
     */
    private void cancelFollow(FollowRecommendUserBean.DataBean dataBean, int adapterPosition) {
        friendshipService.cancelFollowUserNoEvent(dataBean.getUserid(), new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showShortToastCenter("取消关注成功");
                dataBean.setIsFollow("N");
                UserTrendsPhotoFollowViewHolder2.this.notifyItemChanged(adapterPosition);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }


    //送礼打招呼
    private void sayHello(TrendsModel item, DrawableCenterButton hiBtn) {
        // A null item does nothing.
        if (item != null) {
            // is_say_hello_gift 0 means no greeting has been sent yet. A nonzero value only shows
            // a toast whose pronoun depends on whether AppConstants.SELF_SEX is "2".
            if (item.is_say_hello_gift == 0) {
                MomoDialog momoDialog = new MomoDialog();
                // The greeting request runs only after the user confirms in MomoDialog, with the
                // literal "dynamic" as its second argument.
                momoDialog.setOnClickListener(() -> {
                    String userid = item.userid;
                    GiftsService.getInstance().giftSayHello(userid, "dynamic", new ReqCallback<SayHelloBean.DateBean>() {
                        @Override
                        public void onSuccess(SayHelloBean.DateBean dateBean) {
                            // The flag and icon are updated in place instead of rebinding the row.
                            // The gift animation needs the activity's fragment manager, so
                            // mContext must be an AppCompatActivity.
                            item.is_say_hello_gift = 1;
                            hiBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(MiChatApplication.getContext(), R.mipmap.dynamic_like_icon_true), null, null, null);
                            GiftsService.getInstance().sendGiftAnimation(((AppCompatActivity) mContext).getSupportFragmentManager(), dateBean.gift_url, dateBean.say_msg, userid, dateBean.gift_id, dateBean.gift_name);
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            // Error code 104 is handed to SendGiftUtil with 2, falling back to the
                            // application context if mContext is null; other errors are shown as a
                            // toast.
                            if (errCode == 104) {
                                if (mContext != null) {
                                    new SendGiftUtil().analysisGiftData(mContext, errMsg, 2);
                                } else {
                                    new SendGiftUtil().analysisGiftData(MiChatApplication.getContext(), errMsg, 2);
                                }
                            } else {
                                ToastUtil.showShortToastCenter(errMsg);
                            }
                        }
                    });
                });
                // The dialog is shown on the activity's fragment manager, not on the one passed to
                // the constructor.
                momoDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "MomoDialog");
            } else {
                ToastUtil.showShortToastCenter("今天你已经搭讪过" + ("2".equals(AppConstants.SELF_SEX) ? "他" : "她") + "了哦");
            }
        }
    }

    private void evaluateTrends(String trendid) {
        // Sends "Y" for the trend. Success needs no work because convert already updated the count
        // and the button.
        mUserService.evaluationTrend(trendid, "Y", new ReqCallback<String>() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showToast(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void cancleFollowUser(TrendsModel data, int position) {
        FriendshipService service = new FriendshipService();
        // No progress dialog is shown here. On success isfollow becomes "N", the row at the
        // position captured at tap time is redrawn, and a follow event with false is posted.
        service.cancelFollowUser(data.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                data.isfollow = "N";
                notifyItemChanged(position);
                EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, false));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    public void followUser(TrendsModel data, int position) {
        // The progress dialog is closed in both callbacks. On success isfollow becomes "Y" before
        // the redraw, so the more menu's second item next reads as unfollow.
        ProgressDialogUtils.showProgressDialog2(mContext, MiChatApplication.getContext().getResources().getString(R.string.loading));
        FriendshipService service = new FriendshipService();
        service.followUser(data.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                data.isfollow = "Y";
                notifyItemChanged(position);
                ProgressDialogUtils.closeProgressDialog();
                EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, true));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ProgressDialogUtils.closeProgressDialog();
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    private void AccusationUser(TrendsModel data) {
        // Locked trends cannot be reported. Otherwise the dialog gets the user id, the literal "2"
        // and the trend id, and is shown on the constructor's fragment manager.
        if (data.islock.equals("Y")) {
            ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.unlock_report));
        } else {
            AccusationDialog accusationDialog = new AccusationDialog(data.userid, "2", data.trendid);
            accusationDialog.show(mFragmentManager);
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so the user must choose. On
     * success the row currently holding the trend is removed and the whole list is redrawn.
     */
    private void DeleteTrend(TrendsModel data, int position) {
        AlertDialog dialog = new AlertDialog(mContext).builder();
        dialog.setMsg(MiChatApplication.getContext().getResources().getString(R.string.delete_status));
        // The delete request is sent only from the positive button.
        dialog.setPositiveButton(MiChatApplication.getContext().getResources().getString(R.string.ok), view -> mUserService.deleteTrend(data.trendid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String response) {
                int index = getData().indexOf(data);
                if (index >= 0) {
                    remove(index);
                }
                UserTrendsPhotoFollowViewHolder2.this.notifyDataSetChanged();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showToast(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        }));
        dialog.setNegativeButton(MiChatApplication.getContext().getResources().getString(R.string.cancel), view -> {
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Inner, non-static class so it can use the outer adapter's mContext. Each recommended user
     * shows avatar and nickname, and tapping the avatar opens that user's profile.
     */
    private class RecommendAdapter extends BaseQuickAdapter<UserTrendsReqParam.UserBean, BaseViewHolder> {
        RecommendAdapter(List<UserTrendsReqParam.UserBean> userBean) {
            super(R.layout.item_man_honors_details_item, userBean);
        }

        @Override
        protected void convert(BaseViewHolder holder, UserTrendsReqParam.UserBean data) {
            ImageView imageView = holder.getView(R.id.item_man_honors_image);
            GlideLoadUtil.getInstance().glideLoadNoDefault(mContext, data.headpho, imageView);
            imageView.setOnClickListener(v -> HomeIntentManager.navToOtherUserInfoActivity(mContext, data.userid));
            TextView nameText = holder.getView(R.id.item_man_honors_name);
            nameText.setText(data.nickname);
        }
    }
}
