package com.brilelio.meichat.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads the customer-service account out of the link the server sends with a blocked-account
 * answer (for example "in://chat?userid=10001").
 */
public class CheckValidUtil {

    /** The "userid" of the link; failing that its last path part; "" if it has neither. */
    public static String getCustomerServiceOnline(String gotourl) {
        if (TextUtils.isEmpty(gotourl)) {
            return "";
        }
        Uri uri = Uri.parse(gotourl);
        String userId = null;
        if (uri.isHierarchical()) {
            userId = uri.getQueryParameter("userid");
            if (TextUtils.isEmpty(userId)) {
                userId = uri.getQueryParameter("userId");
            }
            if (TextUtils.isEmpty(userId)) {
                userId = uri.getLastPathSegment();
            }
        }
        return userId == null ? "" : userId;
    }
}
