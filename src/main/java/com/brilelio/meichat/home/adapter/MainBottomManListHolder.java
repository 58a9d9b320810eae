/*
 * Binds the home feed's list of UserlistInfo rows to seven view types and wires every tap on them.
 * convert() sends each row to the bind method for its type. The four post layouts first call
 * bindLayout for the shared header: avatar, nickname, profile line, greeting button, divider and
 * medal icons. All voice rows share one MediaPlayer, and mLastItem, mLastDrawable and mPrepared
 * record which row owns it and how far it has loaded; stopPlay() lets the host pause it from
 * outside. The two buttons of the TYPE_LAYOUT5 row start a video or audio matching flow that
 * branches on AppConstants.SELF_SEX.
 */
package com.brilelio.meichat.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.ChatIntentManager;
import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.common.base.PaseJsonData;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.common.utils.GlideUtils;
import com.brilelio.meichat.douyin.entity.SResult;
import com.brilelio.meichat.home.HomeIntentManager;
import com.brilelio.meichat.home.entity.SayHelloBean;
import com.brilelio.meichat.home.entity.UserlistInfo;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.service.GiftsService;
import com.brilelio.meichat.home.ui.widget.MomoDialog;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.personal.UserIntentManager;
import com.brilelio.meichat.personal.model.SysParamBean;
import com.brilelio.meichat.personal.model.TrendsModel;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.speed_call.BoyReadySpeedActivity;
import com.brilelio.meichat.speed_call.GirlFirstActivity;
import com.brilelio.meichat.speed_call.GirlReadSpeed2Activity;
import com.brilelio.meichat.speed_call.GirlReadySpeedActivity;
import com.brilelio.meichat.speed_call.ReadySpeedAudioActivity;
import com.brilelio.meichat.speed_call.entity.SpeedShow;
import com.brilelio.meichat.utils.ClickUtil;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.GetUnReadListTopUtils;
import com.brilelio.meichat.utils.SPUtil;
import com.brilelio.meichat.utils.SendGiftUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.brilelio.meichat.utils.UmengMobClickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each TYPE_ constant is registered against one layout in the constructor, and the item's type
 * selects the layout and the bind branch. TYPE_TITLE has no case in convert(), so its layout is
 * inflated but nothing is bound into it.
 */
public class MainBottomManListHolder extends BaseMultiItemQuickAdapter<UserlistInfo, BaseViewHolder> {
    public static final int TYPE_BANNER = 33;
    public static final int TYPE_LAYOUT1 = 34;
    public static final int TYPE_LAYOUT2 = 35;
    public static final int TYPE_LAYOUT3 = 36;
    public static final int TYPE_LAYOUT4 = 37;
    public static final int TYPE_LAYOUT5 = 38;
    public static final int TYPE_TITLE = 39;
    /**
     * Animation of the row that last took the player. It is stopped when another row takes over
     * and whenever stopPlay() runs.
     */
    private AnimationDrawable mLastDrawable;
    private int mLastPosition = -1;
    private Context mContext;
    /**
     * One player serves the whole adapter, so loading a clip for one row resets it and ends
     * whatever another row was playing.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Item whose clip is loaded in the player, compared by reference. It is set to null when
     * loading fails so that the next tap loads the clip again.
     */
    private UserlistInfo mLastItem;
    /**
     * True only after onPrepared for the current source. It is cleared before each new
     * setDataSource(), and resume is allowed only while it is true.
     */
    private boolean mPrepared;

    /**
     * The click handlers cast the context to Activity and AppCompatActivity, so callers must pass
     * an AppCompatActivity.
     */
    public MainBottomManListHolder( @Nullable List<UserlistInfo> data,Context context) {
        super(data);
        mContext=context;
        addItemType(TYPE_BANNER, R.layout.item_home_bottom_man_banner);
        addItemType(TYPE_LAYOUT1, R.layout.item_home_bottom_man_layout1);
        addItemType(TYPE_LAYOUT2, R.layout.item_home_bottom_man_layout2);
        addItemType(TYPE_LAYOUT3, R.layout.item_home_bottom_man_layout3);
        addItemType(TYPE_LAYOUT4, R.layout.item_home_bottom_man_layout4);
        addItemType(TYPE_LAYOUT5, R.layout.item_home_bottom_man_layout5);
        addItemType(TYPE_TITLE, R.layout.layout_no_follow_list_and_title);

    }

    /**
     * A prepared clip is paused rather than released, so the same player can be started again by
     * a later tap.
     */
    public void stopPlay() {
        // Three outcomes are possible. If the player is playing, it is paused and stays prepared.
        // If it is still loading or idle (not prepared), it is reset so that a pending prepare is
        // dropped. If it is paused and prepared, it is left untouched.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else if (!mPrepared) {
                // Clearing the owner makes the next tap on that row load the clip again instead of
                // waiting on a preparation that reset() has discarded.
                mediaPlayer.reset();
                mLastItem = null;
            }
            // The row's animation is stopped in every branch, even when the player itself is left
            // alone.
            if (mLastDrawable != null) {
                mLastDrawable.stop();
            }
        }
    }


    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final UserlistInfo userlistInfo) {
        // Every post type except TYPE_LAYOUT5 also receives the item. TYPE_TITLE and any
        // unregistered type fall through to default and bind nothing.
        switch (baseViewHolder.getItemViewType()) {
            case TYPE_BANNER:
                bindBanner(baseViewHolder, userlistInfo);
                break;
            case TYPE_LAYOUT1:
                bindLayout1(baseViewHolder, userlistInfo);
                break;
            case TYPE_LAYOUT2:
                bindLayout2(baseViewHolder, userlistInfo);
                break;
            case TYPE_LAYOUT3:
                bindLayout3(baseViewHolder, userlistInfo);
                break;
            case TYPE_LAYOUT4:
                bindLayout4(baseViewHolder, userlistInfo);
                break;
            case TYPE_LAYOUT5:
                bindLayout5(baseViewHolder);
                break;
            default:
                break;
        }
    }

    private void bindLayout5(BaseViewHolder baseViewHolder) {
        ImageView videoView=baseViewHolder.getView(R.id.tv_video);
        ImageView audioView=baseViewHolder.getView(R.id.tv_audio);
        // Icon URLs come from system parameters cached in the "michat_systemsetting" preferences
        // under the GET_SYS_PARAM key, not from the row's item. How an absent cache parses is left
        // to SysParamBean.paseSysPamData.
        String syspamCaches = new SPUtil("michat_systemsetting").getString(HttpApi.Setting.GET_SYS_PARAM, "");
        SysParamBean sysParamBean = SysParamBean.paseSysPamData(syspamCaches);
        GlideUtils.loadImageView(mContext, sysParamBean.video_icon, baseViewHolder.getView(R.id.tv_video));
        GlideUtils.loadImageView(mContext,sysParamBean.voice_icon,baseViewHolder.getView(R.id.tv_audio));
        // The buttons only start the matching flows. All checks and navigation happen in goVideo()
        // and goAudio().
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goVideo();
            }
        });
        audioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAudio();
            }
        });

    }

    private void bindBanner(BaseViewHolder baseViewHolder, final UserlistInfo userlistInfo) {
        // A flat colour drawable stands in both while the image loads and when loading fails, so
        // the banner never shows the previous row's image.
        GlideInstance.with(mContext)
                .load(userlistInfo.smallheadpho)
                .error(new ColorDrawable(0xffefefef))
                .placeholder(new ColorDrawable(0xffefefef))
                .into((ImageView) baseViewHolder.getView(R.id.banner_iv));
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is logged as a "home_banner" event carrying the choiceness URL, and that
                // same value is then passed to parseWebViewTag, which decides where to navigate.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("item_url", userlistInfo.choiceness);
                UmengMobClickAgent.getInstance().OnEvent("home_banner", hashMap);
                PaseJsonData.parseWebViewTag(userlistInfo.choiceness, mContext);
            }
        });
    }

    private void bindLayout4(BaseViewHolder baseViewHolder, final UserlistInfo userlistInfo) {
        bindLayout(baseViewHolder, userlistInfo);
        ImageView video_thumbnail_iv = (ImageView) baseViewHolder.getView(R.id.video_thumbnail_iv);
        // The thumbnail URL is the content URL with a fixed query suffix appended. The same
        // derived string is passed to the video player as its cover image below.
        GlideInstance.with(mContext)
                .load(userlistInfo.show_content.getContentUrl() + "?vframe/png/offset/0")
                .into(video_thumbnail_iv);
        video_thumbnail_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIntentManager.navToVideoPlayerActivity(mContext, userlistInfo.show_content.getContentUrl(), userlistInfo.show_content.getContentUrl() + "?vframe/png/offset/0");
            }
        });
        TextView bottomTv = (TextView) baseViewHolder.getView(R.id.bottom_tv);
        // The caption comes from show_content, the same object that supplies the video URL.
        bottomTv.setText(userlistInfo.show_content.getText());
    }

    private void bindLayout3(BaseViewHolder baseViewHolder, final UserlistInfo userlistInfo) {
        bindLayout(baseViewHolder, userlistInfo);
        View audio_view = baseViewHolder.getView(R.id.audio_view);
        audio_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation is read from the holder at tap time, so it belongs to the view
                // that is showing this item now, not to the one present at bind time.
                final AnimationDrawable animationDrawable = (AnimationDrawable) baseViewHolder.getView(R.id.item_home_voice)
                        .getBackground();
                // A tap on the row that already owns the player toggles pause and resume without
                // reloading. The row's item is compared, so a row that has moved still matches
                // and a refreshed row does not.
                if (mLastItem == userlistInfo) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        animationDrawable.stop();
                    } else if (mPrepared) {
                        mediaPlayer.start();
                        animationDrawable.start();
                    }
                } else {
                    // The previous row's animation is stopped before the shared player is taken
                    // over. Its clip ends with the reset below.
                    if (mLastDrawable != null) {
                        mLastDrawable.stop();
                    }
                    try {
                        // reset() returns the player to the idle state, the only state in which
                        // setDataSource() is accepted. The clip is prepared in the background and
                        // starts once it is ready.
                        mediaPlayer.reset();
                        // This flag is cleared before the new source is set, so a second tap
                        // during loading takes the do-nothing branch above instead of starting a
                        // player that is not ready.
                        mPrepared = false;
                        mediaPlayer.setDataSource(userlistInfo.show_content.getContentUrl());
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // Playback and the animation begin together only once the clip is
                                // ready.
                                mPrepared = true;
                                mp.start();
                                animationDrawable.start();
                            }
                        });
                        // Returning true marks the error as handled. Android then skips
                        // onCompletion for this error, so the animation is stopped here instead.
                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                animationDrawable.stop();
                                // Dropping the owner makes the next tap on this row go through a
                                // full reset and load.
                                mLastItem = null;
                                ToastUtil.showShortToastCenter("无网络，请稍后重试");
                                return true;
                            }
                        });
                        // prepareAsync() returns at once, and the listeners above finish the work
                        // later on the main thread.
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mLastItem = null;
                        ToastUtil.showShortToastCenter("无网络，请稍后重试");
                        return;
                    }
                }
                // Both the toggle path and the new-load path record this row as the owner.
                mLastDrawable = animationDrawable;
                mLastPosition = baseViewHolder.getAdapterPosition();
                mLastItem = userlistInfo;
                // The completion listener is set again on every tap, so it always stops the
                // animation of the row tapped last.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        animationDrawable.stop();
                    }
                });
            }
        });
        TextView bottomTv = (TextView) baseViewHolder.getView(R.id.bottom_tv);
        bottomTv.setText(userlistInfo.show_content.getText());

    }

    /**
     * The caption plus up to three images are shown, each image in a fixed slot.
     */
    private void bindLayout2(BaseViewHolder baseViewHolder, final UserlistInfo userlistInfo) {
        bindLayout(baseViewHolder, userlistInfo);
        TextView bottomNumTv = (TextView) baseViewHolder.getView(R.id.bottom_tv);
        ImageView iv1 = (ImageView) baseViewHolder.getView(R.id.image1);
        ImageView iv2 = (ImageView) baseViewHolder.getView(R.id.image2);
        ImageView iv3 = (ImageView) baseViewHolder.getView(R.id.image3);

        bottomNumTv.setText(userlistInfo.show_content.getText());
        String[] url = userlistInfo.show_content.getUrl();
        // All three slots are hidden first because recycled holders keep the previous row's
        // visibility. INVISIBLE keeps the slots' space, so the row height does not depend on the
        // image count.
        iv1.setVisibility(View.INVISIBLE);
        iv2.setVisibility(View.INVISIBLE);
        iv3.setVisibility(View.INVISIBLE);
        if (url.length > 0) {
            iv1.setVisibility(View.VISIBLE);
            GlideInstance.with(mContext)
                    .load(url[0])
                    .error(new ColorDrawable(0xffefefef))
                    .placeholder(new ColorDrawable(0xffefefef))
                    .into(iv1);
        } else {
            iv1.setVisibility(View.INVISIBLE);
        }

        // Each slot is shown only when the array reaches its index. For example, two URLs make
        // image1 and image2 visible and leave image3 hidden.
        if (url.length > 1) {
            iv2.setVisibility(View.VISIBLE);
            GlideInstance.with(mContext)
                    .load(url[1])
                    .error(new ColorDrawable(0xffefefef))
                    .placeholder(new ColorDrawable(0xffefefef))
                    .into(iv2);

        } else {
            iv2.setVisibility(View.INVISIBLE);
        }

        if (url.length > 2) {
            iv3.setVisibility(View.VISIBLE);
            GlideInstance.with(mContext)
                    .load(url[2])
                    .error(new ColorDrawable(0xffefefef))
                    .placeholder(new ColorDrawable(0xffefefef))
                    .into(iv3);
        } else {
            iv3.setVisibility(View.INVISIBLE);
        }
        // One preview entry is built for every URL, not only the three that are shown, and each is
        // marked as a still image ("0"). Each slot opens the preview at its own index, 0, 1 or 2.
        final List<TrendsModel.PicturesBean> photoInfo = new ArrayList<>();
        for (String s : url) {
            TrendsModel.PicturesBean picturesBean = new TrendsModel.PicturesBean();
            picturesBean.converurl = s;
            picturesBean.url = s;
            picturesBean.isvideo = "0";
            photoInfo.add(picturesBean);
        }


        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIntentManager.navToTrendPhoPrevierActivity(mContext, photoInfo, 0,false);

            }
        });
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIntentManager.navToTrendPhoPrevierActivity(mContext, photoInfo, 1,false);

            }
        });
        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIntentManager.navToTrendPhoPrevierActivity(mContext, photoInfo, 2,false);

            }
        });
    }

    /**
     * A text-only post: the shared header plus the content text.
     */
    private void bindLayout1(BaseViewHolder baseViewHolder, UserlistInfo userlistInfo) {
        bindLayout(baseViewHolder, userlistInfo);
        TextView contentTv = (TextView) baseViewHolder.getView(R.id.content_tv);
        contentTv.setText(userlistInfo.show_content.getText());
    }

    /**
     * Shared header for all four post layouts. Every click listener closes over this call's item,
     * so a recycled holder always acts on the row it currently shows.
     */
    private void bindLayout(final BaseViewHolder baseViewHolder, final UserlistInfo userlistInfo) {
        ImageView userHeadIv = (ImageView) baseViewHolder.getView(R.id.user_head_iv);
        GlideInstance.with(mContext).load(userlistInfo.headpho).into(userHeadIv);
        TextView nickTv = (TextView) baseViewHolder.getView(R.id.nick_name_tv);

        nickTv.setText(userlistInfo.nickname);
        // A colour is applied only when the item supplies one. Color.parseColor accepts strings
        // such as "#RRGGBB".
        if (userlistInfo.nickname_color != null) {
            nickTv.setTextColor(Color.parseColor(userlistInfo.nickname_color));
        }

        // The online label is shown only when is_online is exactly "1". Any other value, including
        // null, hides it.
        if ("1".equals(userlistInfo.is_online)) {
            baseViewHolder.setVisible(R.id.online_tv, true);
        } else {
            baseViewHolder.setVisible(R.id.online_tv, false);
        }

        TextView userInfoTv = (TextView) baseViewHolder.getView(R.id.user_info_tv);
        String age = userlistInfo.age;
        String area = userlistInfo.area;
        // Parts are joined with " | ". Gender "2" reads 女, and anything else reads 男. Age and area
        // are skipped when null, empty or the text "null". married 1 reads 单身, 2 reads 已婚, and any
        // other value reads 离异. "可约" is appended only when canxxoo is 1. For example, gender "2",
        // age "25", no area, married 1 and canxxoo 0 give "女 | 25岁 | 单身".
        String userInfo = ("2".equals(userlistInfo.gender) ? "女" : "男") +
                ((age != null && age.length() != 0 && !"null".equals(age)) ? (" | " + age + "岁") : "") +
                ((area != null && area.length() != 0 && !"null".equals(area)) ? (" | " + area) : "") +
                (" | " + (userlistInfo.married == 1 ? "单身" : (userlistInfo.married == 2 ? "已婚" : "离异"))) +
                (userlistInfo.canxxoo == 1 ? " | 可约" : "");

        userInfoTv.setText(userInfo);
        userInfoTv.setVisibility((userInfo.length() == 0) ? View.GONE : View.VISIBLE);
        baseViewHolder.getView(R.id.content_click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                otherUserInfoReqParam.userid = userlistInfo.userid;
                // The unread lookup for this user is fired with a null callback just before the
                // chat screen opens.
                GetUnReadListTopUtils.getInstance().getUnReadTop(userlistInfo.userid, null);
                ChatIntentManager.navToMiChatActivity((Activity) mContext, otherUserInfoReqParam);

            }
        });
        userHeadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeIntentManager.navToOtherUserInfoActivity(mContext, userlistInfo.userid);
            }
        });
        final ImageView home_like_icon_iv = baseViewHolder.getView(R.id.home_like_icon_iv);

        // The icon shows whether today's greeting was sent. sayHello() flips both the item flag
        // and this view on success, so a later rebind stays consistent.
        home_like_icon_iv.setImageResource(userlistInfo.is_say_hello_gift == 0 ? R.mipmap.home_small_like_icon_false : R.mipmap.home_small_like_icon_true);
        baseViewHolder.getView(R.id.to_chat_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick() drops repeated taps, so the dialog and request are not started
                // twice.
                if (!ClickUtil.isFastClick()) {
                    sayHello(userlistInfo, home_like_icon_iv);
                }
            }
        });

        View line = baseViewHolder.getView(R.id.bottom_line);
        int adapterPosition = baseViewHolder.getAdapterPosition();
        // The divider is hidden when the next row is a banner or the TYPE_LAYOUT5 row. For
        // example, a post at position 4 followed by a banner at position 5 gets an invisible
        // divider. The last row always keeps its divider.
        if (getItemCount() > adapterPosition + 1) {
            int itemViewType = getItemViewType(adapterPosition + 1);
            if (itemViewType == TYPE_BANNER || itemViewType == TYPE_LAYOUT5) {
                line.setVisibility(View.INVISIBLE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        } else {
            line.setVisibility(View.VISIBLE);
        }

        final LinearLayout linearLayout = baseViewHolder.getView(R.id.medal_layout);
        // The first clear removes the previous row's medals right away. The posted task clears
        // again, so if several binds queue tasks for the same holder, only the last task's icons
        // remain.
        linearLayout.removeAllViews();
        linearLayout.post(new Runnable() {
            @Override
            public void run() {
                linearLayout.removeAllViews();
                String[] show_medal = userlistInfo.show_medal;
                if (show_medal != null && show_medal.length > 0) {
                    linearLayout.setVisibility(View.VISIBLE);
                    // Each medal is a 16dp square with a 6dp left margin, loaded into a new
                    // ImageView.
                    int dp = DimenUtil.dp2px(MiChatApplication.getContext(), 16f);
                    for (String medal : show_medal) {
                        ImageView imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp, dp);
                        layoutParams.leftMargin = DimenUtil.dp2px(MiChatApplication.getContext(), 6f);
                        linearLayout.addView(imageView, layoutParams);

                        GlideInstance.with(mContext).load(medal).into(imageView);


                    }
                } else {
                    // INVISIBLE rather than GONE keeps the medal row's height when there are no
                    // medals.
                    linearLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * Audio matching uses type "4". When SELF_SEX is "1", boyStart must return errno 0; the flow
     * then sets isOnSpeedAudio and opens the audio waiting screen, and otherwise it shows the
     * server's text. Any other SELF_SEX asks getShow first: a non-empty show_url opens
     * GirlFirstActivity in mode 3 with that URL, and an empty one opens the audio waiting screen
     * directly.
     */
    private void goAudio() {
        if (AppConstants.SELF_SEX.equals("1")) {
            //男生
            UserService.getInstance().boyStart(new ReqCallback<SResult>() {
                @Override
                public void onSuccess(SResult data) {
                    if (data.getErrno() != 0) {
                        ToastUtil.showShortToastCenter(data.getContent());
                    } else {
                        MiChatApplication.isOnSpeedAudio = true;
                        ReadySpeedAudioActivity.Companion.start(mContext);
                    }
                }

                @Override
                public void onFail(int error, String message) {
                    // A failed request in either branch shows the same fixed network message, not
                    // the server's text.
                    ToastUtil.showShortToastCenter("无网络，请稍后重试");
                }
            }, "4");
        } else {
            UserService.getInstance().getShow("4", UserSession.getUserid(), new ReqCallback<SpeedShow>() {
                @Override
                public void onSuccess(SpeedShow data) {
                    if (data.getErrno() == 0) {
                        if (data.getData().getShow_url().length() > 0) {
                            GirlFirstActivity.Companion.start(mContext, 3, data.getData().getShow_url(),"");
                        } else {
                            ReadySpeedAudioActivity.Companion.start(mContext);
                        }
                    } else {
                        ToastUtil.showShortToastCenter(data.getContent());
                    }
                }

                @Override
                public void onFail(int error, String message) {
                    ToastUtil.showShortToastCenter("无网络，请稍后重试");
                }
            });
        }
    }


    /**
     * Video matching follows the same shape with type "3". The male branch sets isOnSpeed and
     * opens BoyReadySpeedActivity on errno 0.
     */
    private void goVideo() {
        if (AppConstants.SELF_SEX.equals("1")) {
            //男生
            UserService.getInstance().boyStart(new ReqCallback<SResult>() {
                @Override
                public void onSuccess(SResult data) {
                    if (data.getErrno() != 0) {
                        ToastUtil.showShortToastCenter(data.getContent());
                    } else {
                        MiChatApplication.isOnSpeed = true;
                        BoyReadySpeedActivity.Companion.start(mContext);
                    }
                }

                @Override
                public void onFail(int error, String message) {
                    ToastUtil.showShortToastCenter("无网络，请稍后重试");
                }
            }, "3");
        } else {
            UserService.getInstance().getShow("3", UserSession.getUserid(), new ReqCallback<SpeedShow>() {
                @Override
                public void onSuccess(SpeedShow data) {
                    if (data.getErrno() == 0) {
                        // The first image URL is used only when both auth_status and data status
                        // are "1", and that path requires img_url to have at least one entry.
                        // Within each branch, an empty show_url skips GirlFirstActivity: with both
                        // flags set it opens GirlReadSpeed2Activity, otherwise
                        // GirlReadySpeedActivity.
                        if (data.getAuth_status().equals("1") && data.getData().getStatus().equals("1")) {
                            if (data.getData().getShow_url().length() == 0) {
                                GirlReadSpeed2Activity.Companion.start(mContext, data.getData().getList().getImg_url().get(0));
                            } else {
                                GirlFirstActivity.Companion.start(mContext, 1, data.getData().getShow_url(), data.getData().getList().getImg_url().get(0));
                            }
                        } else {
                            if (data.getData().getShow_url().length() == 0) {
                                GirlReadySpeedActivity.Companion.start(mContext);
                            } else {
                                // Mode 2 passes an empty cover, while mode 1 above passes the
                                // first image URL.
                                GirlFirstActivity.Companion.start(mContext, 2, data.getData().getShow_url(), "");
                            }
                        }
                    } else {
                        ToastUtil.showShortToastCenter(data.getContent());
                    }
                }

                @Override
                public void onFail(int error, String message) {
                    // Unlike the other request failures, this one shows the message returned with
                    // the failure.
                    ToastUtil.showShortToastCenter(message);
                }
            });
        }
    }

    /**
     * A greeting is offered only while is_say_hello_gift is 0. Confirming the dialog sends it with
     * source "index", and success marks the item, swaps the icon and plays the gift animation.
     */
    private void sayHello(final UserlistInfo item, final ImageView hiBtn) {
        if (item != null) {
            if (item.is_say_hello_gift == 0) {
                MomoDialog momoDialog = new MomoDialog();
                momoDialog.setOnClickListener(()-> {

                        final String userid = item.userid;
                        GiftsService.getInstance().giftSayHello(userid, "index", new ReqCallback<SayHelloBean.DateBean>() {
                            @Override
                            public void onSuccess(SayHelloBean.DateBean dateBean) {
                                item.is_say_hello_gift = 1;
                                hiBtn.setImageResource(R.mipmap.home_small_like_icon_true);

                                GiftsService.getInstance().sendGiftAnimation(((AppCompatActivity) mContext).getSupportFragmentManager(), dateBean.gift_url, dateBean.say_msg, userid, dateBean.gift_id, dateBean.gift_name);
                            }

                            @Override
                            public void onFail(int error, String message) {
                                // Error code 104 is passed to SendGiftUtil along with the message.
                                // The application context is used when the adapter's context is
                                // null, and every other error is shown as a toast.
                                if (error == 104) {
                                    if (mContext != null) {
                                        new SendGiftUtil().analysisGiftData(mContext, message, 2);
                                    } else {
                                        new SendGiftUtil().analysisGiftData(MiChatApplication.getContext(), message, 2);

                                    }
                                } else {
                                    ToastUtil.showShortToastCenter(message);
                                }
                            }
                        });

                });
                momoDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "MomoDialog");
            } else {
                // The pronoun follows SELF_SEX: "2" gives 他, and any other value gives 她.
                ToastUtil.showShortToastCenter("今天你已经搭讪过" + ("2".equals(AppConstants.SELF_SEX) ? "他" : "她") + "了哦");
            }
        }
    }

}
