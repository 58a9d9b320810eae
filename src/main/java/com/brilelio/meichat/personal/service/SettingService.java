package com.brilelio.meichat.personal.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;

import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.common.base.BaseHttpService;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.common.http.MichatOkHttpUtils;
import com.brilelio.meichat.personal.model.AllPopup;
import com.brilelio.meichat.personal.model.PersonalListBean;
import com.brilelio.meichat.personal.model.SysParamBean;
import com.brilelio.meichat.utils.SPUtil;
import com.brilelio.meichat.utils.StringUtil;

/**
 * Settings requests: the system parameters and pop-ups (kept in preferences for the screens that
 * read them) and the signed-in user's counters.
 */
public class SettingService extends BaseHttpService {

    private static final String POPUP_SP = "popup_info";

    private MichatOkHttpUtils.PostFormBuilder post(String path) {
        return addCommonParams(MichatOkHttpUtils.post(), HttpApi.url(path));
    }

    /**
     * The system parameters. They are kept as JSON under HttpApi.Setting.GET_SYS_PARAM in
     * "michat_systemsetting" (read by the home screens), in AppConstants.sysParamBean, and the
     * gift tag base URL under "gifttag_url" in "sys_setting".
     */
    public void getSysParam(final ReqCallback<SysParamBean> callback) {
        post(HttpApi.Setting.GET_SYS_PARAM).build().execute(dataCallback(new ReqCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean data) {
                if (data != null) {
                    new SPUtil("michat_systemsetting").put(HttpApi.Setting.GET_SYS_PARAM, gson.toJson(data));
                    new SPUtil(SPUtil.SYS_SETTING).put("gifttag_url", data.gifttag_url);
                    AppConstants.sysParamBean = data;
                }
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFail(int error, String message) {
                if (callback != null) {
                    callback.onFail(error, message);
                }
            }
        }, SysParamBean.class));
    }

    /**
     * The pop-ups to show; kept as JSON under "popup" in "popup_info" for parseAllPopupBean.
     */
    public void getAllPopup() {
        post(HttpApi.Setting.GET_ALL_POPUP).build().execute(dataCallback(new ReqCallback<AllPopup.DataBean>() {
            @Override
            public void onSuccess(AllPopup.DataBean data) {
                new SPUtil(POPUP_SP).put("popup", data == null ? "" : gson.toJson(data));
            }

            @Override
            public void onFail(int error, String message) {
            }
        }, AllPopup.DataBean.class));
    }

    /**
     * Reads the kept pop-ups; null when there are none.
     */
    public AllPopup.DataBean parseAllPopupBean(String json) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, AllPopup.DataBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shows the page at url in a dialog over activity, at most once every time seconds (any
     * thread may call it).
     */
    public static void showPopup(final Activity activity, final String url, String time) {
        if (activity == null || StringUtil.isEmpty(url)) {
            return;
        }
        long interval;
        try {
            interval = Long.parseLong(time) * 1000L;
        } catch (NumberFormatException e) {
            interval = 0;
        }
        SPUtil sp = new SPUtil(POPUP_SP);
        String key = "shown_" + url;
        long last;
        try {
            last = Long.parseLong(sp.getString(key, "0"));
        } catch (NumberFormatException e) {
            last = 0;
        }
        long now = System.currentTimeMillis();
        if (last > 0 && now - last < interval) {
            return;
        }
        sp.put(key, String.valueOf(now));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                WebView webView = new WebView(activity);
                webView.loadUrl(url);
                new AlertDialog.Builder(activity)
                        .setView(webView)
                        .setPositiveButton("关闭", null)
                        .show();
            }
        });
    }

    /** The signed-in user's counters and head. */
    public void getMyPam(ReqCallback<PersonalListBean> callback) {
        post(HttpApi.Setting.GET_MY_PAM).build().execute(dataCallback(callback, PersonalListBean.class));
    }
}
