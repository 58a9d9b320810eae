/*
 * Binds a mixed list of user entries into a multi-item list adapter, picking a layout per item
 * type and filling banners, user cards and four post-style rows that share one header binder. A
 * single MediaPlayer serves every row that can play a voice clip. mLastPosition, mPrepared and
 * mLastDrawable record which row owns it, so a second tap on the same row pauses or resumes, and a
 * tap on another row stops the old animation and loads the new source. The greet buttons all go
 * through sayHello, which confirms in a dialog, calls the gifts service and on success updates
 * both the item and its icon.
 */
package com.brilelio.meichat.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.ChatIntentManager;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.home.HomeIntentManager;
import com.brilelio.meichat.home.entity.SayHelloBean;
import com.brilelio.meichat.home.entity.UserlistInfo;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.service.GiftsService;
import com.brilelio.meichat.home.ui.widget.MomoDialog;
import com.brilelio.meichat.personal.UserIntentManager;
import com.brilelio.meichat.personal.model.TrendsModel;
import com.brilelio.meichat.utils.ClickUtil;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.GetUnReadListTopUtils;
import com.brilelio.meichat.utils.MathUtils;
import com.brilelio.meichat.utils.SendGiftUtil;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.brilelio.meichat.utils.rom.GlideLoadUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Type 0 is the large banner, 1 the user card, 2 the small banner, 34 to 37 the post rows, and 39
 * a title layout that convert has no case for, so it is shown as inflated.
 */
public class PersonalInfoViewHolder extends BaseMultiItemQuickAdapter<UserlistInfo, BaseViewHolder> {

    private Context mContext;
    /**
     * Row backgrounds cycle through these by adapter position, so position 5 gives 5 % 4 = 1,
     * which is "#FF1493".
     */
    private String[] colors = new String[]{"#DA70D6", "#FF1493", "#7B68EE", "#0000FF"};
    private boolean isBigPic = false;
    
    /**
     * -1 means no clip is loaded. A tap whose adapter position equals this value pauses
     * or resumes the current clip instead of loading a new source.
     */
    private int mLastPosition = -1;
    /**
     * True only between the prepared callback and the next reset or error, so it decides whether a
     * paused player may be started again.
     */
    private boolean mPrepared;
    /**
     * One player is shared by the whole adapter, so only one clip can sound at a time. Loading a
     * new source resets it, which silences any other row.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * The animation of the row that last took the player, kept so it can be stopped when another
     * row starts or stopPlay runs.
     */
    private AnimationDrawable mLastDrawable;
    private int mBannerSize;

    /**
     * Contexts are later cast to Activity and AppCompatActivity for chat navigation, dialogs and
     * gift animations, so those paths need an AppCompatActivity here.
     */
    public PersonalInfoViewHolder(@Nullable List<UserlistInfo> data, Context context) {
        super(data);
        addItemType(0, R.layout.item_first_banner);
        addItemType(1, R.layout.item_online_info);
        addItemType(2, R.layout.item_first_banner_small);
        addItemType(34, R.layout.item_home_bottom_man_layout1);
        addItemType(35, R.layout.item_home_bottom_man_layout2);
        addItemType(36, R.layout.item_home_bottom_man_layout3);
        addItemType(37, R.layout.item_home_bottom_man_layout4);
        addItemType(39, R.layout.layout_no_follow_list_and_title);
        this.mContext = context;
    }
    
    public void setBannerSize(int size) {
        mBannerSize = size;
    }

    /**
     * Re-registering types 1 and 2 swaps the layout used for views created from now on. The
     * big-picture layouts must still hold every id that bindUserListItem and bindSmallBanner look
     * up.
     */
    public void setBigPic(boolean isBigPic) {
        this.isBigPic = isBigPic;
        addItemType(1, isBigPic ? R.layout.item_user_list_big : R.layout.item_online_info);
        addItemType(2, isBigPic ? R.layout.item_first_banner_small_big_pic : R.layout.item_first_banner_small);
    }

    /**
     * A prepared clip is paused rather than reset, and mLastPosition is kept. A later tap on the
     * same row therefore resumes from where it stopped.
     */
    public void stopPlay(){
        if (mediaPlayer != null){
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else if (!mPrepared) {
                mediaPlayer.reset();
                mLastPosition = -1;
            }
            // The animation is stopped in both the pause and reset cases.
            if (mLastDrawable != null) mLastDrawable.stop();
        }
    }

    /**
     * Loads url into the shared player. prepareAsync() returns at once, so the clip and the
     * animation start in the prepared callback once the source is ready.
     */
    private void prepareAndStart(String url, AnimationDrawable animationDrawable) throws IOException {
        // Cleared before the reset so that a tap arriving while this source loads does not call
        // start on an unprepared player.
        mPrepared = false;
        // reset returns the player to idle, which setDataSource requires, and ends whatever clip
        // was loaded before.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(url);
        // Listeners are replaced on each load so they capture this row's drawable instead of a
        // previous row's.
        mediaPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            mp.start();
            animationDrawable.start();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            mPrepared = false;
            mLastPosition = -1;
            animationDrawable.stop();
            // Returning true marks the error as handled, so the completion listener is not called.
            // The cleared position makes the next tap on the row load the source again.
            return true;
        });
        mediaPlayer.prepareAsync();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserlistInfo item) {
        // Any type without a case, such as 39, gets no binding.
        switch (helper.getItemViewType()) {
            case 0:
                bindBanner(helper, item);
                break;
            case 1:
                bindUserListItem(helper, item);
                break;

            case 2:
                bindSmallBanner(helper, item);
                break;
            case 34:
                bindLayout1(helper, item);
                break;
            case 35:
                bindLayout2(helper, item);
                break;
            case 36:
                bindLayout3(helper, item);
                break;
            case 37:
                bindLayout4(helper, item);
                break;
        }

    }

    private void bindSmallBanner(BaseViewHolder helper, UserlistInfo item) {
        GlideInstance.with(mContext).load(item.smallheadpho).placeholder(R.drawable.no_premission).centerCrop().into((ImageView)helper.getView(R.id.item_home_banner_small));
    }

    //用户更新列表
    private void bindUserListItem(BaseViewHolder helper, UserlistInfo item) {
        MaterialRatingBar ratingbar = helper.getView(R.id.ratingbar);
        // assess must parse as a float whenever it is non-empty, otherwise parseFloat throws a
        // NumberFormatException during binding.
        if (!TextUtils.isEmpty(item.assess)){
            float f = Float.parseFloat(item.assess);
            // In BaseViewHolder the boolean passed to setGone means visible, so true shows the
            // view and false removes it from layout.
            helper.setGone(R.id.ratingbar_wrap,true);
            helper.setRating(R.id.ratingbar,f);
            ratingbar.setStepSize(MathUtils.getDecimal(f));
        }else {
            helper.setGone(R.id.ratingbar_wrap,false);
        }

        int index = helper.getAdapterPosition() % colors.length;
        helper.setBackgroundColor(R.id.item_home_cons_layout, Color.parseColor(colors[index]));
        // Only "0" hides the badge; null or any other value shows it.
        if ("0".equals(item.verify)) {
            helper.setGone(R.id.item_home_hot, false);
        } else {
            helper.setGone(R.id.item_home_hot, true);
        }
        // setVisible(false) makes the view INVISIBLE, so the online marker keeps its space.
        if ("1".equals(item.is_online)) {
            helper.setVisible(R.id.item_home_onlie, true);
        } else {
            helper.setVisible(R.id.item_home_onlie, false);
        }

        helper.setText(R.id.item_home_name, item.nickname);

        ImageView headImage = helper.getView(R.id.item_home_head);
        WeakReference<ImageView> headImageWeakReference = new WeakReference(headImage);

        // Builds the age line. With gender "1", age "25" and memotext "hi" it reads "男，25，hi". For
        // any other gender the age is left out and only "hi" appears.
        StringBuilder stringBuilder = new StringBuilder();
        // A null, empty or "0" age hides the view, though its text is still set at the end of the
        // method.
        if (StringUtil.isEmpty(item.age) || item.age.equals("0")){
            helper.setGone(R.id.item_home_age,false);
        }else {
            helper.setGone(R.id.item_home_age,true);
            if ("1".equals(item.gender)) {
                stringBuilder.append("男，"+item.age);
            }
        }



        GlideLoadUtil.getInstance().glideLoadNoDefault(mContext,item.headpho,headImageWeakReference.get());

        final ImageView home_like_icon_iv = helper.getView(R.id.home_like_icon_iv);
        home_like_icon_iv.setImageResource(item.is_say_hello_gift==0? R.mipmap.home_small_like_icon_false : R.mipmap.home_small_like_icon_true);
        // The listener is bound again on every bind, so it captures the item now in this row.
        helper.getView(R.id.home_like_icon).setOnClickListener(v -> {
            if (ClickUtil.isFastClick()) {
                return ;
            }
            sayHello(item, home_like_icon_iv);
        });

        // For gender "1" the memo always gets a leading "，", even when no age was appended before
        // it.
        if (!StringUtil.isEmpty(item.memotext)){
            if ("1".equals(item.gender)) {
                stringBuilder.append("，"+item.memotext);
            }else {
                stringBuilder.append(item.memotext);
            }
        }

        if (StringUtil.isEmpty(item.memosound)){
            helper.setGone(R.id.item_home_voice_layout,false);
        }else {
            helper.setGone(R.id.item_home_voice_layout,true);
            helper.getView(R.id.item_home_voice_layout).setOnClickListener(v->{
                // The item_home_voice background must be an AnimationDrawable, or this cast throws
                // on tap.
                AnimationDrawable animationDrawable = (AnimationDrawable) helper.getView(R.id.item_home_voice).getBackground();
                // A tap on the row that owns the player toggles it. If the clip is neither playing
                // nor prepared, it is still loading and the tap does nothing.
                if (mLastPosition == helper.getAdapterPosition()) {
                    if (mediaPlayer.isPlaying()){
                        mediaPlayer.pause();
                        animationDrawable.stop();
                    }else if (mPrepared) {
                        mediaPlayer.start();
                        animationDrawable.start();
                    }
                }else {
                    // A different row stops the previous row's animation. prepareAndStart's reset
                    // stops its audio.
                    if (mLastDrawable != null) {
                        mLastDrawable.stop();
                    }
                    try {
                        prepareAndStart(item.memosound, animationDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mLastPosition = -1;
                        return;
                    }
                }
                // The drawable and position are recorded on each tap unless loading fails, so the
                // next tap on this row takes the toggle branch.
                mLastDrawable = animationDrawable;
                mLastPosition = helper.getAdapterPosition();
                // Replaced on each tap so that only this row's animation stops at the end. The
                // player stays prepared, so a later tap on the same row calls start and plays the
                // clip from the beginning.
                mediaPlayer.setOnCompletionListener(mp -> animationDrawable.stop());
            });
        }

        helper.setText(R.id.item_home_age, stringBuilder.toString());
        ImageView iv_medal_img = helper.getView(R.id.iv_medal_img);
        //勋章数据
        if (item.show_medal!=null && item.show_medal.length>0){
            GlideInstance.with(mContext).load(item.show_medal[0]).into(iv_medal_img);
            iv_medal_img.setVisibility(View.VISIBLE);
        } else {
            iv_medal_img.setVisibility(View.GONE);
        }
        ImageView left_top_iv = helper.getView(R.id.left_top_iv);
        //左上角标
        if (item.left_top_img!=null && item.left_top_img.length()>0){
            // The bitmap arrives later through the target, but visibility is set at once.
            // onLoadCleared does nothing, so the view keeps its last bitmap when the request is
            // cleared.
            GlideInstance.with(mContext).asBitmap().load(item.left_top_img).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    left_top_iv.setImageBitmap(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            left_top_iv.setVisibility(View.VISIBLE);
        }else {
            left_top_iv.setVisibility(View.GONE);
        }
        ImageView name_top_iv = helper.getView(R.id.name_top_iv);
        //人名角标
        if (item.name_top_img!=null && item.name_top_img.length()>0){
            // Same pattern as the left corner image: the view is shown now and the bitmap is
            // filled in when loaded.
            GlideInstance.with(mContext).asBitmap().load(item.name_top_img).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    name_top_iv.setImageBitmap(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            name_top_iv.setVisibility(View.VISIBLE);
        }else {
            name_top_iv.setVisibility(View.GONE);
        }
        ImageView name_top_top_iv = helper.getView(R.id.name_top_top_iv);
        //人名上面标
        if (item.activity_icon!=null && item.activity_icon.length()>0){
            // Same pattern again for the icon above the name.
            GlideInstance.with(mContext).asBitmap().load(item.activity_icon).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    name_top_top_iv.setImageBitmap(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            name_top_top_iv.setVisibility(View.VISIBLE);
        }else {
            name_top_top_iv.setVisibility(View.GONE);
        }
    }

    /**
     * Post rows of types 34 to 37 dereference show_content, so it must be non-null for them.
     */
    private void bindLayout4(BaseViewHolder helper, UserlistInfo item) {
        bindLayout(helper, item);
        ImageView video_thumbnail_iv = helper.getView(R.id.video_thumbnail_iv);
        // The content URL with a fixed frame query appended serves as the thumbnail, and the same
        // string is passed to the player screen as its cover.
        GlideInstance.with(mContext).load(item.show_content.getContentUrl()+"?vframe/png/offset/0").into(video_thumbnail_iv);
        video_thumbnail_iv.setOnClickListener(v -> {
            UserIntentManager.navToVideoPlayerActivity(mContext,item.show_content.getContentUrl(),item.show_content.getContentUrl()+"?vframe/png/offset/0");
        });

        TextView bottomTv = helper.getView(R.id.bottom_tv);
        bottomTv.setText(item.show_content.getText());
    }

    private void bindLayout3(BaseViewHolder helper, UserlistInfo item) {
        bindLayout(helper, item);
        // Uses the same toggle logic and the same shared player as the voice button on user cards.
        // Starting audio here therefore stops a card's voice clip, and the reverse.
        helper.getView(R.id.audio_view).setOnClickListener(v -> {
            AnimationDrawable animationDrawable = (AnimationDrawable) helper.getView(R.id.item_home_voice).getBackground();
            if (mLastPosition == helper.getAdapterPosition()) {
                if (mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                    animationDrawable.stop();
                }else if (mPrepared) {
                    mediaPlayer.start();
                    animationDrawable.start();
                }
            }else {
                if (mLastDrawable != null) {
                    mLastDrawable.stop();
                }
                try {
                    prepareAndStart(item.show_content.getContentUrl(), animationDrawable);
                } catch (IOException e) {
                    e.printStackTrace();
                    mLastPosition = -1;
                    return;
                }
            }
            // Recorded unless loading failed, so the next tap on this row takes the toggle branch.
            mLastDrawable = animationDrawable;
            mLastPosition = helper.getAdapterPosition();
            mediaPlayer.setOnCompletionListener(mp -> animationDrawable.stop());
        });

        TextView bottomTv = helper.getView(R.id.bottom_tv);
        bottomTv.setText(item.show_content.getText());
    }

    private void bindLayout2(BaseViewHolder helper, UserlistInfo item) {
        bindLayout(helper, item);
        TextView bottomNumTv = helper.getView(R.id.bottom_tv);
        ImageView iv1 = helper.getView(R.id.image1);
        ImageView iv2 = helper.getView(R.id.image2);
        ImageView iv3 = helper.getView(R.id.image3);
        bottomNumTv.setText(item.show_content.getText());
        String[] url = item.show_content.getUrl();
        // All three views are reset first because rows are recycled and may still show a previous
        // item's pictures. getUrl() must not return null, since its length is read.
        iv1.setVisibility(View.INVISIBLE);
        iv2.setVisibility(View.INVISIBLE);
        iv3.setVisibility(View.INVISIBLE);
        if (url.length > 0) {
            iv1.setVisibility(View.VISIBLE);
            GlideInstance.with(mContext).load(url[0])
                    .error(new ColorDrawable(0xffefefef))
                    .placeholder(new ColorDrawable(0xffefefef))
                    .into(iv1);
        } else {
            iv1.setVisibility(View.INVISIBLE);
        }
        if (url.length > 1) {
            iv2.setVisibility(View.VISIBLE);
            GlideInstance.with(mContext).load(url[1])
                    .error(new ColorDrawable(0xffefefef))
                    .placeholder(new ColorDrawable(0xffefefef))
                    .into(iv2);
        } else {
            iv2.setVisibility(View.INVISIBLE);
        }
        if (url.length > 2) {
            iv3.setVisibility(View.VISIBLE);
            GlideInstance.with(mContext).load(url[2])
                    .error(new ColorDrawable(0xffefefef))
                    .placeholder(new ColorDrawable(0xffefefef))
                    .into(iv3);
        } else {
            iv3.setVisibility(View.INVISIBLE);
        }
        // The preview list holds every URL, not just the first three, so tapping the third image
        // opens the previewer at index 2 of the full list. Views left INVISIBLE receive no taps,
        // so an index past the end is never requested.
        List<TrendsModel.PicturesBean> photoInfo = new ArrayList<>();
        for (String s : url) {
            TrendsModel.PicturesBean picturesBean = new TrendsModel.PicturesBean();
            picturesBean.converurl = s;
            picturesBean.url = s;
            picturesBean.isvideo = "0";
            photoInfo.add(picturesBean);
        }
        iv1.setOnClickListener(v -> UserIntentManager.navToTrendPhoPrevierActivity(mContext, photoInfo, 0,false));
        iv2.setOnClickListener(v -> UserIntentManager.navToTrendPhoPrevierActivity(mContext, photoInfo,1,false));
        iv3.setOnClickListener(v -> UserIntentManager.navToTrendPhoPrevierActivity(mContext, photoInfo,2,false));
    }

    private void bindLayout1(BaseViewHolder helper, UserlistInfo item) {
        bindLayout(helper, item);
        TextView contentTv = helper.getView(R.id.content_tv);
        contentTv.setText(item.show_content.getText());
    }

    /**
     * Binds the header shared by the four post layouts: avatar, name, info line, online marker,
     * greet button, divider and medals.
     */
    private void bindLayout(BaseViewHolder helper, UserlistInfo item) {
        ImageView userHeadIv = helper.getView(R.id.user_head_iv);
        GlideInstance.with(mContext)
                .load(item.headpho)
                .into(userHeadIv);
        TextView nickTv = helper.getView(R.id.nick_name_tv);
        nickTv.setText(item.nickname);
        // A non-null nickname_color must be a colour string that Color.parseColor accepts, or
        // binding throws.
        if(item.nickname_color!=null){
            nickTv.setTextColor(Color.parseColor(item.nickname_color));
        }
        if("1".equals(item.is_online)){
            helper.setVisible(R.id.online_tv,true);
        }else {
            helper.setVisible(R.id.online_tv,false);
        }
        TextView userInfoTv = helper.getView(R.id.user_info_tv);
        String age = item.age;
        String area = item.area;
        // Gender "2", age "23", empty area, married 2 and canxxoo 1 give "女 | 23岁 | 已婚 | 可约". Any
        // married value other than 1 or 2 reads "离异". The string always starts with a gender word,
        // so the view below is always VISIBLE.
        String userInfo = ("2".equals(item.gender)?"女":"男") +
                (age==null||age.length()==0||"null".equals(age)?"":" | "+age+"岁") +
                (area==null||area.length()==0||"null".equals(area)?"":" | "+area)+
                " | "+(item.married==1?"单身":item.married==2?"已婚":"离异")+(item.canxxoo==1? " | 可约":"");
        userInfoTv.setText(userInfo);
        userInfoTv.setVisibility(userInfo.length()==0?View.GONE:View.VISIBLE);
        helper.getView(R.id.content_click_view).setOnClickListener(v -> {
            OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
            otherUserInfoReqParam.userid = item.userid;

            //请求该用户存所有的消息
            GetUnReadListTopUtils.getInstance().getUnReadTop(item.userid,null);

            // mContext must be an Activity here.
            ChatIntentManager.navToMiChatActivity((Activity) mContext,
                otherUserInfoReqParam);
        });
        userHeadIv.setOnClickListener(v -> HomeIntentManager.navToOtherUserInfoActivity(mContext, item.userid));

        /** 已打招呼礼物 */
        final ImageView home_like_icon_iv = helper.getView(R.id.home_like_icon_iv);
        home_like_icon_iv.setImageResource(item.is_say_hello_gift==0? R.mipmap.home_small_like_icon_false : R.mipmap.home_small_like_icon_true);
        // The to_chat_tv button sends a greeting through sayHello. Opening the chat is done by the
        // content_click_view tap above.
        helper.getView(R.id.to_chat_tv).setOnClickListener(v -> {
            if (ClickUtil.isFastClick()) {
                return ;
            }
            sayHello(item, home_like_icon_iv);
        });

        //底部线
        View line = helper.getView(R.id.bottom_line);
        // The divider is hidden only when the next item is of type 33. For example, position 4 in
        // a list of 6 checks the type at position 5. The last item always shows its divider.
        int position = helper.getAdapterPosition();
        if (getItemCount() > position + 1) {
            if (getItemViewType( position + 1) == 33){
                line.setVisibility(View.INVISIBLE);
            }else {
                line.setVisibility(View.VISIBLE);
            }
        } else {
            line.setVisibility(View.VISIBLE);
        }

        //勋章数据
        LinearLayout linearLayout = helper.getView(R.id.medal_layout);
        // Cleared now and again inside the posted task. If the row is rebound before an earlier
        // post runs, each queued task empties the layout first, so the last one wins and icons are
        // not duplicated.
        linearLayout.removeAllViews();
        linearLayout.post(() -> {
            linearLayout.removeAllViews();
            String[] medals_display = item.show_medal;
            if (medals_display != null && medals_display.length > 0) {
                linearLayout.setVisibility(View.VISIBLE);
                // Each medal becomes a 16dp square icon with a 6dp left margin, added in array
                // order.
                int iconWidth = DimenUtil.dp2px(MiChatApplication.getContext(),16);
                for (String medal : medals_display) {
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconWidth,iconWidth);
                    layoutParams.leftMargin = DimenUtil.dp2px(MiChatApplication.getContext(),6);
                    linearLayout.addView(imageView,layoutParams);
                    GlideInstance.with(mContext).load(medal).into(imageView);
                }
            } else {
                // INVISIBLE rather than GONE, so rows without medals keep the same height.
                linearLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void bindBanner(final BaseViewHolder helper, UserlistInfo item) {
        GlideInstance.with(mContext).load(item.smallheadpho).placeholder(R.drawable.no_premission).centerCrop().into((ImageView)helper.getView(R.id.item_home_banner));
    }

    /**
     * 打招呼
     */
    private void sayHello(UserlistInfo item, ImageView hiBtn) {
        if (item == null) {
            return ;
        }
        // 0 means no greeting has been sent today, so the confirm dialog opens. Any other value
        // only shows a toast.
        if (item.is_say_hello_gift == 0) {
            final MomoDialog momoDialog =new MomoDialog();
            momoDialog.setOnClickListener(() -> {
                final String userid = item.userid;
                // The request is tagged with "index" as its source.
                GiftsService.getInstance().giftSayHello(userid, "index", new ReqCallback<SayHelloBean.DateBean>() {
                    @Override
                    public void onSuccess(SayHelloBean.DateBean dateBean) {
                        // The item is updated as well as the icon, so later rebinds of this row
                        // show the filled icon and go to the toast branch.
                        item.is_say_hello_gift = 1;
                        hiBtn.setImageResource(R.mipmap.home_small_like_icon_true);

                        GiftsService.getInstance().sendGiftAnimation(((AppCompatActivity)mContext).getSupportFragmentManager(),dateBean.gift_url,dateBean.say_msg,userid,dateBean.gift_id,dateBean.gift_name);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        // Error code 104 hands errorMsg to SendGiftUtil with mode 2. All other
                        // failures show the message as a toast.
                        if (errorCode == 104) {
                            if( mContext!=null){
                                new SendGiftUtil().analysisGiftData(mContext,errorMsg,2);
                            }else{
                                new SendGiftUtil().analysisGiftData(MiChatApplication.getContext(),errorMsg,2);
                            }
                        }else {
                            ToastUtil.showShortToastCenter(errorMsg);
                        }
                    }
                });
            });
            momoDialog.show(((AppCompatActivity)mContext).getSupportFragmentManager(),"MomoDialog");
        } else {
            // The pronoun depends on the user's own sex: "2" gives "他", and anything else gives
            // "她".
            ToastUtil.showShortToastCenter("今天你已经搭讪过" + ("2".equals(AppConstants.SELF_SEX) ? "他" : "她") + "了哦");
        }
    }
}
