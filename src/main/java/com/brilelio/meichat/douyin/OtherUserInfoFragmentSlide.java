/*
 * Shows another user's profile page inside a host activity and drives the actions a viewer can
 * take on it. onCreate reads the user id and an optional prefetched profile from the arguments.
 * initData then asks UserService for the full profile, and its success callback passes the result
 * to setData for the header, badges and bottom action bar, then rebuilds the tab strip whose
 * selection drives getFragment. The fetched OtherUserInfoReqParam is kept in infoReqparam, the
 * shared state that every click handler, the gift flow and the event handlers read. Visibility
 * changes start or stop a delayed Timer task and media playback, and EventBus events can rename
 * the shown user or reload a different one.
 */
package com.brilelio.meichat.douyin;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.util.LogUtil;
import com.bumptech.glide.util.Util;
import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.call.entity.SendCallCustomParam;
import com.brilelio.meichat.chat.ChatIntentManager;
import com.brilelio.meichat.chat.event.SendGiftsEvent;
import com.brilelio.meichat.chat.service.FriendshipService;
import com.brilelio.meichat.chat.ui.activity.MiChatActivity;
import com.brilelio.meichat.common.base.MichatBaseFragment;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.common.share.ShareBottomDialog;
import com.brilelio.meichat.common.utils.GlideUtils;
import com.brilelio.meichat.common.utils.MediaPlayerUtile;
import com.brilelio.meichat.home.HomeIntentManager;
import com.brilelio.meichat.home.entity.FriendInfo;
import com.brilelio.meichat.home.entity.SendGiftBean;
import com.brilelio.meichat.home.event.RefreshNicknameEvent;
import com.brilelio.meichat.home.event.RefreshOtherUserInfoEvent;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.service.GiftsService;
import com.brilelio.meichat.home.ui.fragment.KickingOtherFriendDialog;
import com.brilelio.meichat.home.ui.fragment.OtherDataFragment;
import com.brilelio.meichat.home.ui.fragment.OtherPhotoFragment;
import com.brilelio.meichat.home.ui.fragment.OtherTrendsFragment;
import com.brilelio.meichat.home.ui.fragment.PersonalFragment;
import com.brilelio.meichat.home.ui.fragment.RelieveFriendlyDialog;
import com.brilelio.meichat.home.ui.fragment.SetMemoNameDialog;
import com.brilelio.meichat.home.ui.widget.ScaleTabLayout;
import com.brilelio.meichat.newcall.service.FloatingSpeedDisplayService;
import com.brilelio.meichat.newcall.service.FloatingSpeedVideoDisplayService;
import com.brilelio.meichat.personal.entity.AllListInfo;
import com.brilelio.meichat.personal.model.SysParamBean;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.personal.ui.widget.DebugDialog;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.GetUnReadListTopUtils;
import com.brilelio.meichat.utils.LifeCycleUtil;
import com.brilelio.meichat.utils.ProgressDialogUtils;
import com.brilelio.meichat.utils.SPUtil;
import com.brilelio.meichat.utils.SendGiftUtil;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.brilelio.meichat.utils.rom.GlideLoadUtil;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.klog.KLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户详情
 */
public class OtherUserInfoFragmentSlide extends MichatBaseFragment implements View.OnClickListener {
    /**
     * Static, so one value is shared by every instance; setData overwrites it from the sys_setting
     * preferences on each call.
     */
    static String baseurl = "";
    @BindView(R.id.ll_otheruerifo_video)
    public LinearLayout llOtheruserifoVideo;
    @BindView(R.id.ll_otheruerifo_voice)
    public LinearLayout llOtheruserifoVoice;
    @BindView(R.id.otheruerifo_tab)
    ScaleTabLayout mTabLayout; //tab
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.otheruerifo_big_head)
    ImageView mBigHeadImage; //顶部大图


    @BindView(R.id.otheruerifo_fragment)
    FrameLayout otheruerifo_fragment;

    /**
     * Tab content fragments; getFragment creates a fresh instance on each selection and overwrites
     * the matching field.
     */
    private OtherPhotoFragment mOtherPhotoFragment; //TAb fragment
    private OtherDataFragment mOtherDataFragment; //Tab fragment
    private OtherTrendsFragment mOtherTrendsFragment; //Tab fragment
    @BindView(R.id.otheruerifo_name)
    TextView tvNickname;
    @BindView(R.id.otheruerifo_id)
    TextView rbID;
    @BindView(R.id.otheruerifo_sex)
    ImageView mOtherSex; //认证图标

    @BindView(R.id.otheruerifo_vip_layout)
    LinearLayout mVipLayout; //VIP图标容器


    @BindView(R.id.otheruerifo_concubinage)
    ImageView mConcubinageImage;
    @BindView(R.id.otheruerifo_concubinage_text)
    TextView mConcubinageText;


    @BindView(R.id.otheruerifo_concubinage_layout)
    LinearLayout mConcubinageLayout;  //后台配置的标签，男用户查看女用户时显示


    @BindView(R.id.otheruerifo_gift)
    ImageView mGiftImage;
    @BindView(R.id.otheruerifo_gift_text)
    TextView mGiftText;
    @BindView(R.id.otheruerifo_message)
    ImageView mMessageImage;
    @BindView(R.id.otheruerifo_message_text)
    TextView mMessageText;
    @BindView(R.id.otheruerifo_voice)
    ImageView mVoiceImage;
    @BindView(R.id.otheruerifo_voice_text)
    TextView mVoiceText;
    @BindView(R.id.otheruerifo_video)
    ImageView mVideoImage;
    @BindView(R.id.otheruerifo_video_text)
    TextView mVideoText;


    @BindView(R.id.otheruerifo_gift_layout)
    LinearLayout mGiftLayout;
    /**
     * Gift last tapped in the quick-gift strip, kept so onActivityResult can send it again after a
     * successful result with request code 4.
     */
    private OtherUserInfoReqParam.GiftBean mGiftId;
    @BindView(R.id.otheruerifo_follow)
    TextView mFollowText;


    /**
     * Starts as the argument value. initView replaces it with infoReqparam.userid when a
     * prefetched profile was passed, and RefreshOtherUserInfoEvent replaces it too. judgeIsOffical
     * calls equals on it, so it must not be null there.
     */
    private String userid = "";  //传过来的ID

    UserService userService = new UserService();
    FriendshipService friendshipService = new FriendshipService();

    /**
     * Set by setData from data.sex being "2"; it controls the report icon's visibility and whether
     * the honors navigation runs.
     */
    private boolean isLady = false;  //是不是女性用户，控制展示的菜单
    /**
     * Mirrors the server's isfollow flag and flips on each successful follow or unfollow, which
     * decides the request the follow button sends next.
     */
    private boolean isFollower = false; //是不是已关注

    /**
     * Chooses both the action-sheet label and whether sheet item 2 lifts or applies the block.
     */
    private boolean isBlack = false;
    /**
     * friendhide "0" sets false and "1" sets true; any other value, including null or empty,
     * leaves the previous value.
     */
    private boolean isFriendHide = false;


    /**
     * Holds the most recent profile; after a successful fetch it is the server response object
     * itself, not the request that was sent.
     */
    OtherUserInfoReqParam infoReqparam;

    /**
     * When true, back navigation and becoming hidden both stop mediaPlayerUtile.
     */
    boolean isPlaying = false;

    MediaPlayerUtile mediaPlayerUtile = new MediaPlayerUtile();

    boolean hasstop = false;
    /**
     * Open or closed state of the quick-gift strip; each tap on the gift button toggles it.
     */
    boolean isShowGift = false;

    /**
     * noSV and noTrends record which tab titles were left out, so getFragment can map a tab
     * position to the right fragment.
     */
    private boolean noTrends = false;
    private boolean noSV = false;

    /**
     * Same value as the request code onActivityResult handles and as the code sendGift passes to
     * analysisGiftData on error 502.
     */
    private final int SEND_GIFT = 4;

    @BindView(R.id.iv_tarenzhuye_juba)
    ImageView tarenzhuyeJuba;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys match those written by getInstance; Bundle.getString returns null when the key is
        // absent.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userid = bundle.getString("userid");
            infoReqparam = bundle.getParcelable("otheruserinfo");

        }
        // Registered here and unregistered in onDestroy, so events are delivered for the whole
        // fragment lifetime, including while the page is off screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling the Timer discards any pending MyTimerTask and ends the timer's background
        // thread.
        timer.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // A TimerTask can be scheduled only once, so the previous task is cancelled and a new one
        // is created each time the page becomes visible. The new task fires 6000 ms later and
        // posts the same stop event again if the page is still visible then.
        if (isVisibleToUser) {
            Log.e("ppppppppppp", "consetUserVisibleHint");
            EventBus.getDefault().post(new SendGiftsEvent.StopEvent("-1"));

            if (timerTask != null) {
                timerTask.cancel();
            }
            timerTask = new MyTimerTask();
            timer.schedule(timerTask, 6000);
            hasstop = false;
        } else {
            ProgressDialogUtils.closeProgressDialog();
            hasstop = true;
            if (isPlaying) {
                mediaPlayerUtile.stopPlayer();
            }

            GlideUtils.GuideClearMemory(getActivity());
        }
    }

    /**
     * Factory that stores the id and the optional prefetched profile under the keys onCreate reads
     * back.
     */
    public static OtherUserInfoFragmentSlide getInstance(String userid, OtherUserInfoReqParam otherUserInfoReqParam) {
        OtherUserInfoFragmentSlide sf = new OtherUserInfoFragmentSlide();
        Bundle args = new Bundle();
        args.putString("userid", userid);
        args.putParcelable("otheruserinfo", otherUserInfoReqParam);
        sf.setArguments(args);
        return sf;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_otheruserinfo5;
    }

    @Override
    protected void initView() {

        // After this point infoReqparam is not null; when a profile was passed, its userid takes
        // precedence over the bare id argument.
        if (infoReqparam == null) {
            infoReqparam = new OtherUserInfoReqParam();
        } else {
            userid = infoReqparam.userid;
        }

        tarenzhuyeJuba.setOnClickListener(this);
    }

    @Override
    protected void initData() {


        LogUtil.e("加载数据 " + !StringUtil.isEmpty(userid));
        // With an id, a fresh request is built, so the server's answer replaces any prefetched
        // profile. Without one, the existing profile is shown as is and no tabs are built.
        if (!StringUtil.isEmpty(userid)) {
            infoReqparam = new OtherUserInfoReqParam();
            infoReqparam.userid = userid;
            infoReqparam.getphotoheader = "Y";
            infoReqparam.getphotoheader = "Y";
            infoReqparam.gettrendheader = "Y";
            infoReqparam.gethonorheader = "Y";
            infoReqparam.getgiftheader = "Y";

            showLoading("");
            // The callbacks may arrive after the fragment is detached, so each one first checks
            // LifeCycleUtil.isAttach before touching views.
            userService.getUserinfo(infoReqparam, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam data) {
                    if (LifeCycleUtil.isAttach(OtherUserInfoFragmentSlide.this)) {

                        dismissLoading();
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // Stored before setData so the click handlers and the big-head load in
                        // setData read the fresh profile.
                        infoReqparam = data;
                        setData(data);
                        // The same list object is passed empty first to clear old titles, then
                        // filled and passed again below.
                        List<String> mTabStr = new ArrayList<>();
                        //要先清空，不然有重复值问题
                        mTabLayout.setTitleList(mTabStr);

                        // Removes the title views and the indicator left from a previous load, so
                        // a reload after RefreshOtherUserInfoEvent does not stack old tabs next to
                        // new ones.
                        ArrayList<TextView> textViews = mTabLayout.getmViewList();
                        if (textViews.size() > 0) {
                            for (int i = 0; i < textViews.size(); i++) {
                                mTabLayout.removeView(textViews.get(i));
                            }
                            textViews.clear();
                            mTabLayout.removeView(mTabLayout.getmIndicatorView());
                        }
                        mTabLayout.setmViewList(textViews);
                        // Title order decides the position-to-fragment mapping in getFragment, and
                        // a count of "0" drops its title entirely. Example: shortVideoNum "3",
                        // trendscount "0" and photoscount "5" give data, video(3), photos(5), with
                        // noSV false and noTrends true. Position 2 then maps to the photo
                        // fragment.
                        if (!judgeIsOffical()) {
                            mTabStr.add("资料");

                            // "0".equals is null-safe: a null count is treated as non-zero, and
                            // its title is kept with "null" printed as the count.
                            if (!"0".equals(data.shortVideoNum)) {
                                mTabStr.add("视频" + "(" + data.shortVideoNum + ")");
                                noSV = false;
                            } else {
                                noSV = true;
                            }
                            if (!"0".equals(data.trendscount)) {
                                mTabStr.add("动态" + "(" + data.trendscount + ")");
                                noTrends = false;
                            } else {
                                noTrends = true;
                            }
                            if (!"0".equals(data.photoscount)) {
                                mTabStr.add("相册" + "(" + data.photoscount + ")");
                            }

                        } else {
                            // Official accounts get a single trends title. noSV true with noTrends
                            // false makes getFragment(1) show the trends fragment, while the strip
                            // preselects position 0.
                            mTabStr.add("动态" + "(" + data.trendscount + ")");
                            noSV = true;
                            noTrends = false;
                        }
                        // Empties the container before the new titles are set, so no view from the
                        // previous user remains until getFragment adds the new fragment.
                        otheruerifo_fragment.removeAllViews();
                        mTabLayout.setTitleList(mTabStr);

                        // Ordinary users get position 1 preselected; getFragment(1) then shows the
                        // video list when videos exist, else trends, else photos.
                        mTabLayout.setDefaultSelectPosition(judgeIsOffical() ? 0 : 1);
                        getFragment(1);
                        // Each later selection calls getFragment with the newly selected position.
                        mTabLayout.addOnScaleTabSelectedListener(new ScaleTabLayout.OnScaleTabSelectedListener() {
                            @Override
                            public void onScaleTabSelected(int lastPosition, int currentPosition) {
                                getFragment(currentPosition);
                            }
                        });

                    }
                }

                @Override
                public void onFail(int error, String message) {
                    if (LifeCycleUtil.isAttach(OtherUserInfoFragmentSlide.this)) {
                        dismissLoading();

                        // Error -1 shows the generic network message; any other code shows the
                        // server's own message.
                        if (error == -1) {
                            ToastUtil.showShortToastCenter(getActivity(), getResourceString(R.string.net_error));
                        } else {
                            ToastUtil.showShortToastCenter(getActivity(), message);
                        }

                    }
                }
            });
        } else {
            if (infoReqparam != null) {
                setData(infoReqparam);
            }
        }
    }


    @Override
    protected void lazyFetchData() {
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Replaces the content container with a new fragment for the given tab position, using the
     * child fragment manager so the tab fragments belong to this fragment. With videos: 0 data, 1
     * video list, 2 trends (photos when there are no trends), 3 photos. Without videos: 0 data, 1
     * trends (photos when there are no trends), 2 photos. Any other position falls through to the
     * data fragment.
     */
    private void getFragment(int position) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (noSV) {
            if (1 == position) {
                if (noTrends) {
                    mOtherPhotoFragment = OtherPhotoFragment.newInstance(userid);
                    if (mOtherPhotoFragment == null) {

                    }
                    fragmentTransaction.replace(R.id.otheruerifo_fragment, mOtherPhotoFragment);
                } else {
                    mOtherTrendsFragment = OtherTrendsFragment.newInstance(userid);
                    if (mOtherTrendsFragment == null) {

                    }
                    fragmentTransaction.replace(R.id.otheruerifo_fragment, mOtherTrendsFragment);
                }
            } else if (2 == position) {
                mOtherPhotoFragment = OtherPhotoFragment.newInstance(userid);
                if (mOtherPhotoFragment == null) {

                }

                fragmentTransaction.replace(R.id.otheruerifo_fragment, mOtherPhotoFragment);

            } else {
                // The data fragment receives the whole profile object rather than just the id.
                mOtherDataFragment = OtherDataFragment.newInstance(infoReqparam);
                if (mOtherDataFragment == null) {

                }

                fragmentTransaction.replace(R.id.otheruerifo_fragment, mOtherDataFragment);
            }
        } else {
            if (2 == position) {
                if (noTrends) {
                    mOtherPhotoFragment = OtherPhotoFragment.newInstance(userid);
                    fragmentTransaction.replace(R.id.otheruerifo_fragment, mOtherPhotoFragment);
                } else {
                    mOtherTrendsFragment = OtherTrendsFragment.newInstance(userid);
                    fragmentTransaction.replace(R.id.otheruerifo_fragment, mOtherTrendsFragment);

                }

            } else if (3 == position) {
                mOtherPhotoFragment = OtherPhotoFragment.newInstance(userid);
                if (mOtherPhotoFragment == null) {

                }

                fragmentTransaction.replace(R.id.otheruerifo_fragment, mOtherPhotoFragment);

            } else if (1 == position) {
                svListFragment = SVListFragment.newInstance(userid);
                if (svListFragment == null) {

                }

                fragmentTransaction.replace(R.id.otheruerifo_fragment, svListFragment);

            } else {
                mOtherDataFragment = OtherDataFragment.newInstance(infoReqparam);
                if (mOtherDataFragment == null) {

                }

                fragmentTransaction.replace(R.id.otheruerifo_fragment, mOtherDataFragment);
            }
        }

        // commitAllowingStateLoss avoids the IllegalStateException that commit throws once the
        // activity has saved its state. The cost is that this transaction is lost if that saved
        // state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Fills the header, badges, follow label and bottom action bar from a profile. It also sets
     * isLady, isBlack, isFriendHide and isFollower, which later clicks depend on, and returns
     * without changes if the activity is null or destroyed.
     */
    public void setData(final OtherUserInfoReqParam data) {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }

        // Makes the big header image a square as wide as the screen. The 0 in the constraints is
        // ConstraintLayout's parent id, which pins the image to the parent's top, left and right.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                DimenUtil.getScreenWidth(getActivity()), DimenUtil.getScreenWidth(getActivity()));

        layoutParams.topToTop = 0;
        layoutParams.leftToLeft = 0;
        layoutParams.rightToRight = 0;

        mBigHeadImage.setLayoutParams(layoutParams);

        // The long click shows a diagnostic dialog only when PersonalFragment.VERIFY is "4".
        // Returning false leaves the long click unconsumed.
        mBigHeadImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if ("4".equals(PersonalFragment.VERIFY)) {
                    DebugDialog debugDialog = new DebugDialog(getActivity(), R.style.CustomDialog, "春眠不觉晓，处处闻啼鸟。夜来风雨声，花落知多少。", data.userid, data.face_value);
                    debugDialog.show();
                }

                return false;

            }
        });

        // Example: usernum "1234", sex "2" and age "25" give the id label followed by
        // "1234,女,25岁"; any sex other than "2" prints 男 instead.
        rbID.setText(getResourceString(R.string.id_name) + data.usernum + "," + ("2".equals(data.sex) ? "女" : "男") + "," + data.age + "岁");

        baseurl = new SPUtil("sys_setting").getString( "gifttag_url");
        // Calls equals on data.sex, so the profile must carry a non-null sex.
        if (data.sex.equals("2")) {
            isLady = true;
            tarenzhuyeJuba.setVisibility(View.VISIBLE);
        } else {
            isLady = false;
            tarenzhuyeJuba.setVisibility(View.GONE);
        }


        if (AppConstants.SELF_SEX.equals("2")) {
        }
        // Reads bottom_icon.get(0) only when the list is non-empty, for a "1" viewer opening an
        // unrestricted female profile.
        if ("1".equals(AppConstants.SELF_SEX) && isLady && !data.contentLimitation
                && data.bottom_icon != null && !data.bottom_icon.isEmpty()) {
            mConcubinageLayout.setVisibility(View.VISIBLE);
            mConcubinageText.setText(data.bottom_icon.get(0).txt);
            GlideLoadUtil.getInstance().glideLoadNoDefault(getActivity(), data.bottom_icon.get(0).icon, mConcubinageImage);
        }


        // Entries 1 to 4 relabel the gift, message, voice and video buttons, and are applied only
        // when at least five entries arrive; otherwise the layout's own labels and icons stay.
        // Entry 0 is used only by the tag row above.
        if (data.bottom_icon != null && data.bottom_icon.size() >= 5) {
            mGiftText.setText(data.bottom_icon.get(1).txt);
            mMessageText.setText(data.bottom_icon.get(2).txt);
            mVoiceText.setText(data.bottom_icon.get(3).txt);
            mVideoText.setText(data.bottom_icon.get(4).txt);

            GlideLoadUtil.getInstance().glideLoadNoDefault(getActivity(), data.bottom_icon.get(1).icon, mGiftImage);

            GlideLoadUtil.getInstance().glideLoadNoDefault(getActivity(), data.bottom_icon.get(2).icon, mMessageImage);

            GlideLoadUtil.getInstance().glideLoadNoDefault(getActivity(), data.bottom_icon.get(3).icon, mVoiceImage);
            GlideLoadUtil.getInstance().glideLoadNoDefault(getActivity(), data.bottom_icon.get(4).icon, mVideoImage);

        }

        // On both paths in initData infoReqparam is the same object as data, so the sex used here
        // matches the profile being shown.
        GlideLoadUtil.getInstance().glideLoadBigHead(infoReqparam.sex, getActivity(), data.midleheadpho, mBigHeadImage);
        tvNickname.setText(data.nickname);

        // Only "Y" counts as blocked; null, empty or any other value clears the flag.
        isBlack = !StringUtil.isEmpty(data.isblack) && data.isblack.equals("Y") ? true : false;
        if (data.friendInfo != null) {
            if (data.friendInfo.othersmallheadpho != null) {
                setOtherFriendInfo(data.friendInfo);
            } else {
                if ("1".equals(AppConstants.SELF_SEX) && data.sex.equals(AppConstants.SELF_SEX)) {
                }
            }

            if (!StringUtil.isEmpty(data.friendInfo.friendhide) && data.friendInfo.friendhide.equals("0")) {
                isFriendHide = false;
            } else if (!StringUtil.isEmpty(data.friendInfo.friendhide) && data.friendInfo.friendhide.equals("1")) {
                isFriendHide = true;
            }
        }


        // For any sex other than "1", existing VIP badge views are removed here before the badge
        // pass below adds them again. The verification icon follows whether infoReqparam.verify is
        // "1".
        Drawable drawable = null;
        if ("1".equals(data.sex)) {
            drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.icon_man_plute);
        } else {

            mVipLayout.removeAllViewsInLayout();
            if (!StringUtil.isEmpty(infoReqparam.verify) && infoReqparam.verify.equals("1")) {
                mOtherSex.setImageResource(R.mipmap.home_authentication);
            } else {
                mOtherSex.setImageResource(R.mipmap.home_unauthentication);
            }


            drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.icon_lady_responserate);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Only "Y" counts as followed; the not-followed label carries a "+ " prefix.
        if (!StringUtil.isEmpty(data.isfollow) && data.isfollow.equals("Y")) {
            isFollower = true;
            mFollowText.setText(getResourceString(R.string.unfollow));
        } else {
            isFollower = false;
            mFollowText.setText("+ " + getResourceString(R.string.follow));
        }
        // Hidden by default, and addVIP shows the layout as soon as one badge is added. Badges go
        // in the fixed order yellow, blue, purple, new_vip, each only when its flag is "Y".
        mVipLayout.setVisibility(View.GONE);
        if (data.vipInfo != null) {

            if (!StringUtil.isEmpty(data.vipInfo.yellow) && data.vipInfo.yellow.equals("Y")) {

                addVIP(R.drawable.ic_goldcarmen);
            }

            if (!StringUtil.isEmpty(data.vipInfo.blue) && data.vipInfo.blue.equals("Y")) {

                addVIP(R.drawable.ic_bluecarmen);
            }

            if (!StringUtil.isEmpty(data.vipInfo.purple) && data.vipInfo.purple.equals("Y")) {

                addVIP(R.drawable.iv_purplecarmen);
            }

            if (!StringUtil.isEmpty(data.vipInfo.new_vip) && data.vipInfo.new_vip.equals("Y")) {

                addVIP(R.drawable.iv_new_vip_carmen);
            }
        }

        officialAccoutDeal();
        // contentLimitation hides both call entries; it also keeps the tag row above from being
        // shown.
        if (data.contentLimitation) {
            llOtheruserifoVideo.setVisibility(View.GONE);
            llOtheruserifoVoice.setVisibility(View.GONE);
        } else {
            llOtheruserifoVideo.setVisibility(View.VISIBLE);
            llOtheruserifoVoice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 官方账号处理
     */
    private void officialAccoutDeal() {
        if (judgeIsOffical()) {
        } else { //正常用户，不做处理
        }
    }

    /**
     * Resolves strings through the application context, so it works in callbacks that arrive when
     * no activity is attached.
     */
    private String getResourceString(int resid) {
        return MiChatApplication.getContext().getResources().getString(resid);
    }

    /**
     * Appends one badge with an 8 dp top margin; only badges after the first get a 6 dp left
     * margin. Example: yellow and purple set to "Y" produce two icons, the second spaced 6 dp from
     * the first.
     */
    private void addVIP(int resId) {

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DimenUtil.dp2px(getActivity(), 8);
        if (mVipLayout.getChildCount() > 0) {
            lp.leftMargin = DimenUtil.dp2px(getActivity(), 6);
        }
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(resId);
        imageView.setLayoutParams(lp);
        mVipLayout.addView(imageView);

        mVipLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 是否为官方账号
     *
     * @return
     */
    private boolean judgeIsOffical() {
        // Scans the configured official accounts in order and compares each id with userid. It
        // returns false when no system parameters are loaded; when they are loaded,
        // official_account must be non-null.
        SysParamBean sysParamBean = AppConstants.sysParamBean;
        if (sysParamBean != null) {
            List<SysParamBean.Offical> official_account = sysParamBean.official_account;

            int OFFSIZE = official_account.size();
            String accountId = userid;
            for (int i = 0; i < OFFSIZE; i++) {
                if (accountId.equals(official_account.get(i).getUserId())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public void setOtherFriendInfo(FriendInfo friendInfo) {

        if (!StringUtil.isEmpty(friendInfo.othersmallheadpho)) {
            if (Util.isOnMainThread()) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

            }
        }
    }


    /**
     * Shared handler for the header and bottom-bar buttons bound by ButterKnife. Most branches
     * read infoReqparam, so they rely on a profile having been set.
     */
    @OnClick({R.id.otheruerifo_follow, R.id.iv_back, R.id.iv_more, R.id.otheruerifo_concubinage_text, R.id.otheruerifo_concubinage, R.id.otheruerifo_gift_text, R.id.otheruerifo_gift, R.id.otheruerifo_message_text,
            R.id.otheruerifo_message, R.id.otheruerifo_voice_text, R.id.otheruerifo_voice, R.id.otheruerifo_video_text, R.id.otheruerifo_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Playback is stopped before finishing, so it does not outlive the page.
            case R.id.iv_back:
                // 返回
                if (isPlaying) {
                    mediaPlayerUtile.stopPlayer();
                }
                getActivity().finish();
                break;
            case R.id.iv_more:
                //not data
                if (infoReqparam == null || infoReqparam.share == null) {
                    ToastUtil.showShortToastCenter(getResourceString(R.string.net_error_title));
                    return;
                }

                // Item numbers follow the order in which the sheet items are added below: 1 memo
                // name, 2 block toggle, 3 report, 4 share.
                ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 1:
                                SetMemoNameDialog setMemoNameDialog = new SetMemoNameDialog(userid, infoReqparam.headpho, infoReqparam.nickname, getActivity());
                                setMemoNameDialog.show(getChildFragmentManager());
                                break;
                            case 2:
                                // Success flips isBlack, so the sheet built on the next tap shows
                                // the opposite label; failure leaves the flag unchanged.
                                if (isBlack) {
                                    friendshipService.revertDenial(userid, new ReqCallback<String>() {
                                        @Override
                                        public void onSuccess(String data) {
                                            if (LifeCycleUtil.isAttach(OtherUserInfoFragmentSlide.this)) {
                                                isBlack = false;
                                                ToastUtil.showShortToastCenter(getResourceString(R.string.have_cancelled));
                                            }
                                        }

                                        @Override
                                        public void onFail(int error, String message) {
                                            if (LifeCycleUtil.isAttach(OtherUserInfoFragmentSlide.this)) {
                                                ToastUtil.showShortToastCenter(getResourceString(R.string.have_failed));
                                            }
                                        }
                                    });

                                } else {
                                    friendshipService.denialUser(userid, new ReqCallback<String>() {
                                        @Override
                                        public void onSuccess(String data) {
                                            if (LifeCycleUtil.isAttach(OtherUserInfoFragmentSlide.this)) {
                                                isBlack = true;
                                                ToastUtil.showShortToastCenter(getResourceString(R.string.put_black_succeed));
                                                KLog.d(data);
                                            }
                                        }

                                        @Override
                                        public void onFail(int error, String message) {
                                            if (LifeCycleUtil.isAttach(OtherUserInfoFragmentSlide.this)) {
                                                ToastUtil.showShortToastCenter(getResourceString(R.string.put_black_failed));
                                                KLog.d(message);
                                            }
                                        }
                                    });
                                }
                                break;
                            case 3:
                                HomeIntentManager.navToAccusationUser(getActivity(), userid);
                                break;

                            case 4:
                                ShareBottomDialog shareBottomDialog = new ShareBottomDialog(getActivity(), infoReqparam.share);
                                shareBottomDialog.show(getChildFragmentManager());
                                break;
                            default:
                                break;
                        }
                    }
                };
                // The block item's label is fixed from isBlack at the moment the sheet is built.
                new ActionSheetDialog(getActivity()).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .setCancelText(getResourceString(R.string.cancel))
                        .addSheetItem(getResourceString(R.string.add_note), ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener)
                        .addSheetItem(isBlack ? getResourceString(R.string.remove_black_list) : getResourceString(R.string.put_black_list), ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener)
                        .addSheetItem(getResourceString(R.string.report), ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener)
                        .addSheetItem(getResourceString(R.string.share), ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener)
                        .show();

                break;
            case R.id.stv_morepho:
                HomeIntentManager.navToOtherUserInfoPhoto(getActivity(), userid);
                break;
            case R.id.stv_morethends:
                HomeIntentManager.navToOtherUserInfoThends(getActivity(), userid);
                break;
            case R.id.stv_moregifts:
                // Navigates to the gift list only when is_hide_all_gift is exactly "0".
                if ("0".equals(infoReqparam.is_hide_all_gift)) {
                    HomeIntentManager.navToOtherUserInfoGifts(getActivity(), userid, "gift");
                }

                break;
            case R.id.stv_morehonors:
                if (isLady) {
                    HomeIntentManager.navToOtherUserInfoHonors(getActivity(), userid);
                }
                break;
            case R.id.otheruerifo_concubinage:
            case R.id.otheruerifo_concubinage_text:
                if (infoReqparam != null) {
                    // Blocks viewing when the profile's sex matches the viewer's, except when the
                    // profile is the viewer's own.
                    if (AppConstants.SELF_SEX.equals(infoReqparam.sex) && !AppConstants.SELF_ID.equals(infoReqparam.userid)) {
                        ToastUtil.showShortToastCenter("同性不能查看详情");
                        return;
                    }
                    HomeIntentManager.navToOtherUserInfoHonors(getActivity(), userid);
                }
                break;

            case R.id.otheruerifo_gift:
            case R.id.otheruerifo_gift_text:

                // The strip is built from infoReqparam, so when the profile is missing the
                // network-error toast shows instead.
                if (infoReqparam == null) {
                    ToastUtil.showShortToastCenter(getResourceString(R.string.net_error_title));
                    return;
                }

                // Opening rebuilds the strip from infoReqparam.quickGift every time, so it
                // reflects the latest profile; closing only hides it.
                if (!isShowGift) {
                    mGiftLayout.setVisibility(View.VISIBLE);
                    isShowGift = true;
                    mGiftLayout.removeAllViews();
                    if (infoReqparam.quickGift != null) {
                        for (int i = 0; i < infoReqparam.quickGift.size(); i++) {

                            ImageView imageView = new ImageView(getActivity());
                            final OtherUserInfoReqParam.GiftBean giftBean = infoReqparam.quickGift.get(i);
                            GlideLoadUtil.getInstance().glideLoadNoDefaultActivity(getActivity(), giftBean.getImage(), imageView);


                            // Each icon takes a fifth of the strip's current width and its full
                            // height. Example: a strip 1000 px wide gives each icon 200 px.
                            int paramwidth = mGiftLayout.getWidth();
                            int itemwidth = paramwidth / 5;
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemwidth, mGiftLayout.getHeight());
                            imageView.setLayoutParams(layoutParams);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The gift is stored after the send starts; onActivityResult
                                    // reuses it when the send fails for lack of coins and a
                                    // recharge later returns a result.
                                    sendGift(giftBean, infoReqparam.userid, infoReqparam.nickname);
                                    mGiftId = giftBean;
                                }
                            });

                            mGiftLayout.addView(imageView);

                        }
                    }
                } else {
                    mGiftLayout.setVisibility(View.GONE);
                    isShowGift = false;
                }
                break;
            case R.id.otheruerifo_follow:
                //关注、取消关注
                ProgressDialogUtils.showProgressDialog2(getActivity(), getResourceString(R.string.loading));
                // The request sent depends on isFollower, and nothing is sent when userid is
                // empty. The progress dialog is closed in each callback that runs while attached.
                if (isFollower) {
                    if (!StringUtil.isEmpty(userid)) {

                        friendshipService.cancelFollowUser(userid, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                if (LifeCycleUtil.isAttach(OtherUserInfoFragmentSlide.this)) {
                                    showShortToast(getResourceString(R.string.have_cancelled));
                                    isFollower = false;

                                    mFollowText.setText("+ " + getResourceString(R.string.follow));
                                    ProgressDialogUtils.closeProgressDialog();
                                }

                            }

                            @Override
                            public void onFail(int error, String message) {
                                if (LifeCycleUtil.isAttach(OtherUserInfoFragmentSlide.this)) {
                                    // A failed unfollow shows a fixed message, while a failed
                                    // follow below shows the server's own message.
                                    ToastUtil.showShortToastCenter(getResourceString(R.string.unfollow_failed));
                                    ProgressDialogUtils.closeProgressDialog();
                                }
                            }
                        });
                    }
                } else {
                    if (!StringUtil.isEmpty(userid)) {

                        friendshipService.followUser(userid, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                if (LifeCycleUtil.isAttach(OtherUserInfoFragmentSlide.this)) {
                                    showShortToast(getResourceString(R.string.followed));
                                    isFollower = true;
                                    mFollowText.setText(getResourceString(R.string.followed));
                                    ProgressDialogUtils.closeProgressDialog();
                                }


                            }

                            @Override
                            public void onFail(int error, String message) {
                                if (LifeCycleUtil.isAttach(OtherUserInfoFragmentSlide.this)) {
                                    ToastUtil.showShortToastCenter(message);
                                    ProgressDialogUtils.closeProgressDialog();
                                }

                            }
                        });
                    }
                }
                break;
            case R.id.otheruerifo_message:
            case R.id.otheruerifo_message_text:
                // Records the unread-top state for this user before opening the chat with the full
                // profile.
                GetUnReadListTopUtils.getInstance().getUnReadTop(infoReqparam.userid, null);
                ChatIntentManager.navToMiChatActivity(getActivity(), infoReqparam);
                break;
            case R.id.otheruerifo_voice:
            case R.id.otheruerifo_voice_text:
                // Of the fields copied here, only userid is passed on to the call below.
                SendCallCustomParam sendAudioCustomParam = new SendCallCustomParam(); //audio
                sendAudioCustomParam.userid = infoReqparam.userid;
                sendAudioCustomParam.sex = infoReqparam.sex;
                sendAudioCustomParam.headpho = infoReqparam.headpho;
                sendAudioCustomParam.plutevalue = infoReqparam.plutevalue;
                sendAudioCustomParam.charmvalue = infoReqparam.charmvalue;
                sendAudioCustomParam.nickname = infoReqparam.nickname;

                // While either floating speed-match service is running, a normal call is not
                // placed and a toast shows instead.
                if (FloatingSpeedVideoDisplayService.isStarted || FloatingSpeedDisplayService.isStarted) {
                    ToastUtil.showShortToastCenter("请先关闭速配电话，再拨打普通电话哦~");
                } else
                    MiChatActivity.getMiChatActivityInstance().callAudioOrVideo(getActivity(), getActivity(), 1001, sendAudioCustomParam.userid, "userinfo",1);
                break;
            case R.id.otheruerifo_video:
            case R.id.otheruerifo_video_text:
                SendCallCustomParam sendVideoCustomParam = new SendCallCustomParam(); //video
                sendVideoCustomParam.userid = infoReqparam.userid;
                sendVideoCustomParam.sex = infoReqparam.sex;
                sendVideoCustomParam.headpho = infoReqparam.headpho;
                sendVideoCustomParam.plutevalue = infoReqparam.plutevalue;
                sendVideoCustomParam.charmvalue = infoReqparam.charmvalue;
                sendVideoCustomParam.nickname = infoReqparam.nickname;

                // Same checks as the voice branch; the call differs only in the two numeric codes
                // it passes, 1000 and 2 instead of 1001 and 1.
                if (FloatingSpeedVideoDisplayService.isStarted || FloatingSpeedDisplayService.isStarted) {
                    ToastUtil.showShortToastCenter("请先关闭速配电话，再拨打普通电话哦~");
                } else
                    MiChatActivity.getMiChatActivityInstance().callAudioOrVideo(getActivity(), getActivity(), 1000, sendVideoCustomParam.userid, "userinfo",2);
                break;
            default:
                break;
        }
    }


    /**
     * Sends the hide flag to the server. "0" clears isFriendHide and any other value sets it, but
     * only when the response body is non-null; a null body is reported as a failure.
     */
    private void setFriendHide(String hide) {
        if ("0".equals(hide)) {
            userService.setUserFriendly(userid, hide, new ReqCallback<FriendInfo>() {
                @Override
                public void onSuccess(FriendInfo data) {
                    if (LifeCycleUtil.isAttach(OtherUserInfoFragmentSlide.this)) {
                        if (data != null) {
                            isFriendHide = false;
                            ToastUtil.showShortToastCenter(getResourceString(R.string.invisible_succeed));
                        } else {
                            ToastUtil.showShortToastCenter(getResourceString(R.string.invisible_failed));
                        }
                    }

                }

                @Override
                public void onFail(int error, String message) {
                    if (LifeCycleUtil.isAttach(OtherUserInfoFragmentSlide.this)) {
                        ToastUtil.showShortToastCenter(getResourceString(R.string.net_error));
                    }

                }
            });
        } else {
            userService.setUserFriendly(userid, hide, new ReqCallback<FriendInfo>() {
                @Override
                public void onSuccess(FriendInfo data) {
                    if (LifeCycleUtil.isAttach(OtherUserInfoFragmentSlide.this)) {
                        if (data != null) {
                            isFriendHide = true;
                            ToastUtil.showShortToastCenter(getResourceString(R.string.online_succeed));
                        } else {
                            ToastUtil.showShortToastCenter(getResourceString(R.string.online_failed));
                        }
                    }

                }

                @Override
                public void onFail(int error, String message) {
                    if (LifeCycleUtil.isAttach(OtherUserInfoFragmentSlide.this)) {
                        ToastUtil.showShortToastCenter(getResourceString(R.string.net_error));
                    }

                }
            });

        }
    }


    /**
     * Runs on the main thread. The SDK check short-circuits, so isDestroyed is only called from
     * SDK 18 up. The new nickname also goes into infoReqparam, so later memo, chat, call and gift
     * toasts use it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshNicknameEvent refreshNicknameEvent) {
        if (Build.VERSION.SDK_INT < 18 || (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed())) {
            if (null != refreshNicknameEvent && !StringUtil.isEmpty(refreshNicknameEvent.getNickname())) {
                infoReqparam.nickname = refreshNicknameEvent.getNickname();
                tvNickname.setText(refreshNicknameEvent.getNickname());

            }

        }

    }

    /**
     * Any posted event reloads this page for the event's user id: it replaces userid and reruns
     * the fetch and tab rebuild in initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshOtherUserInfoEvent otherUserInfoEvent) {
        if (otherUserInfoEvent != null) {
            String touserid = otherUserInfoEvent.getUserId();
            userid = touserid;
            initData();
        }
    }


    /**
     * Sends one gift to the given user. When the response body is non-null, it also sends a custom
     * IM message describing the gift. The confirmation toast naming the user and the gift shows
     * even when the body is null.
     */
    private void sendGift(OtherUserInfoReqParam.GiftBean giftBean, final String id, final String userName) {


        new GiftsService().sendGift(id, giftBean.getId(), "1", "recomm", "", new ReqCallback<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean data) {
                if (LifeCycleUtil.isAttach(OtherUserInfoFragmentSlide.this)) {

                    if (data != null) {

                        new SendGiftUtil().serverSendCustomIM(getActivity(), giftBean.getImage(), 1, giftBean.getId(), giftBean.getName(), id, 3, giftBean.getAnim_type());
                    }
                    ToastUtil.showShortToastCenter("恭喜！" + userName + "已收到你赠送的" + giftBean.getName() + "，面如桃花哟！");

                }
            }

            @Override
            public void onFail(int error, String message) {

                if (LifeCycleUtil.isAttach(OtherUserInfoFragmentSlide.this)) {
                    ProgressDialogUtils.closeProgressDialog();
                    // Error -1 means a network failure. Error 502 shows the insufficient-coins
                    // toast and passes the message to analysisGiftData with 4, the request code
                    // that onActivityResult resends on. Other errors show the server message, and
                    // a null message with any code except -1 shows nothing.
                    if (error == -1) {
                        ToastUtil.showShortToastCenter(getResourceString(R.string.net_error));
                    } else if (message != null) {
                        if (error == 502) {
                            ToastUtil.showShortToastCenter(getResourceString(R.string.gold_insufficient));
                            new SendGiftUtil().analysisGiftData(getActivity(), message, 4);
                        } else {
                            ToastUtil.showShortToastCenter(message);
                        }

                    }

                }
            }
        });
    }


    /**
     * Plain click listener; initView registers it on the report icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tarenzhuye_juba:
                HomeIntentManager.navToAccusationUser(getActivity(), userid);

                break;
            case R.id.otheruerifo_out:
                if (infoReqparam == null || infoReqparam.friendInfo == null) {
                    ToastUtil.showShortToastCenter(getResourceString(R.string.net_error_title));
                    return;
                }
                // Viewers whose SELF_SEX is "2" need a non-zero intimacy value, since empty or
                // "0.0" is rejected with a toast; they then get the relieve dialog built from the
                // friend info. Every other viewer gets the kicking dialog.
                if (AppConstants.SELF_SEX.equals("2")) { //女客户才弹
                    if (StringUtil.isEmpty(infoReqparam.friendInfo.friendly) || infoReqparam.friendInfo.friendly.equals("0.0")) {
                        ToastUtil.showShortToastCenter(getResourceString(R.string.intimacy));
                        return;
                    }
                    AllListInfo allListInfo = new AllListInfo();
                    allListInfo.nickname = infoReqparam.nickname;
                    allListInfo.friendtitle = infoReqparam.friendInfo.friendtitle;
                    allListInfo.goldcoin = infoReqparam.friendInfo.goldcoin;
                    allListInfo.userid = infoReqparam.userid;
                    RelieveFriendlyDialog relieveFriendlyDialog = new RelieveFriendlyDialog(allListInfo);
                    relieveFriendlyDialog.show(getChildFragmentManager());
                } else {
                    KickingOtherFriendDialog kickingOtherFriendDialog = new KickingOtherFriendDialog(userid, infoReqparam, getActivity());
                    kickingOtherFriendDialog.show(getChildFragmentManager());
                }


                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. On request code 4 the gift stored in mGiftId is sent again, so
        // a quick-gift tap must have set it first.
        if (resultCode == -1) {
            switch (requestCode) {
                case 4:
                    Log.e("--------------------", "payResult: 充值成功，发送礼物");
                    sendGift(mGiftId, infoReqparam.userid, infoReqparam.nickname);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the Timer's background thread, so the EventBus post happens off the main thread.
     * Visibility is checked when the task fires, not when it was scheduled.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            if (getUserVisibleHint()) {
                EventBus.getDefault().post(new SendGiftsEvent.StopEvent("-1"));
            }
        }
    }

    private SVListFragment svListFragment;
    private MyTimerTask timerTask;
    /**
     * One Timer per fragment, created with the instance so it exists before setUserVisibleHint
     * first runs; its thread lives until onDestroy cancels it.
     */
    Timer timer = new Timer();

}
