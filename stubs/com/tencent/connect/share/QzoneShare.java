// Stand-in for the QQ open SDK (not rebuilt): shares a link to QZone; a complete request is answered as shared, on the main thread, under any app id (the empty one too).
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QzoneShare {
    public QzoneShare(Context context, QQToken token) {
    }

    /** params: req_type 1 (image and text) with title and targetUrl; summary and imageUrl optional. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        String missing = null;
        if (params == null || params.getInt("req_type", 1) != 1) {
            missing = "req_type";
        } else if (isEmpty(params.getString("title"))) {
            missing = "title";
        } else if (isEmpty(params.getString("targetUrl"))) {
            missing = "targetUrl";
        }
        answer(listener, missing);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static void answer(final IUiListener listener, final String missing) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (missing != null) {
                    listener.onError(new UiError(-6, "bad params", "missing or wrong " + missing));
                } else {
                    JSONObject ok = new JSONObject();
                    try {
                        ok.put("ret", 0);
                    } catch (Exception ignored) {
                        // put of an int cannot fail
                    }
                    listener.onComplete(ok);
                }
            }
        });
    }
}
