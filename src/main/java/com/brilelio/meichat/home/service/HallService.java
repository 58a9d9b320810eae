/*
 * Sends three match-related POST requests to the server: fetching matched users, starting a match
 * with sound and video flags, and stopping it. Each method builds its request through the base
 * class's addCommonParams with a MatchApi endpoint on the application host, then executes it with
 * a StringCallback. The outcome goes to the caller's ReqCallback. Transport errors become
 * onFail(-1, exception text). Server replies are parsed with parseResponseResult and split on
 * isSuccess.
 */
package com.brilelio.meichat.home.service;

import com.google.gson.reflect.TypeToken;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.common.api.MatchApi;
import com.brilelio.meichat.common.base.BaseHttpService;
import com.brilelio.meichat.common.base.ResponseResult;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.http.MichatOkHttpUtils;
import com.brilelio.meichat.common.http.callback.StringCallback;
import com.brilelio.meichat.home.entity.MatchUserInfo;
import com.mm.framework.klog.KLog;

import java.util.List;

import okhttp3.Call;

/**
 * 大厅页面业务处理Service
 */
public class HallService extends BaseHttpService {

    /**
     * MeiChat 获取匹配的人
     */
    public void getMatchUserList(boolean cansound, boolean canvideo, final ReqCallback<List<MatchUserInfo>> callback) {
        addCommonParams(
                MichatOkHttpUtils
                        .post(),
                MatchApi
                        .getInstance()
                        .GET_MATCH_USER(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        // Transport failures never reach parseResponseResult, so the caller gets
                        // the fixed code -1 and the exception's text instead of a server errno.
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        // A success status alone is not enough; the data element must also be
                        // present before it is deserialized. A success with no data goes to onFail
                        // with the result's errno and content.
                        if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                            // The anonymous TypeToken subclass keeps the generic
                            // List<MatchUserInfo> type, so Gson builds MatchUserInfo elements
                            // rather than generic maps.
                            List<MatchUserInfo> matchUserInfos = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<MatchUserInfo>>() {
                            }.getType());
                            callback.onSuccess(matchUserInfos);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * Each boolean is sent as the form value "Y" or "N". For example, cansound=true and
     * canvideo=false send cansound=Y and canvideo=N.
     */
    public void startMatch(boolean cansound, boolean canvideo, final ReqCallback<String> callback) {
        addCommonParams(
                MichatOkHttpUtils
                        .post(),
                MatchApi
                        .getInstance()
                        .START_MATCH(MiChatApplication.HOST))
                .addParams("cansound", cansound ? "Y" : "N")
                .addParams("canvideo", canvideo ? "Y" : "N")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            // On success the raw response text is passed on unparsed, so any
                            // payload reaches the caller only as the JSON string.
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * The callback contract matches startMatch: the raw response text on success, the server's
     * errno and content on a failure status, and -1 with the exception text on a transport error.
     */
    public void stopMatch(final ReqCallback<String> callback) {
        addCommonParams(
                MichatOkHttpUtils
                        .post(),
                MatchApi
                        .getInstance()
                        .STOP_MATCH(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

}
