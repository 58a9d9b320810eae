package com.brilelio.meichat.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.brilelio.meichat.common.activity.FastPayWebActivity2;
import com.brilelio.meichat.home.ui.activity.TrendsPhoPreViewActivity;
import com.brilelio.meichat.personal.model.TrendsModel;
import com.brilelio.meichat.personal.ui.activity.AddTrendsActivity;
import com.brilelio.meichat.personal.ui.activity.SetUserInfoActivity;
import com.google.gson.Gson;

import java.util.List;

/**
 * Starts the screens of the personal area.
 */
public class UserIntentManager {

    /**
     * The system's settings page for this app (notifications, permissions).
     */
    public static void navToSystemSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Edits the own nickname and signature; with refresh true the own profile reloads after a save.
     */
    public static void navToSetUserInfo(Activity activity, boolean refresh) {
        activity.startActivity(new Intent(activity, SetUserInfoActivity.class).putExtra("refresh", refresh));
    }

    /**
     * Posts a trend; the caller gets requestCode back with RESULT_OK once it is posted.
     */
    public static void navToAddTrendsActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AddTrendsActivity.class), requestCode);
    }

    /**
     * Plays a video in the device's player; cover is the frame shown before it plays there.
     */
    public static void navToVideoPlayerActivity(Context context, String url, String cover) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the pictures full screen from the given position: extras "pictures" (the list as
     * JSON), "position" and "isSelf".
     */
    public static void navToTrendPhoPrevierActivity(Context context, List<TrendsModel.PicturesBean> pictures, int position, boolean isSelf) {
        Intent intent = new Intent(context, TrendsPhoPreViewActivity.class);
        intent.putExtra("pictures", new Gson().toJson(pictures));
        intent.putExtra("position", position);
        intent.putExtra("isSelf", isSelf);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens a web page under a title, from the activity when one is given, else from context.
     */
    public static void navToWebViewActivity(Activity activity, String title, String url, Context context) {
        Context from = activity != null ? activity : context;
        Intent intent = new Intent(from, FastPayWebActivity2.class);
        intent.putExtra("URI", url);
        intent.putExtra("title", title);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
