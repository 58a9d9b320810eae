/*
 * Sends the debug dialog's moderation requests as POSTs that carry the common parameters and the
 * target userid, each handing the reply to contentCallback. The three clearing requests differ
 * only in endpoint, so they share the private post helper. addFaceValue builds its own request
 * because it adds a second field.
 */
package com.brilelio.meichat.personal.service;

import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.common.base.BaseHttpService;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.http.MichatOkHttpUtils;

/**
 * Moderation requests of the debug dialog: clear a user's head, name or signature, or set their
 * looks score. Success gives the server's message.
 */
public class DebugService extends BaseHttpService {

    /**
     * Shared by the three clearing calls; the caller picks only the endpoint, and the body always
     * holds just the common parameters plus userid.
     */
    private void post(String path, String userid, ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.url(path))
                .addParams("userid", userid)
                .build()
                .execute(contentCallback(callback));
    }

    public void deleteHead(String userid, ReqCallback<String> callback) {
        post(HttpApi.Debug.DELETE_HEAD, userid, callback);
    }

    public void deleteName(String userid, ReqCallback<String> callback) {
        post(HttpApi.Debug.DELETE_NAME, userid, callback);
    }

    public void deletamometext(String userid, ReqCallback<String> callback) {
        post(HttpApi.Debug.DELETE_MEMOTEXT, userid, callback);
    }

    /**
     * Cannot reuse post because it also sends face_value, passed through as the caller's string
     * without any range check here.
     */
    public void addFaceValue(String userid, String faceValue, ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.url(HttpApi.Debug.ADD_FACE_VALUE))
                .addParams("userid", userid)
                .addParams("face_value", faceValue)
                .build()
                .execute(contentCallback(callback));
    }
}
