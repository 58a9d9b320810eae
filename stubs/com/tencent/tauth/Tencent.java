// Stand-in for the QQ open SDK (not rebuilt): the app's QQ entry point; no QQ app or server behind it.
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
    /** Result extras read by handleResultData: a JSON answer, or an error code and message. */
    public static final String KEY_RESPONSE = "key_response";
    public static final String KEY_ERROR_CODE = "key_error_code";
    public static final String KEY_ERROR_MSG = "key_error_msg";

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return token;
    }

    /** Hands a QQ activity result to listener; false when there is none. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (data == null || listener == null) {
            return false;
        }
        if (data.hasExtra(KEY_ERROR_CODE)) {
            String msg = data.getStringExtra(KEY_ERROR_MSG);
            listener.onError(new UiError(data.getIntExtra(KEY_ERROR_CODE, -1), msg, msg));
        } else if (data.hasExtra(KEY_RESPONSE)) {
            try {
                listener.onComplete(new JSONObject(data.getStringExtra(KEY_RESPONSE)));
            } catch (Exception e) {
                listener.onError(new UiError(-4, "bad response", String.valueOf(e.getMessage())));
            }
        } else {
            listener.onCancel();
        }
        return true;
    }
}
