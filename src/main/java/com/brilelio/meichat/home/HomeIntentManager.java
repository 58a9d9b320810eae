package com.brilelio.meichat.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.service.FriendshipService;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.douyin.OtherUserInfoActivity;
import com.brilelio.meichat.home.entity.MomoUserBean;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.ui.activity.HomeActivity2;
import com.brilelio.meichat.home.ui.activity.MissCallActivity;
import com.brilelio.meichat.home.ui.activity.MoMoActivity;
import com.brilelio.meichat.home.ui.activity.OtherUserHonorsActivity;
import com.brilelio.meichat.home.ui.conversation.FreeThroughTrainDialog;
import com.brilelio.meichat.home.ui.fragment.AccusationDialog;
import com.brilelio.meichat.through_train.bean.CarPermissionBean;
import com.brilelio.meichat.through_train.service.ThroughTrainService;
import com.brilelio.meichat.through_train.ui.ThroughTrainHomeActivity;
import com.brilelio.meichat.utils.StartPowerUtil;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.google.gson.Gson;

/**
 * Opens the home-side screens with the extras each of them reads.
 */
public class HomeIntentManager {

    /**
     * Opens the home screen at the given bottom tab (HomeActivity2.EXTRA_TAB); a home screen that
     * is already open comes back to the front with that tab.
     */
    public static void navToHomeActivity(Context context, int tab) {
        Intent intent = new Intent(context, HomeActivity2.class);
        intent.putExtra(HomeActivity2.EXTRA_TAB, tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    /**
     * Another user's profile, fetched there by "userid".
     */
    public static void navToOtherUserInfoActivity(Context context, String userid) {
        Intent intent = new Intent(context, OtherUserInfoActivity.class);
        intent.putExtra("userid", userid);
        start(context, intent);
    }

    /**
     * Another user's profile from an already fetched one ("otheruserinfo"); the page refetches by
     * its userid.
     */
    public static void navToOtherUserInfoActivity(Context context, OtherUserInfoReqParam param) {
        Intent intent = new Intent(context, OtherUserInfoActivity.class);
        intent.putExtra("userid", param.userid);
        intent.putExtra("otheruserinfo", param);
        start(context, intent);
    }

    /**
     * Reporting a user: no report screen exists, so the report dialog opens for the user.
     */
    public static void navToAccusationUser(Activity activity, String userid) {
        if (activity instanceof FragmentActivity) {
            new AccusationDialog(userid, null, null).show(((FragmentActivity) activity).getSupportFragmentManager());
        }
    }

    /**
     * The user's photos: no album screen exists, so the user's profile opens (its 相册 tab).
     */
    public static void navToOtherUserInfoPhoto(Activity activity, String userid) {
        navToOtherUserInfoActivity(activity, userid);
    }

    /**
     * The user's trends: no trends screen exists, so the user's profile opens (its 动态 tab).
     */
    public static void navToOtherUserInfoThends(Activity activity, String userid) {
        navToOtherUserInfoActivity(activity, userid);
    }

    /**
     * The user's gifts: the honors screen, which lists the gifts of each medal; page names the
     * section asked for.
     */
    public static void navToOtherUserInfoGifts(Activity activity, String userid, String page) {
        Intent intent = new Intent(activity, OtherUserHonorsActivity.class);
        intent.putExtra("userid", userid);
        intent.putExtra("page", page);
        activity.startActivity(intent);
    }

    public static void navToOtherUserInfoHonors(Activity activity, String userid) {
        Intent intent = new Intent(activity, OtherUserHonorsActivity.class);
        intent.putExtra("userid", userid);
        activity.startActivity(intent);
    }

    /**
     * Opens the missed-call list over whatever is on screen; it reads
     * MiChatApplication.missCallRecordBeanList.
     */
    public static void navtoMissCallActivity() {
        Context context = MiChatApplication.getContext();
        start(context, new Intent(context, MissCallActivity.class));
    }

    /**
     * Opens an in-app link ("in://..."), as sent by the server, in pushes and in banners:
     * in://user?userid=x a profile (without userid the own "me" tab), in://power the auto-start
     * permission page, in://through_train the through-train showcase, in://rank the ranking tab,
     * in://charm_matching the card stack of recommended users, anything else the home screen.
     */
    public static void navToCommonActivity(String type) {
        Activity top = MiChatApplication.TopActivity;
        Context context = top != null ? top : MiChatApplication.getContext();
        Uri uri = Uri.parse(type == null ? "" : type);
        String host = uri.getHost() == null ? "" : uri.getHost();
        switch (host) {
            case "user":
                String userid = uri.getQueryParameter("userid");
                if (StringUtil.isEmpty(userid)) {
                    navToHomeActivity(context, HomeActivity2.TAB_PERSON);
                } else {
                    navToOtherUserInfoActivity(context, userid);
                }
                break;
            case "power":
                if (top != null) {
                    StartPowerUtil.start(top);
                }
                break;
            case "through_train":
                navToThroughTrain(context);
                break;
            case "rank":
                navToHomeActivity(context, HomeActivity2.TAB_RANK);
                break;
            case "charm_matching":
                navToCharmMatching(context);
                break;
            default:
                navToHomeActivity(context, 0);
                break;
        }
    }

    /**
     * The through-train showcase, opened with the menus of the user's permission ("dataBean"); a
     * permission that carries a free-pass offer shows it first, and its button opens the showcase.
     */
    private static void navToThroughTrain(Context context) {
        ThroughTrainService.getInstance().getCarPermission(new ReqCallback<CarPermissionBean>() {
            @Override
            public void onSuccess(CarPermissionBean bean) {
                CarPermissionBean.DataBean data = bean.getData();
                Intent intent = new Intent(context, ThroughTrainHomeActivity.class);
                intent.putExtra("dataBean", new Gson().toJson(data));
                if (data.getExt() != null && context instanceof FragmentActivity) {
                    FreeThroughTrainDialog dialog = FreeThroughTrainDialog.getInstance(new Gson().toJson(data.getExt()));
                    dialog.setOnClickListener(() -> start(context, intent));
                    dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "FreeThroughTrainDialog");
                } else {
                    start(context, intent);
                }
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    /**
     * The matching page: MoMoActivity over the recommended users, which it reads from its static
     * list.
     */
    private static void navToCharmMatching(Context context) {
        new FriendshipService().getRecommendGirlToBoy(new ReqCallback<MomoUserBean>() {
            @Override
            public void onSuccess(MomoUserBean bean) {
                MoMoActivity.mUserlistInfos = bean.getData();
                start(context, new Intent(context, MoMoActivity.class));
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    /**
     * Asks for a missing system permission: a prompt with title and hint over the current screen,
     * whose button opens url (an in:// link naming the settings page).
     */
    public static void navToCommonPermissionActivity(String hint, String url, String title) {
        Activity top = MiChatApplication.TopActivity;
        if (top == null || top.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(top)
                .setTitle(title)
                .setMessage(hint)
                .setPositiveButton("去设置", (dialog, which) -> navToCommonActivity(url))
                .setNegativeButton("取消", null)
                .show();
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
