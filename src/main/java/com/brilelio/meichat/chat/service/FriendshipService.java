/*
 * Wraps the server's friend-related endpoints: memo names, the denial and revert-denial calls,
 * reports on users or content, following, unfollowing and removing followers, and the
 * recommendation lists. Each method that sends a request builds a POST through MichatOkHttpUtils,
 * passes it through the base class's addCommonParams, adds its own form fields and executes it
 * asynchronously with a StringCallback. Results reach the caller only through its ReqCallback.
 * Transport errors always arrive as onFail(-1, exception text), server-side failures mostly as
 * onFail(errno, ...), and success as onSuccess with a payload that differs per method. The
 * event-posting follow and unfollow variants also broadcast a RefreshFriendEvent on the default
 * EventBus after the caller has been told.
 */
package com.brilelio.meichat.chat.service;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.common.api.FriendApi;
import com.brilelio.meichat.common.base.BaseHttpService;
import com.brilelio.meichat.common.base.ResponseResult;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.http.MichatOkHttpUtils;
import com.brilelio.meichat.common.http.callback.StringCallback;
import com.brilelio.meichat.home.entity.MomoUserBean;
import com.brilelio.meichat.home.entity.RandSendUserBean;
import com.brilelio.meichat.home.entity.RecommendBean;
import com.brilelio.meichat.home.event.RefreshFriendEvent;
import com.brilelio.meichat.personal.entity.AllListInfo;
import com.brilelio.meichat.personal.model.DenialListReqParam;
import com.mm.framework.klog.KLog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Declares no fields, and each call builds its own request, so no call depends on another having
 * run first.
 */
public class FriendshipService extends BaseHttpService
{
    public FriendshipService()
    {
    }

    public void getFriendshipLastMessage()
    {
    }

    /**
     * Sends userid and memoname. A successful reply must carry its data as a JSON object. If the
     * data is null or not an object, the access or getAsJsonObject throws, and the catch turns it
     * into onFail(-1, exception text).
     */
    public void setUserMemoName(String userid, String memoname, final ReqCallback<String> callback) {
        // The POST builder goes through addCommonParams before the request-specific addParams
        // calls. The URL is the FriendApi path built on MiChatApplication.HOST, and the same
        // pattern repeats in every request below.
        addCommonParams(
                MichatOkHttpUtils.post(),
                FriendApi.getInstance().SET_USER_MEMO_NAME(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("memoname", memoname)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        // Transport failures are logged at warn level and always mapped to code -1
                        // with the exception's toString as the message.
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);

                        try {
                            ResponseResult responseResult = parseResponseResult(response);

                            if (responseResult.isSuccess()) {
                                // onSuccess only fires when the data object carries "nickname". A
                                // success response without it is reported through onFail with -1.
                                if (responseResult.getJsonData().getAsJsonObject().has("nickname")) {
                                    // getAsString fails on a JSON null or a nested object under
                                    // nickname; that exception also ends in the catch below with
                                    // -1.
                                    String nickname = responseResult.getJsonData().getAsJsonObject().get("nickname").getAsString();
                                    callback.onSuccess(nickname);
                                } else {
                                    callback.onFail(-1, responseResult.getContent());
                                }
                            } else {
                                // The errno from the parsed result is passed on unchanged, so
                                // callers can tell a server refusal apart from the local -1.
                                callback.onFail(responseResult.getErrno(), responseResult.getContent());
                            }
                        } catch (Exception e) {

                            // This catch is also reached if the caller's own onSuccess throws, so
                            // a caller can see onSuccess followed by onFail(-1, ...).
                            callback.onFail(-1, e.toString());
                        }
                    }
                });


    }

    /**
     * The reply is not parsed here. The raw response string goes to onSuccess whatever errno it
     * carries, so callers must inspect it themselves.
     */
    public void revertDenial(String userid, final ReqCallback<String> callback) {
        addCommonParams(
                MichatOkHttpUtils.post(),
                FriendApi.getInstance().REVERT_DENIAL(MiChatApplication.HOST))
                .addParams("userid", userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {

                            // onFail below can only follow from onSuccess throwing, since nothing
                            // else in this try can fail.
                            callback.onSuccess(response);
                        } catch (Exception e) {

                            callback.onFail(-1, e.toString());
                        }
                    }
                });


    }

    /**
     * On success the message is the server's content text. Errno 502 is handled apart: the gotourl
     * string from its data object becomes the fail message, for example onFail(502, url), so the
     * message is a URL rather than readable text.
     */
    public void relieveUserFriendly(String userid, final ReqCallback<String> callback) {
        addCommonParams(
                MichatOkHttpUtils.post(),
                FriendApi.getInstance().RELIEVE_USER_FRIENDLY(MiChatApplication.HOST))
                .addParams("userid", userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {


                        try {
                            ResponseResult responseResult = parseResponseResult(response);

                            if (responseResult.isSuccess()) {
                                String result = responseResult.getContent();
                                callback.onSuccess(result);
                            } else {

                                if (responseResult.getErrno()==502){
                                    // If a 502 reply has no data or no gotourl, get returns null
                                    // or the data access fails. The exception is then caught, and
                                    // the caller gets onFail(-1, ...) instead of 502.
                                    String url = responseResult.getJsonData().getAsJsonObject().get("gotourl").getAsString();
                                    callback.onFail(responseResult.getErrno(), url);
                                }else {

                                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                                }
                            }
                        } catch (Exception e) {

                            callback.onFail(-1, e.toString());
                        }
                    }
                });


    }

    /**
     * Same mapping as the report calls: content text on success, and errno plus content on
     * failure.
     */
    public void denialUser(String userid, final ReqCallback<String> callback) {
        addCommonParams(
                MichatOkHttpUtils.post(),
                FriendApi.getInstance().DENIAL_USER(MiChatApplication.HOST))
                .addParams("userid", userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {


                        try {
                            ResponseResult responseResult = parseResponseResult(response);

                            if (responseResult.isSuccess()) {
                                String result = responseResult.getContent();
                                callback.onSuccess(result);
                            } else {

                                callback.onFail(responseResult.getErrno(), responseResult.getContent());
                            }
                        } catch (Exception e) {

                            callback.onFail(-1, e.toString());
                        }
                    }
                });


    }

    /**
     * All four strings are sent unchanged as form fields of one POST to the ACCUSATION_DATA path.
     */
    public void accusationData(String userid, String type, String dataid, String content, final ReqCallback<String> callback) {
        addCommonParams(
                MichatOkHttpUtils.post(),
                FriendApi.getInstance().ACCUSATION_DATA(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("type", type)
                .addParams("dataid", dataid)
                .addParams("content", content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {


                        try {
                            ResponseResult responseResult = parseResponseResult(response);

                            if (responseResult.isSuccess()) {
                                String result = responseResult.getContent();
                                callback.onSuccess(result);
                            } else {

                                callback.onFail(responseResult.getErrno(), responseResult.getContent());
                            }
                        } catch (Exception e) {

                            // Parse failures and exceptions thrown by the caller's onSuccess both
                            // land here as -1.
                            callback.onFail(-1, e.toString());
                        }
                    }
                });


    }

    /**
     * Sends userid, mode and memo to the same ACCUSATION_USER path as the overload that adds an
     * image.
     */
    public void accusationUser(String userid, String mode, String memo, final ReqCallback<String> callback) {
        addCommonParams(
                MichatOkHttpUtils.post(),
                FriendApi.getInstance().ACCUSATION_USER(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("mode", mode)
                .addParams("memo", memo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {


                        ResponseResult responseResult = parseResponseResult(response);

                        // Content text is passed on success; on failure the server errno and
                        // content are passed as they are.
                        if (responseResult.isSuccess()) {
                            String result = responseResult.getContent();
                            callback.onSuccess(result);
                        } else {

                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }

                    }
                });


    }

    /**
     * Same report, plus the image sent as the multipart part "attachment", named after the file.
     * imgFile must be non-null, because getName() runs while the request is being built, before
     * anything is sent.
     */
    public void accusationUser(String userid, String mode, String memo, File imgFile, final ReqCallback<String> callback) {
        addCommonParams(
                MichatOkHttpUtils.post(),
                FriendApi.getInstance().ACCUSATION_USER(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("mode", mode)
                .addParams("memo", memo)
                .addFile("attachment", imgFile.getName(), imgFile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {


                        try {
                            ResponseResult responseResult = parseResponseResult(response);

                            if (responseResult.isSuccess()) {
                                String result = responseResult.getContent();
                                callback.onSuccess(result);
                            } else {

                                callback.onFail(responseResult.getErrno(), responseResult.getContent());
                            }
                        } catch (Exception e) {

                            callback.onFail(-1, e.toString());
                        }
                    }
                });


    }

    /**
     * Fetches one page of the denial list. pagenum and lasttime from the request object are sent
     * as decimal strings via String.valueOf. The answer comes back in a new DenialListReqParam
     * that holds the parsed AllListInfo list and, when present, the server's lasttime, which can
     * be copied into the next request's lasttime.
     */
    public void getDenialList(DenialListReqParam denialListReqParam, final ReqCallback<DenialListReqParam> callback) {
        addCommonParams(
                MichatOkHttpUtils.post(),
                FriendApi.getInstance().GET_DENIAL_LIST(MiChatApplication.HOST))
                .addParams("pagenum", String.valueOf(denialListReqParam.pagenum))
                .addParams("lasttime", String.valueOf(denialListReqParam.lasttime))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {

                        // Parsed before the try so that the catch below can still read this
                        // result's errno and content.
                        ResponseResult responseResult = parseResponseResult(response);

                        DenialListReqParam result = new DenialListReqParam();

                        try {

                            // A success reply whose data is null is treated as a failure and goes
                            // to onFail with that reply's errno and content.
                            if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                                // TypeToken keeps the generic List<AllListInfo> type at runtime,
                                // so gson builds AllListInfo objects rather than plain maps.
                                Type type = new TypeToken<List<AllListInfo>>() {
                                }.getType();
                                List<AllListInfo> dataList = gson.fromJson(responseResult.getJsonData(), type);
                                result.dataList = dataList;
                                // lasttime is read from the top-level response object, not from
                                // data. Without it, result.lasttime keeps whatever value the new
                                // object was created with.
                                if (responseResult.getJsonResp() != null && responseResult.getJsonResp().has("lasttime")) {
                                    result.lasttime = responseResult.getJsonResp().get("lasttime").getAsLong();
                                }
                                callback.onSuccess(result);
                            } else {
                                callback.onFail(responseResult.getErrno(), responseResult.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            // An exception while mapping a success reply's data is reported with
                            // that reply's own errno and content, not with -1.
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * On success the raw response string, not the content, goes to onSuccess. A RefreshFriendEvent
     * tagged "follow" is then posted on the default EventBus.
     */
    public void followUser(String Userid, final ReqCallback<String> callback) {
        addCommonParams(
                MichatOkHttpUtils.post(),
                FriendApi.getInstance().FOLLOW_USER(MiChatApplication.HOST))
                .addParams("userid", Userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            ResponseResult responseResult = parseResponseResult(response);

                            if (responseResult.isSuccess()) {
                                callback.onSuccess(response);
                                // The post runs after onSuccess returns, so it is skipped if
                                // onSuccess throws. RefreshFriendEvent subscribers hear of the
                                // change only on this path, not through followUserNoEvent.
                                EventBus.getDefault().post(new RefreshFriendEvent("follow"));
                            } else {
                                callback.onFail(responseResult.getErrno(), responseResult.getContent());
                            }
                        } catch (Exception e) {
                            // getMessage is used instead of toString, so the fail text can be null
                            // for exceptions created without a message.
                            callback.onFail(-1, e.getMessage());
                        }
                    }
                });
    }

    /**
     * Same request and callback mapping as followUser, but with no EventBus post, so no
     * RefreshFriendEvent subscriber is notified.
     */
    public void followUserNoEvent(String Userid, final ReqCallback<String> callback) {
        addCommonParams(
                MichatOkHttpUtils.post(),
                FriendApi.getInstance().FOLLOW_USER(MiChatApplication.HOST))
                .addParams("userid", Userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            ResponseResult responseResult = parseResponseResult(response);

                            if (responseResult.isSuccess()) {
                                callback.onSuccess(response);

                            } else {

                                callback.onFail(responseResult.getErrno(), responseResult.getContent());

                            }
                        } catch (Exception e) {
                            callback.onFail(-1, e.getMessage());
                        }
                    }
                });
    }

    /**
     * Unfollows without an EventBus post. A server failure passes the whole raw response as the
     * message rather than the content text, so callers receive the JSON text.
     */
    public void cancelFollowUserNoEvent(String Userid, final ReqCallback<String> callback) {
        addCommonParams(
                MichatOkHttpUtils.post(),
                FriendApi.getInstance().CANCEL_FOLLOW_USER(MiChatApplication.HOST))
                .addParams("userid", Userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            ResponseResult responseResult = parseResponseResult(response);

                            if (responseResult.isSuccess()) {
                                callback.onSuccess(response);

                            } else {

                                callback.onFail(responseResult.getErrno(), response);

                            }
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * Like followUser, this posts RefreshFriendEvent after onSuccess and uses the same "follow"
     * tag. Subscribers therefore cannot tell follow from unfollow by the tag alone.
     */
    public void cancelFollowUser(String Userid, final ReqCallback<String> callback) {
        addCommonParams(
                MichatOkHttpUtils.post(),
                FriendApi.getInstance().CANCEL_FOLLOW_USER(MiChatApplication.HOST))
                .addParams("userid", Userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            ResponseResult responseResult = parseResponseResult(response);

                            if (responseResult.isSuccess()) {
                                callback.onSuccess(response);
                                EventBus.getDefault().post(new RefreshFriendEvent("follow"));

                            } else {

                                // The raw response, not the content, is the fail message here,
                                // matching cancelFollowUserNoEvent.
                                callback.onFail(responseResult.getErrno(), response);

                            }
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * Parses the entire reply as MomoUserBean instead of going through parseResponseResult, and
     * success is whatever the bean's isSuccess reports. A failure is sent as -1 with an empty
     * message, so the server's errno is not passed on.
     */
    public void getRecommendGirlToBoy(final ReqCallback<MomoUserBean> callback) {
        addCommonParams(
                MichatOkHttpUtils.post(),
                FriendApi.getInstance().GET_RECOMMEND_GIRL_TO_BOY(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {

                        // Writes the raw reply to Android's debug log before any parsing, whether
                        // it parses or not.
                        Log.d("233333333333333", "getRecommendGirlToBoy: " + response);
                        // With a null callback, the reply is only logged and then dropped.
                        if (callback != null) {

                            try {
                                // Uses the gson field from the base class, since this class
                                // declares none of its own.
                                MomoUserBean momoUserBean = gson.fromJson(response, MomoUserBean.class);
                                if (momoUserBean.isSuccess()) {
                                    callback.onSuccess(momoUserBean);
                                } else {
                                    callback.onFail(-1, "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                                callback.onFail(-1, e.toString());
                            }
                        }

                    }
                });
    }

    /**
     * Removes a follower with the same mapping as cancelFollowUserNoEvent: the raw response on
     * success, errno plus the raw response on failure, and no EventBus post.
     */
    public void deleteFollowerUser(String Userid, final ReqCallback<String> callback) {
        addCommonParams(
                MichatOkHttpUtils.post(),
                FriendApi.getInstance().DELETE_FOLLOWER_USER(MiChatApplication.HOST))
                .addParams("userid", Userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            ResponseResult responseResult = parseResponseResult(response);

                            if (responseResult.isSuccess()) {
                                callback.onSuccess(response);

                            } else {

                                callback.onFail(responseResult.getErrno(), response);

                            }
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }

                    }
                });
    }

    /**
     * The whole response is parsed as RandSendUserBean. onSuccess fires only when errno is 0. Any
     * other errno is reported through onFail with that errno, and a parse exception with -1.
     */
    public void getRandSendUserList(final ReqCallback<RandSendUserBean> callback) {
        addCommonParams(
                MichatOkHttpUtils.post(),
                FriendApi.getInstance().GET_RANDSEND_USER(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {


                        try {
                            // A fresh Gson is built for each reply, rather than using the
                            // inherited gson field that getDenialList and getRecommendGirlToBoy
                            // use.
                            Gson gson = new Gson();

                            RandSendUserBean randSendUserBean = gson.fromJson(response, RandSendUserBean.class);
                            if (randSendUserBean.getErrno() == 0) {
                                callback.onSuccess(randSendUserBean);
                            } else {
                                // The message here is always empty, so only the errno tells the
                                // caller what went wrong.
                                callback.onFail(randSendUserBean.getErrno(), "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * The parsed RecommendBean is handed over without checking errno, so callers must check the
     * bean's own status. A parse exception is printed and reported through onFail with -1.
     */
    public void getRecommend(final ReqCallback<RecommendBean> callback) {
        addCommonParams(
                MichatOkHttpUtils.post(),
                FriendApi.getInstance().GET_RECOMMEND(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        // Unlike most methods, the transport failure is not logged; it still
                        // reaches onFail with -1 and the exception text.
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {


                        try {
                            Gson gson = new Gson();

                            // Gson returns null without throwing for an empty reply body, so
                            // onSuccess can receive a null RecommendBean.
                            RecommendBean recommendBean = gson.fromJson(response, RecommendBean.class);
                            callback.onSuccess(recommendBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }
}
