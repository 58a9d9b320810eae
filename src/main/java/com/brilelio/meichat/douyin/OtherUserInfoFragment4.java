/*
 * Shows another user's profile page, with header data, an online badge, tabs of child content and
 * actions such as follow, block, report, share, say-hello, gifts, chat and calls. onCreate reads
 * the user id and an optional preloaded profile, initView fixes which of the two wins, and
 * lazyFetchData requests the profile through UserService, then passes the result to setData to
 * fill the header and builds the tab titles. The shared fields infoReqparam, userid, noSV and
 * noTrends are written by the fetch and read by getFragment to map a tab position to a child
 * fragment. Click handlers read and mutate the same infoReqparam and the isFollower and isBlack
 * flags. The fragment registers with EventBus in onCreate and unregisters in onDestroy; in
 * between, events can change the nickname, reload a different user, close the gift popup or play a
 * gift animation over the activity.
 */
package com.brilelio.meichat.douyin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.call.entity.SendCallCustomParam;
import com.brilelio.meichat.chat.ChatIntentManager;
import com.brilelio.meichat.chat.entity.GiftsListsInfo;
import com.brilelio.meichat.chat.event.SendGiftsEvent;
import com.brilelio.meichat.chat.service.FriendshipService;
import com.brilelio.meichat.chat.ui.activity.MiChatActivity;
import com.brilelio.meichat.chat.ui.emoticons.SendGiftsViewPager;
import com.brilelio.meichat.chat.view.ChatGiftAnimation;
import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.common.base.MichatBaseFragment;
import com.brilelio.meichat.common.base.PaseJsonData;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.common.share.ShareBottomDialog;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.common.utils.GlideUtils;
import com.brilelio.meichat.common.utils.MediaPlayerUtile;
import com.brilelio.meichat.common.widget.CustomPopWindow;
import com.brilelio.meichat.golden_house.AddHouseActivity;
import com.brilelio.meichat.golden_house.GHouseActivity;
import com.brilelio.meichat.golden_house.entry.HouseList;
import com.brilelio.meichat.harem.HaremConferringDialog;
import com.brilelio.meichat.home.HomeIntentManager;
import com.brilelio.meichat.home.entity.SayHelloBean;
import com.brilelio.meichat.home.entity.SendGiftBean;
import com.brilelio.meichat.home.event.CloseDialogEvent;
import com.brilelio.meichat.home.event.LikeEventBean;
import com.brilelio.meichat.home.event.RefreshNicknameEvent;
import com.brilelio.meichat.home.event.RefreshOtherUserInfoEvent;
import com.brilelio.meichat.home.event.RefreshUserFollowEvent;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.service.GiftsService;
import com.brilelio.meichat.home.ui.fragment.KickingOtherFriendDialog;
import com.brilelio.meichat.home.ui.fragment.OtherDataFragment;
import com.brilelio.meichat.home.ui.fragment.OtherPhotoFragment;
import com.brilelio.meichat.home.ui.fragment.OtherTrendsFragment;
import com.brilelio.meichat.home.ui.fragment.PersonalFragment;
import com.brilelio.meichat.home.ui.fragment.RelieveFriendlyDialog;
import com.brilelio.meichat.home.ui.fragment.SetMemoNameDialog;
import com.brilelio.meichat.home.ui.widget.MomoDialog;
import com.brilelio.meichat.home.ui.widget.ScaleTabLayout;
import com.brilelio.meichat.home.ui.widget.SelectCallDialog;
import com.brilelio.meichat.newcall.service.FloatingSpeedDisplayService;
import com.brilelio.meichat.newcall.service.FloatingSpeedVideoDisplayService;
import com.brilelio.meichat.personal.entity.AllListInfo;
import com.brilelio.meichat.personal.model.SysParamBean;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.personal.ui.widget.DebugDialog;
import com.brilelio.meichat.utils.ClickUtil;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.FastClickUtil;
import com.brilelio.meichat.utils.GetUnReadListTopUtils;
import com.brilelio.meichat.utils.LifeCycleUtil;
import com.brilelio.meichat.utils.ProgressDialogUtils;
import com.brilelio.meichat.utils.SPUtil;
import com.brilelio.meichat.utils.SendGiftUtil;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.brilelio.meichat.utils.UmengMobClickAgent;
import com.brilelio.meichat.utils.rom.GlideLoadUtil;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.klog.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 别人页面，含是否在线标识
 */
public class OtherUserInfoFragment4 extends MichatBaseFragment implements View.OnClickListener {

    /**
     * Bottom action bar; setData makes it visible, and showGift uses it as the anchor for the gift
     * popup at the bottom of the screen.
     */
    @BindView(R.id.otheruerifo_bottom_layout)
    LinearLayout llb;

    /**
     * setData resizes this to a square as wide as the screen; a long press on it may open the
     * debug dialog.
     */
    @BindView(R.id.otheruerifo_big_head)
    ImageView mBigHeadImage;
    @BindView(R.id.otheruerifo_id)
    TextView rbID;
    @BindView(R.id.otheruerifo_name)
    TextView tvNickname;
    @BindView(R.id.otheruerifo_vip_layout)
    LinearLayout mVipLayout;
    @BindView(R.id.like_icon)
    ImageView likeIcon;
    @BindView(R.id.vip_status_iv)
    ImageView vipStatusIv;
    /**
     * Shown only when the profile's is_online equals "1", hidden otherwise.
     */
    @BindView(R.id.online_status_iv)
    View onLineStatusView;
    @BindView(R.id.auth_status_iv)
    ImageView auth_status_iv;
    /**
     * setData hides this layout in both sex branches; its click handlers still block viewing when
     * both users have the same sex.
     */
    @BindView(R.id.otheruerifo_concubinage_layout)LinearLayout mConcubinageLayout;
    @BindView(R.id.otheruerifo_concubinage)ImageView mConcubinageImage;
    @BindView(R.id.otheruerifo_concubinage_text)TextView mConcubinageText;
    @BindView(R.id.otheruerifo_gift_layout)LinearLayout mGiftLayout;
    @BindView(R.id.otheruerifo_gift)ImageView mGiftImage;
    @BindView(R.id.otheruerifo_gift_text)TextView mGiftText;
    @BindView(R.id.otheruerifo_message)ImageView mMessageImage;
    @BindView(R.id.otheruerifo_message_text)TextView mMessageText;
    @BindView(R.id.otheruerifo_follow)TextView mFollowText;
    /**
     * Its titles are rebuilt on every successful fetch, and its positions are translated to child
     * fragments by getFragment using noSV and noTrends.
     */
    @BindView(R.id.otheruerifo_tab)ScaleTabLayout mTabLayout;


    /**
     * setData hides this icon; a click on it opens the add-house or house screen, depending on
     * whether house_id is empty.
     */
    @BindView(R.id.iv_gh)
    ImageView ivGH;
    @BindView(R.id.iv_xuanfei)
    ImageView ivXuanFei;
    @BindView(R.id.iv_jinwu)
    ImageView ivJinWu;
    @BindView(R.id.new_jin_wu_ll)
    View newJinWuLl;
    /**
     * Holds the floating 70dp images from the gift list response; loadGiftData empties it before
     * adding new ones, so repeated loads do not stack.
     */
    @BindView(R.id.ll_call_float_ll) LinearLayout llCallVideoFloat;


    /**
     * Child fragments are created lazily by getFragment and reused across tab switches;
     * RefreshOtherUserInfoEvent sets them back to null so the next user gets new instances.
     */
    private OtherPhotoFragment mOtherPhotoFragment;
    private OtherTrendsFragment mOtherTrendsFragment;
    private OtherDataFragment mOtherDataFragment;

    /**
     * Created once in initView and used as the content view of every sendGiftWindow; loadGiftData
     * and showGift feed it the gift list for the target user.
     */
    private  SendGiftsViewPager sendGiftsViewPager;
    /**
     * showGift builds a new popup each time it runs; onDestroy and CloseDialogEvent dismiss the
     * most recent one.
     */
    private CustomPopWindow sendGiftWindow;
    /**
     * Created in initView and added to the activity's content view each time a GiftsAnimation
     * event arrives.
     */
    private ChatGiftAnimation chatGiftAnimation;

    /**
     * Static, so it is shared by every instance of this fragment; setData overwrites it from the
     * "gifttag_url" entry of the "sys_setting" preferences.
     */
    static String baseurl="";

    /*小视频*/
    private SVListFragment svListFragment;

    @BindView(R.id.iv_tarenzhuye_juba)
    ImageView tarenzhuyeJuba;

    /**
     * Starts empty and comes from the "userid" argument. initView replaces it with
     * infoReqparam.userid when a profile was passed in, and RefreshOtherUserInfoEvent replaces it
     * again. An empty value makes lazyFetchData skip the request.
     */
    private String userid = "";
    /**
     * The gift that onActivityResult passes to sendGift when the SEND_GIFT request returns
     * RESULT_OK.
     */
    private OtherUserInfoReqParam.GiftBean mGiftId;
    /**
     * Latest profile for the shown user. The fetch replaces it, say-hello sets is_say_hello_gift
     * on it, and the nickname event writes into it. initView makes it non-null before any handler
     * reads it.
     */
    OtherUserInfoReqParam infoReqparam;
    UserService userService = new UserService();
    FriendshipService friendshipService = new FriendshipService();
    /**
     * isLady follows data.sex "2" in setData. isFollower and isBlack start from the profile's "Y"
     * flags and change only after a successful follow or block request, so the labels and menu
     * text track the server state.
     */
    private boolean isLady = false,isFollower = false, isBlack = false;
    private String otherSex;
    private GiftsListsInfo giftsListInfo;
    /**
     * When true, hiding the fragment and pressing back stop mediaPlayerUtile first.
     */
    boolean isPlaying = false;
    MediaPlayerUtile mediaPlayerUtile = new MediaPlayerUtile();
    /**
     * Set to true when the fragment becomes invisible to the user and to false when it becomes
     * visible again.
     */
    boolean hasstop = false;
    /**
     * Set on each successful fetch when the trends or short-video count string is exactly "0". A
     * hidden tab shifts the later tabs one position left, and getFragment uses these flags to undo
     * that shift.
     */
    private boolean noTrends = false;
    private boolean noSV = false;
    @Override protected int getContentView() {
        return R.layout.activity_otheruserinfo4;
    }

    /**
     * Reads the factory arguments here, before any view exists, so that initView can reconcile
     * userid with the preloaded profile.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null){
            userid = arguments.getString("userid");
            infoReqparam = arguments.getParcelable("otheruserinfo");
        }
        // The registration lasts for the fragment's whole lifetime, not only while its view
        // exists, and it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

    }

    /**
     * Besides unregistering, dismisses the last gift popup so that it does not stay on screen
     * after the fragment is gone.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (sendGiftWindow != null){
            sendGiftWindow.dissmiss();
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * When the fragment becomes visible, it posts StopEvent("-1") and clears hasstop. When it
     * becomes hidden, it closes any progress dialog, stops audio playback if it is running and
     * clears Glide's memory cache for the activity.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            EventBus.getDefault().post(new SendGiftsEvent.StopEvent("-1"));
            hasstop =false;
        }else {
            ProgressDialogUtils.closeProgressDialog();
            hasstop =true;
            if (isPlaying) {
                mediaPlayerUtile.stopPlayer();
            }
            GlideUtils.GuideClearMemory(getActivity());
        }
    }

    /**
     * The bundle keys "userid" and "otheruserinfo" must match the keys that onCreate reads back.
     */
    public static OtherUserInfoFragment4 getInstance(String userid, OtherUserInfoReqParam otheruserinfo) {
        OtherUserInfoFragment4 otherUserInfoFragment = new OtherUserInfoFragment4();
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        bundle.putParcelable("otheruserinfo", otheruserinfo);
        otherUserInfoFragment.setArguments(bundle);
        return otherUserInfoFragment;
    }

    /**
     * Without a preloaded profile, it creates an empty one so that later null checks on
     * infoReqparam pass. With one, the profile's userid overrides the argument. The gift pager is
     * built on the parent fragment manager.
     */
    @Override protected void initView() {
        if(infoReqparam == null){
            infoReqparam = new OtherUserInfoReqParam();
        } else {
            userid = infoReqparam.userid;
        }
        tarenzhuyeJuba.setOnClickListener(this);
        sendGiftsViewPager = new SendGiftsViewPager(activity,getFragmentManager());
        chatGiftAnimation = new ChatGiftAnimation(activity);
    }

    @Override protected void initData() {

    }

    /**
     * When userid is empty, only the preloaded profile is shown, with no network request and no
     * tabs. Otherwise a fresh request object replaces infoReqparam and asks for the photo, trend,
     * honor and gift headers with "Y".
     */
    @Override protected void lazyFetchData() {

        if (StringUtil.isEmpty(userid)) {
            if (infoReqparam != null) {
                setData(infoReqparam);
            }
            return;
        }

        infoReqparam = new OtherUserInfoReqParam();
        infoReqparam.userid = userid;
        infoReqparam.getphotoheader = "Y";
        infoReqparam.getphotoheader = "Y";
        infoReqparam.gettrendheader = "Y";
        infoReqparam.gethonorheader = "Y";
        infoReqparam.getgiftheader = "Y";
        userService.getUserinfo(infoReqparam, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam data) {
                // The response can arrive after the fragment has been detached; without this check
                // the view and resource calls below would run on a detached fragment.
                if (!LifeCycleUtil.isAttach(OtherUserInfoFragment4.this)) {
                    return;
                }

                // infoReqparam must be assigned before setData, because setData reads
                // infoReqparam.sex and infoReqparam.verify rather than the data argument.
                infoReqparam = data;
                setData(data);
                ProgressDialogUtils.closeProgressDialog();

                //设置group数据
                List<String> mTabStr = new ArrayList<>();

                //通过逻辑改变视图
                //清除TabLayout中的View
                mTabLayout.setTitleList(mTabStr);
                // Removes the TextViews and the indicator left by an earlier fetch, for example
                // after RefreshOtherUserInfoEvent, so that the new titles do not pile up next to
                // the old ones.
                ArrayList<TextView> textViews = mTabLayout.getmViewList();
                if (textViews.size() > 0) {
                    for (int i = 0; i < textViews.size(); i++) {
                        mTabLayout.removeView(textViews.get(i));
                    }
                    textViews.clear();
                    mTabLayout.removeView(mTabLayout.getmIndicatorView());
                }
                mTabLayout.setmViewList(textViews);

                // Official accounts get only the trends tab. Others get "资料" first, then video,
                // trends and photos, each only when its count string is not "0". For example,
                // shortVideoNum "0", trendscount "5" and photoscount "3" give the titles 资料, 动态(5)
                // and 相册(3), with noSV true and noTrends false.
                if (judgeIsOffical()) {
                    mTabStr.add("动态" + "(" + data.trendscount + ")");
                } else {
                    mTabStr.add("资料");

                    if (!"0".equals(data.shortVideoNum)) {//视频判断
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
                }

                mTabLayout.setTitleList(mTabStr);


                // A stored "isSv" value of "1" selects position 1 at the start; any other value
                // selects position 0. getFragment then decides what position 1 actually shows.
                String svFlag = (String)com.brilelio.meichat.app.MiChatApplication.getContext().getDate("isSv",true);
                if ("1".equals(svFlag)){//1：进入查看视频 0：不是
                    mTabLayout.setDefaultSelectPosition(1);
                    getFragment(1);
                }else {
                    mTabLayout.setDefaultSelectPosition(0);//默认指定选择
                    getFragment(0);
                }

                // From here on, every tab change goes through getFragment with the new position.
                mTabLayout.addOnScaleTabSelectedListener(new ScaleTabLayout.OnScaleTabSelectedListener() {
                    @Override
                    public void onScaleTabSelected(int lastPosition, int currentPosition) {
                        getFragment(currentPosition);
                    }
                });
            }

            // Error code -1 shows the app's generic network error string; any other code shows the
            // server message. Both paths close the progress dialog.
            @Override public void onFail(int erroCode, String errorMsg) {
                if (!LifeCycleUtil.isAttach(OtherUserInfoFragment4.this)) {
                    return;
                }
                if (erroCode == -1) {
                    ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.net_error));
                } else {
                    ToastUtil.showShortToastCenter(errorMsg);
                }
                ProgressDialogUtils.closeProgressDialog();
            }
        });
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * Adds the animation view full screen on top of the activity content.
     * start(true) is called at once and again from post(), so it also runs after the view has been
     * laid out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(SendGiftsEvent.GiftsAnimation animation) {
        // Delivered on the main thread because of ThreadMode.MAIN, which is required because the
        // handler adds a view to the activity.
        chatGiftAnimation.setGiftResource(animation.getBitmap());

        chatGiftAnimation.post(new Runnable() {
            @Override public void run() {
                chatGiftAnimation.start(true);
            }
        });
        activity.addContentView(chatGiftAnimation,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        chatGiftAnimation.start(true);
    }

    /**
     * Maps a tab position to a child fragment and swaps it into otheruerifo_fragment, reusing
     * cached instances. With noSV: 0 gives data, 1 gives trends (or photos when noTrends), 2 gives
     * photos, and any other value gives data. Without noSV: 1 gives video, 2 gives trends (or
     * photos when noTrends), 3 gives photos, and any other value gives data.
     */
    private void getFragment(int position) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Official accounts only have the trends tab.
        if (judgeIsOffical()) {
            if (mOtherTrendsFragment == null){
                mOtherTrendsFragment = OtherTrendsFragment.newInstance(userid);
            }
            // For official accounts the position is ignored and the trends fragment is shown.
            fragmentTransaction.replace(R.id.otheruerifo_fragment,mOtherTrendsFragment);
        } else if (noSV){
            //隐藏了视频
            if (1 == position){
                if (noTrends){
                    if (mOtherPhotoFragment == null){
                        mOtherPhotoFragment = OtherPhotoFragment.newInstance(userid);
                    }
                    fragmentTransaction.replace(R.id.otheruerifo_fragment,mOtherPhotoFragment);
                }else {
                    if (mOtherTrendsFragment == null){
                        mOtherTrendsFragment = OtherTrendsFragment.newInstance(userid);
                    }
                    fragmentTransaction.replace(R.id.otheruerifo_fragment,mOtherTrendsFragment);
                }
            } else if(2 == position){
                if (mOtherPhotoFragment == null){
                    mOtherPhotoFragment = OtherPhotoFragment.newInstance(userid);
                }
                fragmentTransaction.replace(R.id.otheruerifo_fragment,mOtherPhotoFragment);
            }else {
                if (mOtherDataFragment == null){
                    // The data fragment receives infoReqparam only when it is first created, so
                    // later edits to infoReqparam reach it only after the cache is reset.
                    mOtherDataFragment = OtherDataFragment.newInstance(infoReqparam);
                }
                fragmentTransaction.replace(R.id.otheruerifo_fragment,mOtherDataFragment);
            }

        }else {
            //视频没隐藏
            if (2 == position){
                //动态
                if (noTrends){
                    if (mOtherPhotoFragment == null){
                        mOtherPhotoFragment = OtherPhotoFragment.newInstance(userid);
                    }
                    fragmentTransaction.replace(R.id.otheruerifo_fragment,mOtherPhotoFragment);
                }else {
                    if (mOtherTrendsFragment == null){
                        mOtherTrendsFragment = OtherTrendsFragment.newInstance(userid);
                    }
                    fragmentTransaction.replace(R.id.otheruerifo_fragment,mOtherTrendsFragment);
                }
            } else if(3 == position){
                if (mOtherPhotoFragment == null){
                    mOtherPhotoFragment = OtherPhotoFragment.newInstance(userid);
                }
                fragmentTransaction.replace(R.id.otheruerifo_fragment,mOtherPhotoFragment);
            }else if(1 == position){
                //视频
                if (svListFragment == null) {
                    svListFragment = SVListFragment.newInstance(userid);
                }
                fragmentTransaction.replace(R.id.otheruerifo_fragment, svListFragment);
            }else {
                if (mOtherDataFragment == null){
                    mOtherDataFragment = OtherDataFragment.newInstance(infoReqparam);
                }
                fragmentTransaction.replace(R.id.otheruerifo_fragment,mOtherDataFragment);
            }
        }
        // The commit allows state loss because this can run from a network callback after the
        // activity has saved its state, where a plain commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Fills the header from data. It returns early while the activity is missing or destroyed, and
     * expects data.sex to be non-null because of the equals calls below. Sex "2" is treated as
     * female throughout.
     */
    public void setData(OtherUserInfoReqParam data) {

        if (getActivity() == null) return;

        if (getActivity().isDestroyed()) return;

        otherSex = data.sex;
        //根据性别设置金屋背景
        if (otherSex.equals("2")) {
            newJinWuLl.setBackgroundResource(R.mipmap.boy_see_girl_bt_image);

        } else {
            newJinWuLl.setBackgroundResource(R.mipmap.girl_see_boy_bt_image);
        }

        //更改大头像的高度为屏幕的宽度
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                DimenUtil.getScreenWidth(getActivity()), DimenUtil.getScreenWidth(getActivity()));
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;//上约束
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;//左约束
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;//右约束
        mBigHeadImage.setLayoutParams(layoutParams);

        // Opens DebugDialog only when PersonalFragment.VERIFY equals "4". It returns false, so the
        // long click is not consumed.
        mBigHeadImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if("4".equals(PersonalFragment.VERIFY)){
                    DebugDialog debugDialog = new DebugDialog(getActivity(), R.style.CustomDialog,"春眠不觉晓，处处闻啼鸟。夜来风雨声，花落知多少。",data.userid,data.face_value);
                    debugDialog.show();
                }
                return false;
            }
        });

        //用户ID、性别、年龄
        String rbIdText = getResourceString(R.string.id_name) + data.usernum + "," + ("2".equals(data.sex) ? "女" : "男") + "," + data.age + "岁";
        rbID.setText(rbIdText);
        baseurl = new SPUtil("sys_setting").getString("gifttag_url");
        // Only a female profile shows the report icon. Both branches hide the house icon and the
        // concubinage layout and set the same backgrounds that were set above.
        if (data.sex.equals("2")) {
            isLady = true;
            tarenzhuyeJuba.setVisibility(View.VISIBLE);
            ivGH.setVisibility(View.GONE);
            mConcubinageLayout.setVisibility(View.GONE);
            newJinWuLl.setBackgroundResource(R.mipmap.boy_see_girl_bt_image);
        } else {
            isLady = false;
            ivGH.setVisibility(View.GONE);
            mConcubinageLayout.setVisibility(View.GONE);
            newJinWuLl.setBackgroundResource(R.mipmap.girl_see_boy_bt_image);
        }

            llb.setVisibility(View.VISIBLE);

        // Uses infoReqparam.sex, not data.sex. Both callers pass infoReqparam itself or set it to
        // data first, so the two agree.
        GlideLoadUtil.getInstance().glideLoadBigHead(infoReqparam.sex,getActivity(), data.midleheadpho, mBigHeadImage);
        //单独设置名称
        tvNickname.setText(data.nickname);
        // A null or empty color keeps the current color. An unparsable string makes
        // Color.parseColor throw, and the catch keeps the current color as well.
        String nickname_color = data.nickname_color;
        if (nickname_color != null && nickname_color.length() > 0) {
            try {
                tvNickname.setTextColor(Color.parseColor(nickname_color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //判断是否是黑名单
        if (!StringUtil.isEmpty(data.isblack) && data.isblack.equals("Y")) {  //Y  是黑名单    N  不是黑名单
            isBlack = true;
        } else {
            isBlack = false;
        }

        //会员图标value
        Drawable drawable;

        //VIP图标
        if ("1".equals(data.sex)) {
            drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.icon_man_plute);
        } else {
            //主播
            mVipLayout.removeAllViewsInLayout();
            auth_status_iv.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(infoReqparam.verify) && infoReqparam.verify.equals("1")) {//是否实名认证 1-已认证 0 未认证
                auth_status_iv.setImageResource(R.mipmap.home_authentication_true);
            } else {
                auth_status_iv.setImageResource(R.mipmap.home_authentication_false);
            }
            drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.icon_lady_responserate);
        }


        //显示VIP图标
        String[] show_medal = data.show_medal;
        // Only the first medal URL is loaded; a null or empty array hides the icon.
        if (show_medal != null && show_medal.length > 0) {
            //需要显示VIP图标
            vipStatusIv.setVisibility(View.VISIBLE);
            GlideInstance.with(this).load(show_medal[0]).into(vipStatusIv);
        }else {
            vipStatusIv.setVisibility(View.GONE);
        }

        //显示是否在线标识
        if ("1".equals(data.is_online)){
            onLineStatusView.setVisibility(View.VISIBLE);
        }else {
            onLineStatusView.setVisibility(View.GONE);
        }

        // Gives the drawable its minimum size as bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //Y 关注     N 没有关注
        if (!StringUtil.isEmpty(data.isfollow) && data.isfollow.equals("Y")) {
            isFollower = true;
            mFollowText.setText(MiChatApplication.getContext().getResources().getString(R.string.unfollow));
        } else {
            //没关注状态
            isFollower = false;
            String string = "+ " + MiChatApplication.getContext().getResources().getString(R.string.follow);
            mFollowText.setText(string);
        }

        // 0 shows the empty like icon; any other value shows the filled one.
        if (data.is_say_hello_gift==0){      //0 没有送  1 送过了
            likeIcon.setImageResource(R.mipmap.other_user_details_like_icon_false);
        }else {
            likeIcon.setImageResource(R.mipmap.other_user_details_like_icon_true);
        }
    }

    /**
     * Goes through the application context, so it does not depend on the fragment being attached
     * the way getResources does.
     */
    private String getResourceString(int stringId){
        return MiChatApplication.getContext().getResources().getString(stringId);
    }


    /**
     * 添加VIP图标
     *
     * @param res 图标资源id
     */
    private void addVIP(int res) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DimenUtil.dp2px(getActivity(), 8);

        if (mVipLayout.getChildCount() > 0) {
            layoutParams.leftMargin = DimenUtil.dp2px(getActivity(), 6);
        }

        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(res);
        imageView.setLayoutParams(layoutParams);
        mVipLayout.addView(imageView);
    }

    /**
     * Clears the layout, then adds one 15dp square per URL. The margin starts at 0 and becomes 7dp
     * after the first icon, so three URLs get left margins of 0, 7dp and 7dp. Each Glide load is
     * posted to the layout's message queue, so it runs after the image view has been added.
     */
    private void addVip(String[] url){
        mVipLayout.removeAllViews();
        if (url == null||url.length == 0){
            return;
        }

        int size = DimenUtil.dp2px(MiChatApplication.getContext(),15);
        int leftMargin = DimenUtil.dp2px(MiChatApplication.getContext(),7);
        int margin = 0;
        for (final String s : url) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.leftMargin = margin;
            margin = leftMargin;
            final ImageView imageView = new ImageView(getActivity());
            mVipLayout.addView(imageView, layoutParams);
            mVipLayout.post(new Runnable() {
                @Override public void run() {
                    GlideInstance.with(OtherUserInfoFragment4.this)
                        .load(s)
                        .into(imageView);
                }
            });
        }
    }


    /**
     * 是否为官方账号
     */
    private boolean judgeIsOffical() {
        // Returns true when userid equals any official account id. It is false when the system
        // parameters are not loaded; once they are loaded, official_account must be non-null.
        SysParamBean sysParamBean = AppConstants.sysParamBean;
        if (sysParamBean != null) {
            List<SysParamBean.Offical> officalAccount = sysParamBean.official_account;

            int size = officalAccount.size();
            String account = userid;
            for (int i = 0; i < size; i++) {
                if (account.equals(officalAccount.get(i).getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void likeAnimation() {
        // Pivots at the horizontal center of the bottom edge. CycleInterpolator(2) turns the 0 to
        // 15 degree range into a sine, so the icon swings between -15 and +15 degrees twice in
        // 500ms.
        RotateAnimation rotate  = new RotateAnimation(0,15, likeIcon.getMeasuredWidth()/2, likeIcon.getMeasuredHeight());
        CycleInterpolator cycleInterpolator = new CycleInterpolator(2f);
        rotate.setInterpolator(cycleInterpolator);
        rotate.setDuration(500);
        likeIcon.startAnimation(rotate);
    }

    /**
     * Only a profile with is_say_hello_gift 0 opens the confirm dialog. Otherwise a toast says it
     * was already done today, choosing its pronoun from the viewer's own sex, and the icon still
     * wiggles.
     */
    private void sayHello() {
        if (infoReqparam == null){
            return;
        }
        if (infoReqparam.is_say_hello_gift==0){ //0 没有送过  1 送过了
            //可以发送
            MomoDialog momoDialog = new MomoDialog();
            momoDialog.setOnClickListener(() -> {
                likeAnimation();
                // This local userid hides the field and is read from infoReqparam when the user
                // confirms.
                String userid = infoReqparam.userid;
                GiftsService.getInstance().giftSayHello(userid, "detail", new ReqCallback<SayHelloBean.DateBean>() {
                    @Override
                    public void onSuccess(SayHelloBean.DateBean giftListBean) {
                        if (!LifeCycleUtil.isAttach(OtherUserInfoFragment4.this)) {
                            return;
                        }

                        // Marks the profile locally, swaps the icon and broadcasts LikeEventBean
                        // so other screens showing this user can update, then plays the gift
                        // animation with the server's gift fields.
                        infoReqparam.is_say_hello_gift = 1;
                        likeIcon.setImageResource(R.mipmap.other_user_details_like_icon_true);
                        EventBus.getDefault().post(new LikeEventBean(userid, infoReqparam.is_say_hello_gift));
                        GiftsService.getInstance().sendGiftAnimation(null,giftListBean.gift_url,giftListBean.say_msg,userid,giftListBean.gift_id,giftListBean.gift_name);
                    }
                    @Override
                    public void onFail(int code, String msg) {
                        if (!LifeCycleUtil.isAttach(OtherUserInfoFragment4.this)) {
                            return;
                        }
                        // Code 104 passes the message to SendGiftUtil in mode 2, falling back to
                        // the application context when mContext is null; other codes just show the
                        // message.
                        if (code == 104) {
                            //余额不足弹框/字段类似
                            if (mContext != null){
                                new SendGiftUtil().analysisGiftData((Context) mContext,msg,2);
                            }
                            else {
                                new SendGiftUtil().analysisGiftData(MiChatApplication.getContext(), msg,2);
                            }
                        } else {
                            ToastUtil.showShortToastCenter(msg);
                        }
                    }
                });
            });
            momoDialog.show(getChildFragmentManager(), "MomoDialog");
        }else {
            ToastUtil.showShortToastCenter("今天你已经搭讪过" + ("2".equals(AppConstants.SELF_SEX) ? "他" : "她") + "了哦");
            likeAnimation();
        }
    }

    /**
     * Request code that onActivityResult matches before sending mGiftId.
     */
    private final int SEND_GIFT = 4;

    @OnClick({R.id.otheruerifo_follow, R.id.iv_back, R.id.iv_more, R.id.left_view, R.id.right_view, R.id.otheruerifo_concubinage_text, R.id.otheruerifo_concubinage, R.id.otheruerifo_gift_view,
            R.id.otheruerifo_message_view, R.id.otheruerifo_voice_view, R.id.iv_gh, R.id.iv_jinwu, R.id.iv_xuanfei, R.id.like_icon_view})
    public void onViewClicked(View v) {
        // A click that FastClickUtil reports as too fast within its 200 window is dropped before
        // any branch runs.
        if (FastClickUtil.isFastClick(200)) {
            return;
        }

        switch (v.getId()) {

            // Stops audio first, because finishing the host activity does not stop
            // mediaPlayerUtile.
            case R.id.iv_back:
                if (isPlaying) {
                    mediaPlayerUtile.stopPlayer();
                }
                getActivity().finish();
                break;
            case R.id.iv_more:
                // Without share data the menu is not shown and a network error toast appears. The
                // sheet items are added in the order note, block, report, share, which matches the
                // cases 1 to 4 in the listener.
                if (infoReqparam != null) {
                    if (infoReqparam.share == null) {
                        ToastUtil.showShortToastCenter(getActivity(),getResources().getString(R.string.net_error_title));
                        return;
                    }
                    ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                case 1:
                                    SetMemoNameDialog setMemoNameDialog = new SetMemoNameDialog(userid, infoReqparam.headpho, infoReqparam.nickname, getActivity());
                                    setMemoNameDialog.show(getChildFragmentManager());
                                    break;
                                case 2:
                                    // 1 为添加备注 2为拉黑 3为举报 4为分享
                                    if (isBlack) {
                                        friendshipService.revertDenial(userid, new ReqCallback<String>() {
                                            @Override
                                            public void onSuccess(String data) {
                                                if (!LifeCycleUtil.isAttach(OtherUserInfoFragment4.this)) {
                                                    return;
                                                }

                                                isBlack = false;
                                                ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.have_cancelled));
                                            }

                                            @Override
                                            public void onFail(int erroCode, String errorMsg) {
                                                if (!LifeCycleUtil.isAttach(OtherUserInfoFragment4.this)) {
                                                    return;
                                                }

                                                ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.have_failed));
                                            }
                                        });
                                    } else {

                                        friendshipService.denialUser(userid, new ReqCallback<String>() {
                                            @Override
                                            public void onSuccess(String data) {
                                                if (!LifeCycleUtil.isAttach(OtherUserInfoFragment4.this)) {
                                                    return;
                                                }

                                                isBlack = true;
                                                ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.put_black_succeed));
                                                KLog.d(data);
                                            }

                                            @Override
                                            public void onFail(int erroCode, String errorMsg) {
                                                if (!LifeCycleUtil.isAttach(OtherUserInfoFragment4.this)) {
                                                    return;
                                                }

                                                ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.put_black_failed));
                                                KLog.d(errorMsg);
                                            }
                                        });
                                    }
                                    break;
                                case 3:
                                    HomeIntentManager.navToAccusationUser(getActivity(), userid);
                                    break;
                                case 4:
                                    ShareBottomDialog dialog = new ShareBottomDialog(getActivity(), infoReqparam.share);
                                    dialog.show(getChildFragmentManager());
                                    break;
                            }
                        }
                    };
                    new ActionSheetDialog(getActivity()).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .setCancelText(getResources().getString(R.string.cancel))
                        .addSheetItem(getResources().getString(R.string.add_note), ActionSheetDialog.SheetItemColor.Blue, listener)

                        .addSheetItem(isBlack ? getResources().getString(R.string.remove_black_list) : getResources().getString(R.string.put_black_list), ActionSheetDialog.SheetItemColor.Blue, listener)
                        .addSheetItem(getResources().getString(R.string.report), ActionSheetDialog.SheetItemColor.Blue, listener)
                        .addSheetItem(getResources().getString(R.string.share), ActionSheetDialog.SheetItemColor.Blue, listener)
                        .show();

                } else {
                    ToastUtil.showShortToastCenter(getActivity(),getResources().getString(R.string.net_error_title));
                    return;
                }
                break;
            case R.id.stv_morepho:
                HomeIntentManager.navToOtherUserInfoPhoto(getActivity(), userid);
                break;
            case R.id.stv_morethends:
                HomeIntentManager.navToOtherUserInfoThends(getActivity(), userid);
                break;
            case R.id.stv_moregifts:
                // The gifts page opens only when is_hide_all_gift is "0".
                if ("0".equals(infoReqparam.is_hide_all_gift)) {
                    HomeIntentManager.navToOtherUserInfoGifts(getActivity(), userid, "gift");
                }
                break;
            case R.id.stv_morehonors:
                if (infoReqparam == null ) {
                    return;
                }
                // Users of the same sex cannot open the honors page unless the profile is the
                // viewer's own.
                if (AppConstants.SELF_SEX.equals(infoReqparam.sex) && !AppConstants.SELF_ID.equals(infoReqparam.userid)) {
                    ToastUtil.showShortToastCenter("同性不能查看详情");
                    return;
                }
                if(isLady){
                    HomeIntentManager.navToOtherUserInfoHonors(getActivity(), userid);
                }
                break;
            case R.id.iv_gh:
                UmengMobClickAgent.getInstance().OnEvent("details_golden_house",UmengMobClickAgent.newHashMap("obj_id",infoReqparam.userid));
                // An empty house_id opens AddHouseActivity with a recommend bean copied from the
                // profile; otherwise the existing house opens. house_id must be non-null for
                // equals.
                if (infoReqparam.house_id.equals("")) {
                    HouseList.DataBean.RecommendBean recommend=new HouseList.DataBean.RecommendBean();
                    recommend.setHeadpho(infoReqparam.headpho);
                    recommend.setNickname(infoReqparam.nickname);
                    recommend.setUser_id(infoReqparam.userid);
                    AddHouseActivity.Companion.start(activity,recommend);
                } else {
                    GHouseActivity.Companion.start(activity,infoReqparam.house_id,infoReqparam.userid,new HouseList.DataBean.ListBean());
                }
                break;
            case R.id.otheruerifo_concubinage:
            case R.id.otheruerifo_concubinage_text:
                UmengMobClickAgent.getInstance().OnEvent("details_monarch",UmengMobClickAgent.newHashMap("obj_id",userid));
                if (infoReqparam == null){
                    return;
                }
                if (AppConstants.SELF_SEX.equals(infoReqparam.sex) && !AppConstants.SELF_ID.equals(infoReqparam.userid)) {
                    ToastUtil.showShortToastCenter("同性不能查看详情");
                    return;
                }
                HomeIntentManager.navToOtherUserInfoHonors(getActivity(), userid);
                break;
            // These two icons only hide views: xuanfei hides itself, the house icon and the
            // concubinage layout, and jinwu hides itself and xuanfei.
            case R.id.iv_xuanfei:
                ivXuanFei.setVisibility(View.GONE);
                ivGH.setVisibility(View.GONE);
                mConcubinageLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_jinwu:
                ivJinWu.setVisibility(View.GONE);
                ivXuanFei.setVisibility(View.GONE);
                break;
            case R.id.left_view://后宫敲定  宣飞
                // otherSex stays null until setData runs, so clicks before the profile loads do
                // nothing.
                if (otherSex == null){
                    return;
                }
                // A female target opens the conferring dialog and logs analytics; any other sex
                // opens HAREM_CONFERRING with the user id appended through parseWebViewTag.
                if ("2".equals(otherSex)){
                    HaremConferringDialog.getInstance(userid).show(getChildFragmentManager(),"HaremConferringDialog");
                    UmengMobClickAgent.getInstance().OnEvent("details_monarch",UmengMobClickAgent.newHashMap("obj_id",userid));
                }else {
                    PaseJsonData.parseWebViewTag(HttpApi.HAREM_CONFERRING + userid,getActivity());
                }
                break;
            case R.id.right_view://在线金屋   金屋
                if (otherSex == null){
                    return;
                }
                // A female target follows the same house logic as iv_gh. Other targets open chat
                // with a bare param that holds only the userid and the "default_msg" tag.
                if ("2".equals(otherSex)){
                    UmengMobClickAgent.getInstance().OnEvent("details_golden_house",UmengMobClickAgent.newHashMap("obj_id",infoReqparam.userid));
                    if (infoReqparam.house_id.equals("")) {
                        HouseList.DataBean.RecommendBean recommend=new HouseList.DataBean.RecommendBean();
                        recommend.setHeadpho(infoReqparam.headpho);
                        recommend.setNickname(infoReqparam.nickname);
                        recommend.setUser_id(infoReqparam.userid);
                        AddHouseActivity.Companion.start(activity,recommend);
                    } else {
                        GHouseActivity.Companion.start(activity,infoReqparam.house_id,infoReqparam.userid,new HouseList.DataBean.ListBean());
                    }
                } else {
                    OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                    param.userid = userid;
                    GetUnReadListTopUtils.getInstance().getUnReadTop(param.userid,null);
                    ChatIntentManager.navToMiChatActivity(getActivity(), param, "default_msg");
                }
                break;
            case R.id.otheruerifo_follow:
                // The progress dialog opens before the request and is closed in both callbacks.
                ProgressDialogUtils.showProgressDialog2(getActivity(), getResourceString(R.string.loading));
                if (isFollower) {//已经关注,取消关注
                    if (!StringUtil.isEmpty(userid)) {
                        friendshipService.cancelFollowUser(userid, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                if (!LifeCycleUtil.isAttach(OtherUserInfoFragment4.this)) {
                                    return;
                                }

                                showShortToast(getResourceString(R.string.have_cancelled));
                                // On success, the flag, label and broadcast change together, so
                                // lists listening for RefreshUserFollowEvent see "N" here and "Y"
                                // in the follow branch.
                                isFollower = false;
                                String string = "+ " + getResourceString(R.string.follow);
                                mFollowText.setText(string);
                                ProgressDialogUtils.closeProgressDialog();
                                EventBus.getDefault().post(new RefreshUserFollowEvent(userid, "N"));
                            }

                            @Override
                            public void onFail(int erroCode, String errorMsg) {
                                if (!LifeCycleUtil.isAttach(OtherUserInfoFragment4.this)) {
                                    return;
                                }

                                ToastUtil.showShortToastCenter(getResourceString(R.string.unfollow_failed));
                                ProgressDialogUtils.closeProgressDialog();
                            }
                        });
                    }

                } else {//没有关注,去关注
                    if (!StringUtil.isEmpty(userid)) {
                        friendshipService.followUser(userid, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                if (!LifeCycleUtil.isAttach(OtherUserInfoFragment4.this)) {
                                    return;
                                }

                                showShortToast(getResources().getString(R.string.followed));
                                isFollower = true;
                                mFollowText.setText(getResources().getString(R.string.followed));
                                ProgressDialogUtils.closeProgressDialog();
                                EventBus.getDefault().post(new RefreshUserFollowEvent(userid, "Y"));
                            }

                            @Override
                            public void onFail(int erroCode, String errorMsg) {
                                if (!LifeCycleUtil.isAttach(OtherUserInfoFragment4.this)) {
                                    return;
                                }

                                ToastUtil.showShortToastCenter(errorMsg);
                                ProgressDialogUtils.closeProgressDialog();
                            }
                        });
                    }
                }
                break;
            case R.id.like_icon_view:
                // A second guard through ClickUtil, on top of the FastClickUtil check above.
                if (ClickUtil.isFastClick()) {
                    return;
                }

                if (infoReqparam != null) {
                    sayHello();
                }
                break;
            case R.id.otheruerifo_message_view:
                //聊天
                UmengMobClickAgent.getInstance().OnEvent("details_chat",UmengMobClickAgent.newHashMap("obj_id",infoReqparam.userid));
                // getUnReadTop runs before navigation with a null callback.
                GetUnReadListTopUtils.getInstance().getUnReadTop(infoReqparam.userid,null);
                ChatIntentManager.navToMiChatActivity(getActivity(), infoReqparam);
                break;
            case R.id.otheruerifo_gift_view:
                //送礼
                if (infoReqparam == null) {
                    ToastUtil.showShortToastCenter(getActivity(),getResources().getString(R.string.net_error_title));
                    return;
                }
                UmengMobClickAgent.getInstance().OnEvent("details_red_packet",UmengMobClickAgent.newHashMap("obj_id",infoReqparam.userid));
                loadGiftData(infoReqparam.userid);
                break;
            case R.id.otheruerifo_voice_view:

                //语音
                if (infoReqparam != null && infoReqparam.userid != null) {
                    // The dialog labels are each price joined directly to pricedesc, for example
                    // videoprice "20" and pricedesc "金币/分钟" give "20金币/分钟".
                    SelectCallDialog selectCallDialog = SelectCallDialog.getInstance(infoReqparam.videoprice + infoReqparam.pricedesc, infoReqparam.soundprice + infoReqparam.pricedesc);
                    selectCallDialog.setOnClickListener(new SelectCallDialog.OnClickListener() {
                        @Override
                        public void callVideo() {
                            //视频
                            UmengMobClickAgent.getInstance().OnEvent("details_video",UmengMobClickAgent.newHashMap("obj_id",infoReqparam.userid));
                            SendCallCustomParam sendVideoCustomParam = new SendCallCustomParam();
                            sendVideoCustomParam.userid = infoReqparam.userid;
                            sendVideoCustomParam.sex = infoReqparam.sex;
                            sendVideoCustomParam.headpho = infoReqparam.headpho;
                            sendVideoCustomParam.plutevalue = infoReqparam.plutevalue;
                            sendVideoCustomParam.charmvalue = infoReqparam.charmvalue;
                            sendVideoCustomParam.nickname = infoReqparam.nickname;

                            // Calls are refused while either floating speed-call service reports
                            // isStarted. Video passes 1000 and type 2, and voice below passes 1001
                            // and type 1.
                            if (!FloatingSpeedVideoDisplayService.isStarted && !FloatingSpeedDisplayService.isStarted) {
                                MiChatActivity.getMiChatActivityInstance().callAudioOrVideo(getActivity(),getActivity(), 1000, sendVideoCustomParam.userid, "userinfo", 2);
                            } else {
                                ToastUtil.showShortToastCenter("请先关闭速配电话，再拨打普通电话哦~");
                            }
                        }

                        @Override
                        public void callVoice() {
                            //语音
                            UmengMobClickAgent.getInstance().OnEvent("details_voice",UmengMobClickAgent.newHashMap("obj_id",infoReqparam.userid));
                            SendCallCustomParam sendAudioCustomParam = new SendCallCustomParam();
                            sendAudioCustomParam.userid = infoReqparam.userid;
                            sendAudioCustomParam.sex = infoReqparam.sex;
                            sendAudioCustomParam.headpho = infoReqparam.headpho;
                            sendAudioCustomParam.plutevalue = infoReqparam.plutevalue;
                            sendAudioCustomParam.charmvalue = infoReqparam.charmvalue;
                            sendAudioCustomParam.nickname = infoReqparam.nickname;
                            if (!FloatingSpeedVideoDisplayService.isStarted && !FloatingSpeedDisplayService.isStarted) {
                                MiChatActivity.getMiChatActivityInstance().callAudioOrVideo(getActivity(),getActivity(), 1001, sendAudioCustomParam.userid, "userinfo", 1);
                            } else {
                                ToastUtil.showShortToastCenter("请先关闭速配电话，再拨打普通电话哦~");
                            }
                        }
                    });
                    selectCallDialog.show(getChildFragmentManager(), "SelectCallDialog");
                }
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshNicknameEvent refreshNicknameEvent) {
        // isDestroyed needs API 17, so checking the activity only from API 18 keeps the call
        // within range. On older devices the event is applied without the check.
        if (Build.VERSION.SDK_INT >= 18) {
            if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }

        if (refreshNicknameEvent != null && !StringUtil.isEmpty(refreshNicknameEvent.getNickname())) {
            // Relies on infoReqparam being non-null, which initView guarantees. It updates both
            // the model and the label so later dialogs use the new nickname.
            infoReqparam.nickname = refreshNicknameEvent.getNickname();
            tvNickname.setText(refreshNicknameEvent.getNickname());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshOtherUserInfoEvent event) {
        if (event != null) {
            userid = event.getUserId();
            mOtherPhotoFragment = null;
            mOtherTrendsFragment = null;
            mOtherDataFragment = null;
            svListFragment = null;
            lazyFetchData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CloseDialogEvent closeDialogEvent) {
        // Only acts when the event asks to close and a popup has been built at least once.
        if (closeDialogEvent.isClose && sendGiftWindow != null) {
            sendGiftWindow.dissmiss();
        }
    }

    /**
     * Sends a quantity of "1" from source "recomm". On success a non-null body triggers the custom
     * IM gift message, and the congratulation toast shows either way.
     */
    private void sendGift(OtherUserInfoReqParam.GiftBean giftBean, String userid, String userName ) {
        GiftsService giftsService = new GiftsService();
        giftsService.sendGift(userid, giftBean.getId(), "1", "recomm", "",  new ReqCallback<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean s) {
                if (!LifeCycleUtil.isAttach(OtherUserInfoFragment4.this)) {
                    return;
                }
                if (s != null) {
                    new SendGiftUtil().serverSendCustomIM(getActivity(), giftBean.getImage(), 1, giftBean.getId(), giftBean.getName(), userid, 3, giftBean.getAnim_type());
                }
                ToastUtil.showShortToastCenter( "恭喜！" + userName + "已收到你赠送的" + giftBean.getName() + "，面如桃花哟！");
            }

            @Override
            public void onFail(int erroCode, String errorMsg) {
                if (!LifeCycleUtil.isAttach(OtherUserInfoFragment4.this)) {
                    return;
                }

                // Code -1 shows the network error. Code 502 shows gold_insufficient and passes the
                // message to SendGiftUtil in mode 4. Other codes show the message, and a null
                // message with a code other than -1 shows nothing.
                ProgressDialogUtils.closeProgressDialog();
                if (erroCode == -1) {
                    ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.net_error));
                } else if (errorMsg != null) {
                    if (erroCode == 502) {

                        ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.gold_insufficient));

                        new SendGiftUtil().analysisGiftData(getActivity(), errorMsg,4);
                    } else {
                        ToastUtil.showShortToastCenter(errorMsg);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // initView registers this listener only on the report icon, so the otheruerifo_out branch
        // runs only if that view is wired here elsewhere.
        switch (v.getId()) {
            case R.id.iv_tarenzhuye_juba://举报
                HomeIntentManager.navToAccusationUser(getActivity(), userid);
                break;

            case R.id.otheruerifo_out:  //踢出好友或者解除关系

                if (infoReqparam != null && infoReqparam.friendInfo != null) {
                    // A female viewer can end the relationship only when friendly is non-empty and
                    // not "0.0"; otherwise a toast about intimacy appears. A male viewer gets the
                    // kick dialog without that check.
                    if (AppConstants.SELF_SEX.equals("2")) {//我是女的
                        if (!StringUtil.isEmpty(infoReqparam.friendInfo.friendly) && !infoReqparam.friendInfo.friendly.equals("0.0")) {  //当前是好友
                            AllListInfo allListInfo = new AllListInfo();
                            allListInfo.nickname = infoReqparam.nickname;
                            allListInfo.friendtitle = infoReqparam.friendInfo.friendtitle;
                            allListInfo.goldcoin = infoReqparam.friendInfo.goldcoin;
                            allListInfo.userid = infoReqparam.userid;

                            RelieveFriendlyDialog relieveFriendlyDialog = new RelieveFriendlyDialog(allListInfo);
                            relieveFriendlyDialog.show(getChildFragmentManager());

                        } else {
                            //是陌生人
                            ToastUtil.showShortToastCenter(getResources().getString(R.string.intimacy));
                        }
                    } else {
                        //我是男的，踢出好友
                        KickingOtherFriendDialog kickingOtherFriendDialog = new KickingOtherFriendDialog(userid, infoReqparam, getActivity());
                        kickingOtherFriendDialog.show(getChildFragmentManager());
                    }
                } else {
                    ToastUtil.showShortToastCenter(getActivity(),getResources().getString(R.string.net_error_title));
                }
                break;

            default:
                break;

        }
    }

    /**
     * Requests gifts in mode "0" for GIFTMODE_TYPE_CALL. On success it stores the list, rebuilds
     * the floating images, feeds the pager when userId is non-empty, then opens the popup through
     * showGift.
     */
    private void loadGiftData(String userId){
        final GiftsService giftsService = new GiftsService();
        giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, userId, new ReqCallback<GiftsListsInfo>() {
            @Override public void onSuccess(GiftsListsInfo items) {
                if (!LifeCycleUtil.isAttach(OtherUserInfoFragment4.this)) {
                    return;
                }

                giftsListInfo = items;
                llCallVideoFloat.removeAllViews();
                if (items.floating_window != null){
                    for (int i = 0; i < items.floating_window.size(); i++) {
                        addFloatView(items.floating_window.get(i).img,items.floating_window.get(i).url);
                    }
                }

                if (!userId.equals("")){
                    sendGiftsViewPager.addData(giftsListInfo,userId,AppConstants.IMMODE_TYPE_VIDEO);
                }
                showGift(userId);
            }

            // Code -1 shows the network error, any other code shows its message, and a null
            // message shows nothing.
            @Override public void onFail(int erroCode, String errorMsg) {
                if (!LifeCycleUtil.isAttach(OtherUserInfoFragment4.this)) {
                    return;
                }
                if (erroCode == -1) {
                    ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.net_error));
                } else if (errorMsg != null) {
                    ToastUtil.showShortToastCenter(errorMsg);
                }
            }
        });
    }

    /**
     * Panel height is three quarters of the width left after 32dp, plus 61dp and 30dp. On a 1080px
     * screen where 1dp is 3px, (1080 - 96) / 4 = 246, times 3 is 738, plus 183 and 90 gives
     * 1011px; the division truncates before the multiplication.
     */
    private void showGift(final String userId){
        //礼物面板高度
        int height =(DimenUtil.getScreenWidth(activity) - DimenUtil.dp2px(activity,32)) / 4 * 3 + DimenUtil.dp2px(activity,61) + DimenUtil.dp2px(activity,30);

        sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(activity)
            .size(DimenUtil.getScreenWidth(activity), height)
            .setView(sendGiftsViewPager)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f)
            .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                @Override public void onDismiss() {
                }
            })
            .create()
            .showAtLocation(llb, Gravity.BOTTOM, 0, 0);

        // giftsListInfo is null until the first successful gift load, so the pager is fed only
        // after that.
        if (!userId.equals("") && giftsListInfo != null){
            sendGiftsViewPager.addData(giftsListInfo,userId,AppConstants.IMMODE_TYPE_VIDEO);
        }
    }

    /**
     * Adds a 70dp square with an 8dp bottom margin; a tap on it passes its url to parseWebViewTag.
     */
    private void addFloatView(String img, final String url){
        ImageView imageView = new ImageView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtil.dp2px(activity,70),DimenUtil.dp2px(activity,70));
        params.bottomMargin = DimenUtil.dp2px(activity,8);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaseJsonData.parseWebViewTag(url,activity);
            }
        });
        llCallVideoFloat.addView(imageView);

        GlideInstance.with(this)
            .load(img)
            .into(imageView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the result code and SEND_GIFT must match. The gift goes to the profile's userid,
        // and its nickname appears in the success toast.
        if (resultCode == Activity.RESULT_OK && requestCode ==SEND_GIFT){
            //支付成功，发送礼物
            Log.e("--------------------", "payResult: 充值成功，发送礼物" );
            sendGift(mGiftId,infoReqparam.userid,infoReqparam.nickname);
        }
    }

}
