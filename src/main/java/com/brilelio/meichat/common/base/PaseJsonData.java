package com.brilelio.meichat.common.base;

import android.content.Context;

import com.brilelio.meichat.home.HomeIntentManager;
import com.brilelio.meichat.personal.UserIntentManager;
import com.brilelio.meichat.utils.StringUtil;

/**
 * Opens the target of a link the backend hands out (banners, floating icons, web page buttons):
 * an http(s) address in the web view screen, an in-app link ("in://...") through
 * HomeIntentManager. An empty link does nothing.
 */
public class PaseJsonData {

    public static void parseWebViewTag(String url, Context context) {
        if (StringUtil.isEmpty(url) || context == null) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            UserIntentManager.navToWebViewActivity(null, "", url, context);
        } else {
            HomeIntentManager.navToCommonActivity(url);
        }
    }
}
