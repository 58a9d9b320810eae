/*
 * Shows the signed-in user's own profile: it loads the profile through UserService, fills the
 * header, VIP and face-auth badges, and builds a tab strip whose tabs swap fragments into one
 * container. Loading runs in this order: beforeCreate reads the status bar height, initView binds
 * views and opens the loading dialog, and initData's success callback stores the response in
 * infoReqparam, calls setData and then getFragment with mAction. mAction and mCurrentPosition are
 * shared by the tab listener, getFragment and the floating add button, and what each tab index
 * means depends on the user's own sex. Head photo changes and album uploads go through
 * QiniuService and are then registered with UserService. A RefreshMySelfInfoEvent or a photo
 * request result reloads the page.
 */
package com.brilelio.meichat.home.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.common.activity.FaceAuthActivity;
import com.brilelio.meichat.common.base.MichatBaseActivity;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.common.utils.GlideUtils;
import com.brilelio.meichat.common.utils.MediaPlayerUtile;
import com.brilelio.meichat.common.utils.PictureSelectorUtil;
import com.brilelio.meichat.douyin.AddSVActivity;
import com.brilelio.meichat.douyin.SVListFragment;
import com.brilelio.meichat.home.entity.QiniuToken;
import com.brilelio.meichat.home.event.RefreshMySelfInfoEvent;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.service.QiniuService;
import com.brilelio.meichat.home.ui.fragment.OtherDataFragment;
import com.brilelio.meichat.home.ui.fragment.OtherPhotoFragment;
import com.brilelio.meichat.home.ui.fragment.OtherTrendsFragment;
import com.brilelio.meichat.home.ui.widget.ReplaceHeadHintDialog;
import com.brilelio.meichat.home.ui.widget.ScaleTabLayout;
import com.brilelio.meichat.home.ui.widget.SelectHeadPicDialog;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.personal.UserIntentManager;
import com.brilelio.meichat.personal.model.QiniuUploadParams;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.FileUtil;
import com.brilelio.meichat.utils.LifeCycleUtil;
import com.brilelio.meichat.utils.MD5Utils;
import com.brilelio.meichat.utils.ProgressDialogUtils;
import com.brilelio.meichat.utils.SPUtil;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.brilelio.meichat.utils.rom.GlideLoadUtil;
import com.brilelio.meichat.utils.zxing.QrCodeUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.klog.KLog;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so the header views registered in initView and the voice
 * row added in setData share one onClick switch on view ids.
 */
public class MyselfUserInfoActivity extends MichatBaseActivity implements View.OnClickListener {

    private final String TAG = this.getClass().getSimpleName();
    @BindView(R.id.myself_id)
    TextView mIdText;
    @BindView(R.id.myself_appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.myself_head_image)
    ImageView mHeadImage;
    @BindView(R.id.myself_name)
    TextView mNameText;
    @BindView(R.id.myself_edit_data)
    TextView mEditData;
    @BindView(R.id.myself_signature)
    TextView mSignatureText;
    @BindView(R.id.myself_video_price)
    TextView mVideoPrice;
    @BindView(R.id.myself_voice_price)
    TextView mVoicePrice;
    @BindView(R.id.myself_charm1)
    TextView mOtherCharm1;
    @BindView(R.id.myself_charm2)
    TextView mOtherCharm2;
    @BindView(R.id.myself_voice_btn)
    ImageView mVoiceSignature;
    @BindView(R.id.myself_break)
    ImageView mBreakImage;
    @BindView(R.id.other_float_bg)
    ImageView mFloatImage;
    @BindView(R.id.myself_price_layout)
    LinearLayout mPriceLayout;
    @BindView(R.id.myself_vip_data_layout)
    LinearLayout mVipLayout;
    @BindView(R.id.myself_face_status_layout)
    LinearLayout faceStatusLayout;
    @BindView(R.id.myself_signature_layout)
    LinearLayout mSignatureLayout;
    @BindView(R.id.ratingbar_wrap)
    public View ratingbarWrap;
    @BindView(R.id.ratingbar)
    public MaterialRatingBar ratingBar;
    @BindView(R.id.score)
    public TextView score;

    /**
     * Height in pixels of the system status bar, read in beforeCreate from the platform dimen;
     * initView substitutes 20dp when the lookup left it at 0.
     */
    int statusBar_Height = 0;
    /**
     * Starts as the request for the profile and, after a successful load, holds the response;
     * setData reads tab counts and sex from this field, and the data tab fragment is built from
     * it.
     */
    OtherUserInfoReqParam infoReqparam;
    /**
     * Signed-in user's id, taken from UserSession in initView; an empty id makes initData skip the
     * network request.
     */
    private String userid = "";
    UserService userService = new UserService();
    private boolean isLady = false;
    @BindView(R.id.self_voice_layout)
    LinearLayout mVoiceSignatureLayout;
    /**
     * Set by onStop when the voice signature was playing, so onResume can restart it; setData
     * clears it whenever a new source is loaded.
     */
    boolean isPlaying = false;

    /**
     * title_height is 49dp in pixels; head_height and screenWidth both hold the screen width in
     * pixels, and screenWidth sizes the square head image in setData.
     */
    float title_height, head_height;
    int screenWidth;

    MediaPlayerUtile mediaPlayerUtile = new MediaPlayerUtile();

    private File VoiceLocalFile;
    private boolean tryDownloadedVoiceFail = false;

    /**
     * Static, so every instance of this activity shares it; setData refreshes it from the
     * sys_setting preferences on each call.
     */
    static String baseurl = "";
    /**
     * Request code handled in onActivityResult by dropping the cached photo fragment and reloading
     * the profile on the photo tab.
     */
    public static final int REQUEST_CODE = 2;
    /**
     * Tab fragments are created lazily in getFragment and reused on later tab switches until a
     * reload sets the matching field back to null.
     */
    private OtherTrendsFragment mOtherTrendsFragment;
    private OtherPhotoFragment mOtherPhotoFragment;
    private OtherDataFragment mOtherDataFragment;
    private SVListFragment svListFragment;

    /**
     * Values of the action intent extra and of mAction; each selects a tab and its fragment, and
     * any other value, including null or empty, selects the data tab.
     */
    public static final String ACTION_TREND = "action_trend";
    public static final String ACTION_PHOTO = "action_photo";
    public static final String ACTION_VIDEO = "action_video";

    @BindView(R.id.otheruerifo_tab)
    ScaleTabLayout mScaleTabLayout;

    /**
     * True between onPause and onResume.
     */
    boolean hasstop = false;
    private String voiceLocalUrl;
    private List<String> mTabStr = new ArrayList<>();
    /**
     * Guards the one-time tab setup in setData; the refresh event keeps it false so a reload does
     * not add tabs or listeners twice.
     */
    private boolean isFirst = true;
    /**
     * Plays the voice signature; the same player is reused across setData calls through reset and
     * is released in onDestroy.
     */
    private MediaPlayer mPlayer = new MediaPlayer();
    /**
     * Index of the selected tab; onClick reads it to decide what the floating add button opens,
     * and its meaning depends on the own sex because the two tab lists differ.
     */
    private int mCurrentPosition;
    /**
     * Current action from the intent or the last tab selection; getFragment is called with it once
     * the profile has loaded.
     */
    private String mAction;
    /**
     * Slide the floating button in (translationY 200 to 0) and out (0 to 200); both are built by
     * initAnim.
     */
    private ObjectAnimator mAnimatorUp;
    private ObjectAnimator mAnimatorDown;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myselfuserinfo;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        mAction = getIntent().getStringExtra("action");
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        try {
            // getIdentifier returns 0 when no such resource exists, so only a positive id is used
            // to read the size.
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resId);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    @SuppressLint("ResourceType")
    protected void initView() {
        super.initView();
        userid = UserSession.getUserid();

        infoReqparam = new OtherUserInfoReqParam();

        ProgressDialogUtils.showProgressDialog2(this, getResources().getString(R.string.loading));

        title_height = DimenUtil.dp2px(this, 49f);
        head_height = DimenUtil.getScreenWidth(this);
        screenWidth = DimenUtil.getScreenWidth(this);
        // When the status bar height could not be read, 20dp converted to pixels is used instead.
        if (statusBar_Height > 0) {
            LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) title_height + statusBar_Height);
        } else {
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20f);
            LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) title_height + statusBar_Height);
        }

        // Each of these views is dispatched by id in onClick; the voice row joins them in setData
        // when a voice signature exists.
        mEditData.setOnClickListener(this);
        mFloatImage.setOnClickListener(this);
        mBreakImage.setOnClickListener(this);
        mHeadImage.setOnClickListener(this);
        faceStatusLayout.setOnClickListener(this);

    }

    /**
     * Appends one badge image to the VIP row with an 8dp top margin; badges after the first also
     * get a 6dp left margin. Example: yellow and blue both set gives a gold badge with no left
     * margin, followed by a blue badge 6dp to its right.
     */
    private void addVIP(int drawable) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DimenUtil.dp2px(this, 8);
        if (mVipLayout.getChildCount() > 0) {
            layoutParams.leftMargin = DimenUtil.dp2px(this, 6);
        }
        ImageView vip = new ImageView(this);
        vip.setImageResource(drawable);
        vip.setLayoutParams(layoutParams);

        mVipLayout.addView(vip);
    }

    /**
     * Replaces the face-auth badge: old views are removed at once, and the new 20dp-high image is
     * added in a runnable posted to the layout, so it is added on a later pass of the main
     * thread's queue.
     */
    private void addFactAuthStatusView(int drawable, boolean status) {

        faceStatusLayout.removeAllViews();
        faceStatusLayout.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtil.dp2px(MiChatApplication.getContext(), 20));
                ImageView statusView = new ImageView(MyselfUserInfoActivity.this);
                statusView.setScaleType(ImageView.ScaleType.FIT_START);
                statusView.setImageResource(drawable);
                statusView.setLayoutParams(layoutParams);
                faceStatusLayout.addView(statusView);

                // Only a badge passed with status false is clickable. Example: auth_status 2
                // passes false, so tapping the unverified badge opens FaceAuthActivity; 0 and 1
                // pass true and the badge does nothing on tap.
                if (!status) {
                    statusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(MyselfUserInfoActivity.this, FaceAuthActivity.class));
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void initData() {

        initAnim();

        if (!StringUtil.isEmpty(userid)) {
            infoReqparam = new OtherUserInfoReqParam();
            infoReqparam.userid = userid;
            infoReqparam.getphotoheader = "Y";
            infoReqparam.getphotoheader = "Y";
            infoReqparam.gettrendheader = "Y";
            infoReqparam.gethonorheader = "Y";
            infoReqparam.getgiftheader = "Y";
            userService.getUserinfo(infoReqparam, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam otherUserInfoReqParam) {
                    // Callbacks that arrive after the activity started finishing are dropped, so
                    // no views of a closing screen are touched.
                    if (!LifeCycleUtil.isFinishing(MyselfUserInfoActivity.this)) {
                        // Assigned before setData because setData reads tab counts and sex from
                        // this field, not from its argument.
                        infoReqparam = otherUserInfoReqParam;
                        setData(otherUserInfoReqParam);
                        ProgressDialogUtils.closeProgressDialog();
                        getFragment(MyselfUserInfoActivity.this.mAction);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    if (!LifeCycleUtil.isFinishing(MyselfUserInfoActivity.this)) {
                        // Error code -1 shows the generic network error string; any other code
                        // shows the server's message.
                        if (errorCode == -1) {
                            ToastUtil.showShortToastCenter(MyselfUserInfoActivity.this, getResources().getString(R.string.net_error));
                        } else {
                            ToastUtil.showShortToastCenter(MyselfUserInfoActivity.this, errorMessage);
                        }
                        KLog.d(errorMessage);
                        ProgressDialogUtils.closeProgressDialog();
                    }
                }
            });
        } else {
            // With no user id no request is made, and whatever infoReqparam holds is rendered;
            // right after initView that is a fresh, empty request.
            if (infoReqparam != null) {
                setData(infoReqparam);
            }
        }

    }


    /**
     * Swaps the fragment container to the tab named by action, creating that fragment on first
     * use, and sets the floating add button's icon for the tab; the data tab hides the button but
     * keeps its space.
     */
    private void getFragment(String action) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        if (ACTION_TREND.equals(action)) {
            if (mOtherTrendsFragment == null) {
                mOtherTrendsFragment = OtherTrendsFragment.newInstance(userid);
            }
            fragmentTransaction.replace(R.id.myself_fragment, mOtherTrendsFragment);
            mFloatImage.setVisibility(View.VISIBLE);
            mFloatImage.setImageResource(R.drawable.self_add_trend);
            mOtherTrendsFragment.setInitViewListener(new OtherTrendsFragment.InitViewListener() {
                @Override
                public void onListener() {
                }
            });
        } else if (ACTION_PHOTO.equals(action)) {
            if (mOtherPhotoFragment == null) {
                mOtherPhotoFragment = OtherPhotoFragment.newInstance(userid);
            }
            fragmentTransaction.replace(R.id.myself_fragment, mOtherPhotoFragment);
            mFloatImage.setVisibility(View.VISIBLE);
            mFloatImage.setImageResource(R.drawable.self_add_photo);
            mOtherPhotoFragment.setInitViewListener(new OtherTrendsFragment.InitViewListener() {
                @Override
                public void onListener() {
                }
            });
        } else if (ACTION_VIDEO.equals(action)) {

            if (svListFragment == null) {
                svListFragment = SVListFragment.newInstance(userid);
            }

            fragmentTransaction.replace(R.id.myself_fragment, svListFragment);

            mFloatImage.setVisibility(View.VISIBLE);
            mFloatImage.setImageResource(R.drawable.self_add_video);

        } else {
            // The data fragment is built from infoReqparam only when the field is null; the
            // refresh event nulls it so the next call builds it from the new response.
            if (mOtherDataFragment == null) {

                mOtherDataFragment = OtherDataFragment.newInstance(infoReqparam);
            }
            fragmentTransaction.replace(R.id.myself_fragment, mOtherDataFragment);
            mFloatImage.setVisibility(View.INVISIBLE);
        }

        // commitAllowingStateLoss lets this run from a network callback even after the state has
        // been saved, where commit would throw.
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * Fills the header from data on every call, while the tab strip is set up only on the first
     * call. VIP badges are cleared first so repeated calls do not stack them.
     */
    public void setData(OtherUserInfoReqParam data) {

        mVipLayout.removeAllViews();

        // The tab layout depends on the own sex: 1 gives three tabs (data, trends, photos),
        // anything else gives four (data, videos, trends, photos), with counts taken from
        // infoReqparam. The starting tab follows mAction, e.g. ACTION_PHOTO selects index 2 with
        // three tabs and index 3 with four.
        if (isFirst) {
            if (AppConstants.SELF_SEX.equals("1")) {//男性自己
                mTabStr.add("资料");
                mTabStr.add("动态(" + infoReqparam.trendscount + ")");
                mTabStr.add("相册(" + infoReqparam.photoscount + ")");

                mScaleTabLayout.setTitleList(mTabStr);

                if (ACTION_PHOTO.equals(mAction)) {
                    mScaleTabLayout.setDefaultSelectPosition(2);
                    mCurrentPosition = 2;
                } else if (ACTION_TREND.equals(mAction)) {
                    mScaleTabLayout.setDefaultSelectPosition(1);
                    mCurrentPosition = 1;
                } else {
                    mScaleTabLayout.setDefaultSelectPosition(0);
                    mCurrentPosition = 0;
                }
            } else {//女性自己
                mTabStr.add("资料");
                mTabStr.add("视频(" + infoReqparam.shortVideoNum + ")");
                mTabStr.add("动态(" + infoReqparam.trendscount + ")");
                mTabStr.add("相册(" + infoReqparam.photoscount + ")");

                mScaleTabLayout.setTitleList(mTabStr);

                if (ACTION_PHOTO.equals(mAction)) {
                    mScaleTabLayout.setDefaultSelectPosition(3);
                    mCurrentPosition = 3;
                } else if (ACTION_TREND.equals(mAction)) {
                    mScaleTabLayout.setDefaultSelectPosition(2);
                    mCurrentPosition = 2;
                } else if (ACTION_VIDEO.equals(mAction)) {
                    mScaleTabLayout.setDefaultSelectPosition(1);
                    mCurrentPosition = 1;
                } else {
                    mScaleTabLayout.setDefaultSelectPosition(0);
                    mCurrentPosition = 0;
                }
            }

            // Maps a tab index back to an action for the own sex; index 0, or an index with no
            // case, leaves action empty, which getFragment treats as the data tab. Example: with
            // four tabs, index 1 gives ACTION_VIDEO and loads the short video list.
            mScaleTabLayout.addOnScaleTabSelectedListener(new ScaleTabLayout.OnScaleTabSelectedListener() {
                @Override
                public void onScaleTabSelected(int lastPosition, int currentPosition) {
                    mCurrentPosition = currentPosition;

                    String action = "";

                    if (AppConstants.SELF_SEX.equals("1")) {//男性自己
                        switch (currentPosition) {
                            case 1:
                                action = ACTION_TREND;
                                break;
                            case 2:
                                action = ACTION_PHOTO;
                                break;
                        }
                    } else {//女性自己
                        switch (currentPosition) {
                            case 1:
                                action = ACTION_VIDEO;
                                break;
                            case 2:
                                action = ACTION_TREND;
                                break;
                            case 3:
                                action = ACTION_PHOTO;
                                break;
                        }
                    }

                    mAction = action;
                    getFragment(action);

                }
            });

            isFirst = false;
        }

        // Square head image as wide as the screen, pinned to the parent's top, left and right.
        ConstraintLayout.LayoutParams imageParams = new ConstraintLayout.LayoutParams(screenWidth, screenWidth);

        imageParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        imageParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        imageParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

        mHeadImage.setLayoutParams(imageParams);

        baseurl = new SPUtil("sys_setting").getString("gifttag_url");

        mNameText.setText(data.nickname);
        // Sex 2 sets isLady; every other value clears it.
        if (data.sex.equals("2")) {
            isLady = true;
        } else {
            isLady = false;
        }

        GlideLoadUtil.getInstance().glideLoadBigHead(data.sex, this, data.headpho, mHeadImage);

        // Example: user id 123, sex 2 and age 25 give the id label string, then 123, the female
        // label and 25 with the age suffix, joined by commas.
        mIdText.setText(getResourceString(R.string.id_name) + data.userid + "" + "," + ("2".equals(data.sex) ? "女" : "男") + "," + data.age + "岁");
        //语音签名
        if (!StringUtil.isEmpty(data.memoSound)) {
            // The voice row is shown only once the source has been prepared.
            mVoiceSignatureLayout.setVisibility(View.GONE);
            // The click reaches onClick, which toggles playback through playMemosound.
            mVoiceSignatureLayout.setOnClickListener(this);
            try {

                // reset returns the reused player to the idle state, which setDataSource requires
                // once an earlier call has loaded a source; the resume flag is cleared along with
                // it.
                mPlayer.reset();
                isPlaying = false;
                mPlayer.setDataSource(data.memoSound);
                // prepareAsync() returns at once, and the voice row is shown when the source is
                // ready. On IOException, or if preparing fails, the row stays hidden.
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mVoiceSignatureLayout.setVisibility(View.VISIBLE);
                    }
                });
                mPlayer.prepareAsync();
                // When playback ends, the speaker animation started by playMemosound is stopped;
                // the view's background must be an AnimationDrawable or the cast throws.
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) mVoiceSignature.getBackground();
                        animationDrawable.stop();

                    }
                });


            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            mVoiceSignatureLayout.setVisibility(View.GONE);
        }

        // An empty memo text hides the whole signature row instead of showing an empty line.
        if (!StringUtil.isEmpty(data.memotext)) {
            mSignatureLayout.setVisibility(View.VISIBLE);
            mSignatureText.setText(data.memotext);
        } else {
            mSignatureLayout.setVisibility(View.GONE);
        }

        // The face-auth badge is shown only for sex 2; auth_status 0, 1 and 2 pick the reviewing,
        // verified and unverified images, and any other value leaves the badge row as it was.
        if ("2".equals(infoReqparam.sex)) {
            switch (infoReqparam.auth_status) {
                case 0:
                    addFactAuthStatusView(R.mipmap.home_review_authentication, true);
                    break;
                case 1:
                    addFactAuthStatusView(R.mipmap.home_authentication_true, true);
                    break;
                case 2:
                    addFactAuthStatusView(R.mipmap.home_my_unauthentication, false);
                    break;
            }

        }

        //vip 会员信息
        if (data.vipInfo != null) {
            // Each VIP flag equal to Y adds a badge, in the order yellow, blue, purple, new; empty
            // or other values add nothing.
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

        // An empty charm value is shown as 0 after the charm label.
        if (!StringUtil.isEmpty(data.charmvalue)) {
            mOtherCharm1.setText(getResources().getString(R.string.charm)+data.charmvalue);
        }else{
            mOtherCharm1.setText(getResources().getString(R.string.charm)+"0");
        }

        Drawable drawable  =  MiChatApplication.getContext().getResources().getDrawable(R.drawable.icon_lady_charm);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mOtherCharm1.setCompoundDrawables(drawable, null, null,null);
    }

    @OnClick(R.id.score)
    public  void  doubt(){
        AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(this,R.style.DoubtDialog);

        View v = getLayoutInflater().inflate(R.layout.rating_bar_doubt, null);
        alterDiaglog.setView(v);
        View close = v.findViewById(R.id.close);
        final AlertDialog dialog = alterDiaglog.create();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mPlayer.release();
    }


    @Override
    protected void onPause() {
        super.onPause();
        hasstop = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        hasstop = false;
        if (isPlaying) {
            isPlaying = false;
            playMemosound();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayer.isPlaying()) {
            isPlaying = true;
            playMemosound();
        }
        GlideUtils.GuideClearMemory(this);
    }


    /**
     * The animators target the floating add button; initData calls this on every load, so each
     * reload builds new instances.
     */
    private void initAnim() {
        mAnimatorUp = new ObjectAnimator();
        mAnimatorUp.setTarget(mFloatImage);
        mAnimatorUp.setPropertyName("translationY");
        mAnimatorUp.setFloatValues(200f, 0f);

        mAnimatorDown = new ObjectAnimator();
        mAnimatorDown.setTarget(mFloatImage);
        mAnimatorDown.setPropertyName("translationY");
        mAnimatorDown.setFloatValues(0f, 200f);
    }

    /**
     * Slides the floating button in when the scroll turns to a negative dy and out when it turns
     * to a positive dy, if the change in magnitude is at least 30. Example: lastDy 0 and dy -40
     * give 40, so the button slides in; lastDy 5 and dy -20 give 15, so nothing happens.
     */
    private void scrollListener(int dy, int lastDy) {
        if (dy < 0) { //手指下拉
            if (lastDy >= 0 && Math.abs(Math.abs(lastDy) - Math.abs(dy)) >= 30) { //滑动距离大于等于30
                setAnimUp();
            }
        } else if (dy > 0) { //手指上拉
            if (lastDy <= 0 && Math.abs(Math.abs(lastDy) - Math.abs(dy)) >= 30) { //滑动距离大于等于30
                setAnimDown();
            }
        }
    }

    /**
     * A start while the animation is running is skipped, so the slide is not restarted midway.
     */
    private void setAnimDown() {
        if (!mAnimatorDown.isRunning()) {
            mAnimatorDown.start();
        }
    }

    private void setAnimUp() {
        if (!mAnimatorUp.isRunning()) {
            mAnimatorUp.start();
        }
    }


    /**
     * Toggles the voice signature: pauses it and stops the speaker animation while playing,
     * otherwise starts both. Starting needs a prepared player, which setData arranges before the
     * voice row becomes visible.
     */
    private void playMemosound() {
        AnimationDrawable animationDrawable = (AnimationDrawable) mVoiceSignature.getBackground();
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            animationDrawable.stop();
        } else {
            mPlayer.start();
            animationDrawable.start();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && (isFinishing() || isDestroyed())) {
            return;
        }
        // Drops the cached data fragment so it is rebuilt from the new response, and keeps isFirst
        // false so setData does not add the tabs and their listener again.
        if (value != null) {
            mOtherDataFragment = null;
            isFirst = false;
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myself_break:
                this.finish();
                break;
            case R.id.myself_edit_data:
                UserIntentManager.navToSetUserInfo(this, true);
                break;
            case R.id.self_voice_layout:
                playMemosound();
                break;
            case R.id.myself_head_image://修改头像
                // The hint dialog appears while the isShow flag in the upHint preferences is true,
                // which is also its value when unset; its button leads to the same picture source
                // dialog as the else branch.
                SharedPreferences sharedPreferences = getSharedPreferences("upHint", MODE_PRIVATE);
                boolean isShow = sharedPreferences.getBoolean("isShow", true);
                if (isShow) {
                    String sSex = AppConstants.SELF_SEX;
                    // getInstance receives true for any own sex other than 2.
                    ReplaceHeadHintDialog replaceHeadHintDialog = ReplaceHeadHintDialog.getInstance(!"2".equals(sSex));
                    replaceHeadHintDialog.setCancelable(false);
                    replaceHeadHintDialog.setOnClickListener(new ReplaceHeadHintDialog.OnClickListener() {
                        @Override
                        public void OnClick() {
                            showSelectHeadPicDialog();
                        }
                    });
                    replaceHeadHintDialog.show(getSupportFragmentManager(), "ReplaceHeadHintDialog");
                } else {
                    showSelectHeadPicDialog();
                }
                break;
            case R.id.other_float_bg:
                // The floating button's action follows the tab layout from setData: with three
                // tabs 1 is trends and 2 is photos; with four tabs 1 is videos, 2 trends and 3
                // photos. The data tab at 0 does nothing.
                if (AppConstants.SELF_SEX.equals("1")) {//男性自己
                    if (mCurrentPosition == 1) {
                        UserIntentManager.navToAddTrendsActivity(this, 2);

                    } else if (mCurrentPosition == 2) {
                        // Picked pictures return to onActivityResult under request code 108, where
                        // each picked file is uploaded to the album.
                        PictureSelectorUtil.selectPictureForTrends(this, 9, 108);
                    }
                } else {//女性自己
                    if (mCurrentPosition == 2) {
                        UserIntentManager.navToAddTrendsActivity(this, 2);

                    } else if (mCurrentPosition == 3) {
                        PictureSelectorUtil.selectPictureForTrends(this, 9, 108);
                    } else if (mCurrentPosition == 1) {

                        AddSVActivity.Companion.start(this);
                    }
                }


                break;
            default:
                break;
        }
    }

    /**
     * Camera results come back under request code 188 and gallery picks under 103;
     * onActivityResult sends the first to uploadAuthPho and the second through the QR check to
     * getAvatarToken.
     */
    private void showSelectHeadPicDialog() {
        SelectHeadPicDialog selectHeadPicDialog = new SelectHeadPicDialog();
        selectHeadPicDialog.setOnClickListener(new SelectHeadPicDialog.OnClickListener() {
            @Override
            public void openCamera() {
                PictureSelectorUtil.openCameraRatioOne(MyselfUserInfoActivity.this, 188);
            }

            @Override
            public void openGallery() {
                PictureSelectorUtil.selectHeadPho(MyselfUserInfoActivity.this, 103);
            }
        });
        selectHeadPicDialog.show(getSupportFragmentManager(), "SelectHeadPicDialog");
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only RESULT_OK results are handled; cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188://相机
                    uploadAuthPho(data);
                    break;
                case 103:
                    // Only the first picked item is used, and an empty list does nothing; an
                    // uncompressed pick uses its cropped path.
                    final List<LocalMedia> selectheadList = PictureSelector.obtainMultipleResult(data);
                    if (selectheadList.size() != 0) {
                        QrCodeUtil.isQrCodePicture(selectheadList.get(0), new QrCodeUtil.OnResultListener() {
                            @Override
                            public void OnNext() {
                                File outFile = null;
                                if (selectheadList.get(0).isCompressed()) {
                                    outFile = FileUtil.getFileByPath(selectheadList.get(0).getCompressPath());
                                } else {
                                    outFile = FileUtil.getFileByPath(selectheadList.get(0).getCutPath());
                                }
                                getAvatarToken(outFile);
                            }

                            @Override
                            public void OnQrResult(String value) {
                                // When the QR check answers through OnQrResult instead of OnNext,
                                // nothing is uploaded and the progress dialog is closed.
                                ProgressDialogUtils.closeProgressDialog();
                            }
                        });
                    }
                    break;
                case 108://相册照片
                    final List<LocalMedia> selectheadphoList = PictureSelector.obtainMultipleResult(data);
                    if (selectheadphoList.size() != 0) {
                        // Each picked file is uploaded on its own, and every upload success or
                        // failure closes the shared progress dialog, so it closes when the first
                        // upload finishes.
                        ProgressDialogUtils.showProgressDialog2(this, getResources().getString(R.string.uploading_picture));
                        QrCodeUtil.isQrCodePicture(selectheadphoList, new QrCodeUtil.OnResultListener() {
                            @Override
                            public void OnNext() {
                                for (LocalMedia localMedia : selectheadphoList) {
                                    File outFile = null;
                                    if (localMedia.isCompressed()) {
                                        outFile = FileUtil.getFileByPath(localMedia.getCompressPath());
                                    } else {
                                        outFile = FileUtil.getFileByPath(localMedia.getPath());
                                    }
                                    // A file that FileUtil cannot resolve is reported as a failure
                                    // without stopping the remaining uploads.
                                    if (outFile != null) {
                                        getNewAvatarToken(outFile);
                                    } else {
                                        uploadAvatarFailure();
                                    }
                                }
                            }

                            @Override
                            public void OnQrResult(String value) {
                                ProgressDialogUtils.closeProgressDialog();
                            }
                        });

                    }
                    break;
                case REQUEST_CODE:
                    // Nulling the photo fragment makes getFragment build a fresh one for the photo
                    // tab once the reload in initData succeeds.
                    mOtherPhotoFragment = null;
                    mAction = ACTION_PHOTO;
                    initData();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Uploads the first camera picture as the head photo through qiniuUpload, which obtains the
     * token itself; uncompressed pictures use their cropped path.
     */
    private void uploadAuthPho(Intent data) {
        ProgressDialogUtils.showProgressDialog(this, getResourceString(R.string.uploading_picture));
        final List<LocalMedia> selectheadphoList = PictureSelector.obtainMultipleResult(data);
        if (selectheadphoList.size() != 0) {
            File outFile;
            if (selectheadphoList.get(0).isCompressed()) {
                outFile = FileUtil.getFileByPath(selectheadphoList.get(0).getCompressPath());
            } else {
                outFile = FileUtil.getFileByPath(selectheadphoList.get(0).getCutPath());
            }
            uploadAvatar(outFile);
        }
    }

    private QiniuService qiniuService = QiniuService.getInstance();

    /**
     * A null ResponseInfo on failure is logged as a token failure; on success the first returned
     * image URL becomes the head photo, while an empty list or a null URL leads to no further
     * step.
     */
    private void uploadAvatar(File outFile) {
        qiniuService.qiniuUpload(outFile, "upload", "image", "head", new QiniuService.IQiniuUploadRes() {
            @Override
            public void onFailure(ResponseInfo responseInfo) {
                if (!LifeCycleUtil.isFinishing(MyselfUserInfoActivity.this)) {
                    if (responseInfo == null) {
                        Log.e(TAG, "onFailure: get token failure");
                    } else {
                        Log.e(TAG, responseInfo.toString());
                    }
                    showShortToast("图片上传失败");
                    ProgressDialogUtils.closeProgressDialog();
                }
            }

            @Override
            public void onSuccess(QiniuToken qiniuToken, ResponseInfo info, JSONObject res, List<QiniuUploadParams> paramsList) {
                if (!LifeCycleUtil.isFinishing(MyselfUserInfoActivity.this)) {
                    if (paramsList != null && paramsList.size() > 0) {
                        if (paramsList.get(0).getImgUrl() != null) {
                            uploadAvatarSuccess(paramsList.get(0).getImgUrl());
                        }
                    }
                }
            }
        });
    }

    /**
     * Uses a token already held by QiniuService when there is one, and otherwise fetches a new one
     * asynchronously before uploading.
     */
    private void getAvatarToken(final File outFile) {
        showLoading(getResourceString(R.string.uploading_picture));
        QiniuToken qiniuToken = qiniuService.getQiNiuToken("upload", "image", "head");
        if (qiniuToken != null) {
            executeUploadAvatar(outFile, qiniuToken, true);
        } else {
            getNewAvatarToken(outFile, true);
        }
    }

    private void executeUploadAvatar(final File outFile, final QiniuToken qiniuToken, final boolean isChangeHeadPic) {
        // The storage key is the token's save path followed by the encrypt16 digest of the current
        // time in millis joined with the file name, so the key changes with the upload time.
        final String filename = qiniuToken.getSavepath() + MD5Utils.encrypt16(System.currentTimeMillis() + outFile.getName());
        qiniuService.upload(outFile, filename, qiniuToken, new QiniuService.IQiniuUpload() {
            @Override
            public void onFailure(ResponseInfo responseInfo) {
                if (!LifeCycleUtil.isFinishing(MyselfUserInfoActivity.this)) {
                    uploadAvatarFailure();
                }
            }

            @Override
            public void onSuccess(ResponseInfo info, JSONObject res) {
                if (!LifeCycleUtil.isFinishing(MyselfUserInfoActivity.this)) {
                    uploadAvatarSuccess(qiniuToken, res);
                }
            }

            @Override
            public void onTokenExpired() {
                if (!LifeCycleUtil.isFinishing(MyselfUserInfoActivity.this)) {
                    // Refresh the token, then retry the upload operation
                    getNewAvatarToken(outFile, isChangeHeadPic);
                }
            }
        });
    }

    /**
     * Builds the public URL as the CDN host followed by the returned key, e.g. host H and key K
     * give HK, then sets it as the head photo on the server. If reading the key throws, the URL
     * stays the bare host and is still sent.
     */
    private void uploadAvatarSuccess(QiniuToken qiniuToken, JSONObject res) {
        String cdnHost = null, filename = null;
        try {
            cdnHost = qiniuToken.getCdnhost();
            filename = res.getString("key");
            cdnHost += filename;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + "");
        }
        final String url = cdnHost;
        UserService userService = new UserService();
        userService.setUserHeadPic(cdnHost, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (!LifeCycleUtil.isFinishing(MyselfUserInfoActivity.this)) {
                    dismissLoading();
                    showShortToast("头像上传成功");
                    // The new URL goes to UserSession through both calls and is loaded into the
                    // header only after the server has accepted it.
                    UserSession.saveSelfHeadpho(url);
                    UserSession.setSelfHeadpho(url);
                    GlideInstance.with(MyselfUserInfoActivity.this).load(url).into(mHeadImage);
                }
            }

            @Override
            public void onFail(int i, String s) {
                if (!LifeCycleUtil.isFinishing(MyselfUserInfoActivity.this)) {
                    dismissLoading();
                    showShortToast(s);
                }
            }
        });
    }

    /**
     * Same server update and display as the other overload, for a URL already known; it also
     * closes the ProgressDialogUtils dialog opened by uploadAuthPho.
     */
    private void uploadAvatarSuccess(final String cdnHost) {
        UserService userService = new UserService();
        userService.setUserHeadPic(cdnHost, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (!LifeCycleUtil.isFinishing(MyselfUserInfoActivity.this)) {
                    ProgressDialogUtils.closeProgressDialog();
                    dismissLoading();
                    showShortToast("头像上传成功");
                    UserSession.saveSelfHeadpho(cdnHost);
                    UserSession.setSelfHeadpho(cdnHost);
                    GlideInstance.with(MyselfUserInfoActivity.this).load(cdnHost).into(mHeadImage);
                }
            }

            @Override
            public void onFail(int i, String s) {
                if (!LifeCycleUtil.isFinishing(MyselfUserInfoActivity.this)) {
                    ProgressDialogUtils.closeProgressDialog();
                    dismissLoading();
                    showShortToast(s);
                }
            }
        });
    }

    /**
     * Fetches a fresh head photo token; a failure is reported as an upload failure, and success
     * uploads through the three-argument executeUploadAvatar, which ends by setting the head
     * photo.
     */
    private void getNewAvatarToken(final File outFile, final boolean isChangeHeadPic) {
        qiniuService.getQiNiuToken("upload", "image", "head", new QiniuService.IQiniuToken() {
            @Override
            public void onFailure() {
                uploadAvatarFailure();
            }

            @Override
            public void onResponse(QiniuToken qiniuToken) {
                executeUploadAvatar(outFile, qiniuToken, true);
            }
        });
    }


    /**
     * Album counterpart: the same token request, but success goes to the two-argument
     * executeUploadAvatar, which adds the file to the photo list instead.
     */
    private void getNewAvatarToken(final File outFile) {
        qiniuService.getQiNiuToken("upload", "image", "head", new QiniuService.IQiniuToken() {
            @Override
            public void onFailure() {
                uploadAvatarFailure();
            }

            @Override
            public void onResponse(QiniuToken qiniuToken) {
                executeUploadAvatar(outFile, qiniuToken);
            }
        });
    }

    /**
     * Same key scheme and expired-token retry as the head photo upload; a successful upload is
     * then registered as an album photo together with its file size.
     */
    private void executeUploadAvatar(final File outFile, final QiniuToken qiniuToken) {
        final String filename = qiniuToken.getSavepath() + MD5Utils.encrypt16(System.currentTimeMillis() + outFile.getName());
        qiniuService.upload(outFile, filename, qiniuToken, new QiniuService.IQiniuUpload() {
            @Override
            public void onFailure(ResponseInfo responseInfo) {
                if (!LifeCycleUtil.isFinishing(MyselfUserInfoActivity.this)) {
                    uploadAvatarFailure();
                }
            }

            @Override
            public void onSuccess(ResponseInfo info, JSONObject res) {
                if (!LifeCycleUtil.isFinishing(MyselfUserInfoActivity.this)) {
                    uploadAvatarSuccess(qiniuToken, res, outFile);
                }
            }

            @Override
            public void onTokenExpired() {
                if (!LifeCycleUtil.isFinishing(MyselfUserInfoActivity.this)) {
                    // Refresh the token, then retry the upload operation
                    getNewAvatarToken(outFile);
                }
            }
        });
    }


    /**
     * Closes both loading indicators, the base activity's and the ProgressDialogUtils dialog, so
     * the same call ends either upload flow.
     */
    private void uploadAvatarFailure() {
        dismissLoading();
        ProgressDialogUtils.closeProgressDialog();
        showShortToast("上传失败");
    }


    /**
     * Registers one uploaded file with the server: type image, size in bytes as text, key as name,
     * hash and full URL. A field that can't be read from the response stays null, or the URL stays
     * the bare host, and the request is still sent.
     */
    private void uploadAvatarSuccess(QiniuToken qiniuToken, JSONObject res, final File outFile) {
        String cdnHost = null, filename = null, hash = null;
        try {
            cdnHost = qiniuToken.getCdnhost();
            filename = res.getString("key");
            hash = res.getString("hash");
            cdnHost += filename;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + "");
        }
        QiniuUploadParams params = new QiniuUploadParams();
        params.setType("image");
        params.setSize(outFile.length() + "");
        params.setName(filename);
        params.setHash(hash);
        params.setImgUrl(cdnHost);

        List<QiniuUploadParams> qiniuUploadParamsList = new ArrayList<>();
        qiniuUploadParamsList.add(params);

        userService.UploadPhoto(qiniuUploadParamsList, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!LifeCycleUtil.isFinishing(MyselfUserInfoActivity.this)) {
                    try {
                        // The catch keeps an exception from replaceData, including one from a null
                        // fragment, from skipping the dialog close and the success toast.
                        mOtherPhotoFragment.replaceData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ProgressDialogUtils.closeProgressDialog();
                    showShortToast("上传成功");
                    dismissLoading();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (!LifeCycleUtil.isFinishing(MyselfUserInfoActivity.this)) {
                    uploadAvatarFailure();
                }
            }
        });
    }


}
