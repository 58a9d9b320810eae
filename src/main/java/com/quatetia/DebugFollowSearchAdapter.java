/*
 * Binds one search-result row of the follow screen from an AllListInfo. convert fills the avatar,
 * nickname, signature and time. It then chooses between the male and female info blocks using sex,
 * and finally shows the friendship row or the time stamp depending on type. The activity changes
 * type on each page switch, so the same adapter renders the rows of whichever list was searched.
 */
package com.quatetia;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelio.meichat.R;
import com.brilelio.meichat.personal.entity.AllListInfo;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.TimeUtil;
import com.brilelio.meichat.utils.rom.GlideLoadUtil;
import com.mm.framework.widget.RoundButton;

import java.util.List;

public class DebugFollowSearchAdapter extends BaseQuickAdapter<AllListInfo, BaseViewHolder> {
    private Context context;
    /**
     * One of "follow", "follower" or "all" from the activity. Any other value leaves the
     * friendship row and the time visibility untouched in convert.
     */
    private String type="follow";
    public void setType(String type){
        this.type=type;
    }
    /**
     * The list passed in becomes the adapter's data, and the row layout is item_friend_info.
     */
    public DebugFollowSearchAdapter(Context context, @Nullable List<AllListInfo> data) {
        super(R.layout.item_friend_info, data);
        this.context=context;
    }
    @Override
    protected void convert(BaseViewHolder helper,AllListInfo data) {
        ImageView  rivHeadpho = (ImageView) helper.getView(R.id.riv_headpho);

        RoundButton tvLadyAge= helper.getView(R.id.tv_ladyAge);
        RoundButton tvLadyWc = helper.getView(R.id.tv_ladyWc);
        RoundButton tvLadyVerify = helper.getView(R.id.tv_ladyVerify);
        RoundButton tvLadyCharmValue = helper.getView(R.id.tv_ladyCharmValue);
        //女神
        ConstraintLayout layoutLadyUserInfo = helper.getView(R.id.layout_ladyUserInfo);
        RoundButton tvManAge = helper.getView(R.id.tv_manAge);
        RoundButton tvManPluteValue = helper.getView(R.id.tv_manPluteValue);
        ConstraintLayout layoutManUserInfo = helper.getView(R.id.layout_ManUserInfo);
        TextView nickname = helper.getView(R.id.nickname);
        TextView tvMemotext = helper.getView(R.id.tv_memotext);
        TextView tvDateline = helper.getView(R.id.tv_dateline);
        RelativeLayout rlFriendly = helper.getView(R.id.rl_friendly);
        RelativeLayout rlNexttitle = helper.getView(R.id.rl_nexttitle);
        RoundButton rbFriendtitle = helper.getView(R.id.rb_friendtitle);
        RoundButton rbNexttitle = helper.getView(R.id.rb_nexttitle);
        TextView tvDifffriendly = helper.getView(R.id.tv_difffriendly);
        ImageView ivCleanfriendly = helper.getView(R.id.iv_cleanfriendly);
        ImageView mFriendMan=helper.getView(R.id.message_friend_man);
        ImageView mFriendGirl=helper.getView(R.id.message_friend_girl);
        // Starts a Glide load with head_default on error. The sex branch below then issues a
        // second, sex-specific load into the same ImageView.
        Glide.with(context).asBitmap()
                .load(data.smallheadpho)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.head_default)
                .into(rivHeadpho);
        // An empty nickname is set to "" explicitly, so a recycled row does not keep the previous
        // user's name.
        if(!StringUtil.isEmpty(data.nickname)){
            nickname.setText(data.nickname);
        }else{
            nickname.setText("");
        }
        // An empty signature falls back to the default_signature string.
        if(!StringUtil.isEmpty(data.memotext)){
            tvMemotext.setText(data.memotext);
        }else{
            tvMemotext.setText(context.getResources().getString(R.string.default_signature));
        }
        if(!StringUtil.isEmpty(data.dateline)){
            // dateline holds seconds, and the code multiplies it by 1000 to get milliseconds. For
            // example, "60" becomes 60000 ms before it is formatted relative to now.
            long time=Long.parseLong(data.dateline)*1000;
            String shijian = TimeUtil.getFriendlyTimeSpanByNow(time);
            tvDateline.setText(shijian);
        }else{
            tvDateline.setText("");
        }
        // Only sex equal to "1" takes the male branch. An empty or any other value gets the female
        // block.
        if(!StringUtil.isEmpty(data.sex)&&data.sex.equals("1")){
            GlideLoadUtil.getInstance().glideManDefault(context, data.smallheadpho, rivHeadpho);
            layoutLadyUserInfo.setVisibility(View.GONE);
            layoutManUserInfo.setVisibility(View.VISIBLE);
            // An age of "0" hides the age button and shows the plain icon instead. Any other age
            // is shown as text.
            if(!data.age.equals("0")) {
                tvManAge.setText(data.age);
                tvManAge.setVisibility(View.VISIBLE);
                mFriendMan.setVisibility(View.INVISIBLE);
            }else{
                mFriendMan.setVisibility(View.VISIBLE);
                tvManAge.setVisibility(View.INVISIBLE);
            }

            // Wealth is hidden when it is empty or exactly "0". Otherwise the rich label and the
            // value are shown together.
            if(StringUtil.isEmpty(data.plutevalue)||data.plutevalue.equals("0"))
                tvManPluteValue.setVisibility(View.GONE);
            else {
                tvManPluteValue.setText(context.getResources().getString(R.string.rich) + data.plutevalue);
                tvManPluteValue.setVisibility(View.VISIBLE);
            }
        }else{
            GlideLoadUtil.getInstance().glideGirlDefault(context, data.smallheadpho, rivHeadpho);
            layoutManUserInfo.setVisibility(View.GONE);
            layoutLadyUserInfo.setVisibility(View.VISIBLE);

            if(!data.age.equals("0")) {
                tvLadyAge.setText(data.age);
                tvLadyAge.setVisibility(View.VISIBLE);
                mFriendGirl.setVisibility(View.INVISIBLE);
            }else{
                mFriendGirl.setVisibility(View.VISIBLE);
                tvLadyAge.setVisibility(View.INVISIBLE);
            }

            // Charm is hidden when it is empty or exactly "0.0", so a value of "0" would still be
            // displayed.
            if(StringUtil.isEmpty(data.charmvalue)||data.charmvalue.equals("0.0"))
                tvLadyCharmValue.setVisibility(View.GONE);
            else {
                tvLadyCharmValue.setText(context.getResources().getString(R.string.charm) + data.charmvalue);
                tvLadyCharmValue.setVisibility(View.VISIBLE);
            }
            // The bust value is hidden when it is empty or "0". Otherwise it is shown after the
            // bust label.
            if(StringUtil.isEmpty(data.wc)||data.wc.equals("0"))
                tvLadyWc.setVisibility(View.GONE);
            else {
                tvLadyWc.setText(context.getResources().getString(R.string.bust) + data.wc);
                tvLadyWc.setVisibility(View.VISIBLE);
            }
            // The verify badge is always hidden in the female branch.
            tvLadyVerify.setVisibility(View.GONE);
        }

        // The all list replaces the time stamp with the friendship row.
        if(type.equals("all")){
            tvDateline.setVisibility(View.GONE);
            rlFriendly.setVisibility(View.VISIBLE);
            if(!StringUtil.isEmpty(data.friendtitle)) {
                rbFriendtitle.setText(data.friendtitle);
            }
            // When there is a next title, its row and the difference text are shown. Without one,
            // both are hidden.
            if(!StringUtil.isEmpty(data.nexttitle)) {
                rbNexttitle.setText(data.nexttitle);
                rlNexttitle.setVisibility(View.VISIBLE);
                tvDifffriendly.setVisibility(View.VISIBLE);
                if(!StringUtil.isEmpty(data.difffriendly)) {
                    tvDifffriendly.setText(data.difffriendly);
                }
            }else{
                rlNexttitle.setVisibility(View.GONE);
                tvDifffriendly.setVisibility(View.GONE);
            }
            // Hidden only when friendly is exactly "0.0".
            if("0.0".equals(data.friendly)){
                ivCleanfriendly.setVisibility(View.GONE);
            } else {
                ivCleanfriendly.setVisibility(View.VISIBLE);
            }

        }else if(type.equals("follow")||type.equals("follower")){
            // For follow and follower rows, the time is made visible only when dateline is
            // non-empty, and the friendship row is always hidden.
            if(!StringUtil.isEmpty(data.dateline)) {
                tvDateline.setVisibility(View.VISIBLE);
            }
            rlFriendly.setVisibility(View.GONE);
        }
    }
}
