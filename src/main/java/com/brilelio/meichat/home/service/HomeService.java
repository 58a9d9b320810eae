/*
 * Sends the home-screen network requests: user lists, trend feeds, the getcold payload, follow and
 * recommendation lists, visitor lists and rankings. It also has a helper that uploads where a
 * throwable arose. Every request method builds a POST through addCommonParams with a FriendApi or
 * TrendsApi endpoint, adds its form fields, and reports to a ReqCallback. Most replies go through
 * parseResponseResult, and on success the data element is deserialized with the shared gson into
 * typed lists. Some methods write results back onto the parameter object they were given and
 * return that object. Others build a new object from the full response text.
 */
package com.brilelio.meichat.home.service;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.common.api.FriendApi;
import com.brilelio.meichat.common.api.TrendsApi;
import com.brilelio.meichat.common.base.BaseHttpService;
import com.brilelio.meichat.common.base.ResponseResult;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.http.MichatOkHttpUtils;
import com.brilelio.meichat.common.http.callback.StringCallback;
import com.brilelio.meichat.home.entity.ColdBean;
import com.brilelio.meichat.home.entity.FollowRecommendUserBean;
import com.brilelio.meichat.home.entity.TrendMsgInfo;
import com.brilelio.meichat.home.entity.UserVisitBean;
import com.brilelio.meichat.home.entity.UserlistInfo;
import com.brilelio.meichat.home.params.AllListReqParam;
import com.brilelio.meichat.home.params.UserRankReqParam;
import com.brilelio.meichat.home.params.UserTrendsReqParam;
import com.brilelio.meichat.home.params.UserlistReqParam;
import com.brilelio.meichat.personal.entity.AllListInfo;
import com.brilelio.meichat.personal.model.LoveRankModel;
import com.brilelio.meichat.personal.model.RankModel;
import com.brilelio.meichat.personal.model.TrendsModel;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.utils.StringUtil;
import com.mm.framework.klog.KLog;

import java.util.List;

import okhttp3.Call;

public class HomeService extends BaseHttpService {
    private static final String TAG = HomeService.class.getSimpleName();

    /**
     * 我的页面的好友列表
     *
     * @param userlistReqParam
     * @param callback
     */
    public void getUserList(final UserlistReqParam userlistReqParam, final ReqCallback<UserlistReqParam> callback) {
        // Sends location, list tab, page number and the lasttime cursor. Numeric fields are turned
        // into text with String.valueOf, while tab is passed as it is.
        addCommonParams(
                MichatOkHttpUtils
                        .post(),
                FriendApi
                        .getInstance()
                        .GET_USER_LIST(MiChatApplication.HOST))
                .addParams("latitude", String.valueOf(userlistReqParam.latitude))   //纬度
                .addParams("longitude", String.valueOf(userlistReqParam.longitude))   //经度
                .addParams("tab", userlistReqParam.tab)   //好友列表种类
                .addParams("page", String.valueOf(userlistReqParam.page))   //分页值
                .addParams("lasttime", String.valueOf(userlistReqParam.lasttime))   //最后一个item的up_level_time
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        // Transport errors are split by their message text: a message containing
                        // "489" maps to code 101, and any other message maps to -2. For example,
                        // an exception whose message is "HTTP 489" reaches the caller as
                        // onFail(101, ...).
                        String s = e.getMessage();
                        if (!StringUtil.isEmpty(s) && s.contains("489")) {
                            callback.onFail(101, e.toString());
                        } else {
                            callback.onFail(-2, e.toString());
                        }
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        Log.d("xxxxxx", "onResponse: " + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        try {
                            if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                                // The data element becomes a list of UserlistInfo. The whole
                                // response text is parsed separately into a new UserlistReqParam,
                                // so top-level response fields land on that fresh object and the
                                // caller's userlistReqParam is not updated.
                                List<UserlistInfo> dataList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<UserlistInfo>>() {
                                }.getType());
                                UserlistReqParam userlis = gson.fromJson(response, UserlistReqParam.class);
                                userlis.dataList = dataList;
                                callback.onSuccess(userlis);
                                return;
                            } else if (responseResult.getErrno() == -1) {
                                if (!responseResult.getJsonData().isJsonNull()) {
                                    callback.onFail(responseResult.getErrno(), responseResult.getJsonData().toString());
                                } else {
                                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                                }
                            } else {
                                callback.onFail(responseResult.getErrno(), responseResult.getContent());
                            }
                        } catch (Exception e) {
                            // Exceptions from Gson or from the branches above land here and are
                            // reported with the result's errno and content.
                            e.printStackTrace();
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }


    /**
     * 动态话题
     *
     * @param callback
     */
    public void getcold(final ReqCallback<ColdBean> callback) {
        addCommonParams(
                MichatOkHttpUtils
                        .post(),
                TrendsApi
                        .getInstance()
                        .GET_COLD_OR_HAREM(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("getcold=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("getcold=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        try {
                            if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                                // The full response text, not only the data element, is mapped
                                // onto ColdBean, so ColdBean's fields follow the top-level
                                // response layout.
                                ColdBean userTrendsReqParam = gson.fromJson(response, ColdBean.class);
                                callback.onSuccess(userTrendsReqParam);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                            // This return stops the onFail below from firing a second failure for
                            // the same response.
                            return;
                        }
                        // Reached when the status is not success or the data element is absent.
                        callback.onFail(responseResult.getErrno(), responseResult.getContent());
                    }
                });
    }

    /**
     * 获取最新注册的用户
     *
     * @param callback
     */
    public void getRandsendUsers(final UserlistReqParam userlistReqParam, final ReqCallback<UserlistReqParam> callback) {
        // Posts to the same user-list endpoint as getUserList but without the page field, so
        // paging here is carried only by the lasttime value.
        addCommonParams(
                MichatOkHttpUtils
                        .post(),
                FriendApi
                        .getInstance()
                        .GET_USER_LIST(MiChatApplication.HOST))
                .addParams("latitude", String.valueOf(userlistReqParam.latitude))   //纬度
                .addParams("longitude", String.valueOf(userlistReqParam.longitude))   //经度
                .addParams("tab", userlistReqParam.tab)   //好友列表种类
                .addParams("lasttime", String.valueOf(userlistReqParam.lasttime))   //最后一个item的up_level_time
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
                        try {
                            if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                                List<UserlistInfo> dataList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<UserlistInfo>>() {
                                }.getType());
                                // Results are written onto the caller's own object: the list
                                // replaces dataList.
                                userlistReqParam.dataList = dataList;
                                // lasttime changes only when the top-level response object has a
                                // "lasttime" key, so the next call sends the new cursor. For
                                // example, "lasttime": 12345 sets it to 12345, while a response
                                // without the key keeps the previous value.
                                if (responseResult.getJsonResp() != null && responseResult.getJsonResp().has("lasttime")) {
                                    userlistReqParam.lasttime = responseResult.getJsonResp().get("lasttime").getAsLong();
                                }
                                callback.onSuccess(userlistReqParam);
                                return;
                            }
                        } catch (Exception e) {
                            // The catch only logs, so a parse failure falls through to the single
                            // onFail below with the result's errno and content.
                            e.printStackTrace();
                        }
                        callback.onFail(responseResult.getErrno(), responseResult.getContent());
                    }
                });
    }

    /**
     * 获取关注的用户的动态
     *
     * @param callback
     */
    public void getMyTrendsMsgList(String pageIndex, final ReqCallback<UserTrendsReqParam> callback) {
        // pageIndex is sent unchanged as the "page" form field.
        addCommonParams(
                MichatOkHttpUtils
                        .post(),
                TrendsApi
                        .getInstance()
                        .GET_TRENDS_MSG_LIST(MiChatApplication.HOST))
                .addParams("page", pageIndex)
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
                        try {
                            if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                                // The TrendMsgInfo list goes into the trendMsgDataList field of a
                                // new UserTrendsReqParam parsed from the full response, not into
                                // its dataList.
                                List<TrendMsgInfo> dataList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<TrendMsgInfo>>() {
                                }.getType());
                                UserTrendsReqParam userTrendsReqParam = gson.fromJson(response, UserTrendsReqParam.class);
                                userTrendsReqParam.trendMsgDataList = dataList;
                                callback.onSuccess(userTrendsReqParam);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                            // Returning after the failure report keeps the shared onFail below
                            // from running a second time.
                            return;
                        }
                        callback.onFail(responseResult.getErrno(), responseResult.getContent());
                    }
                });
    }

    /**
     * 获取动态列表
     *
     * @param userTrendsReqParam
     * @param callback
     */
    public void getTrendsList(final UserTrendsReqParam userTrendsReqParam, final ReqCallback<UserTrendsReqParam> callback) {
        // type and pagenum come from the caller's object; pagenum is turned into text by string
        // concatenation.
        addCommonParams(
                MichatOkHttpUtils
                        .post(),
                TrendsApi
                        .getInstance()
                        .GET_TRENDS_LIST(MiChatApplication.HOST))
                .addParams("type", userTrendsReqParam.type)   //是否是动态话题
                .addParams("page", userTrendsReqParam.pagenum + "")   //分页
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
                        try {
                            if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                                // The caller's userTrendsReqParam is left as it was. A fresh
                                // object parsed from the full response carries the TrendsModel
                                // list in dataList.
                                UserTrendsReqParam userTrendsReqParam1 = gson.fromJson(response, UserTrendsReqParam.class);
                                List<TrendsModel> dataList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<TrendsModel>>() {
                                }.getType());
                                userTrendsReqParam1.dataList = dataList;
                                callback.onSuccess(userTrendsReqParam1);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                            return;
                        }
                        callback.onFail(responseResult.getErrno(), responseResult.getContent());
                    }
                });
    }

    /**
     * 获取大厅列表
     *
     * @param allListReqParam
     * @param callback
     */
    public void getFriendList(final AllListReqParam allListReqParam, final ReqCallback<AllListReqParam> callback) {
        // Sends pagenum, type and lasttime, each converted with String.valueOf, to the same
        // follow-list endpoint that getFollowList uses.
        addCommonParams(
                MichatOkHttpUtils
                        .post(),
                FriendApi
                        .getInstance()
                        .GET_FOLLOW_LIST(MiChatApplication.HOST))
                .addParams("pagenum", String.valueOf(allListReqParam.pagenum))   //分页
                .addParams("type", String.valueOf(allListReqParam.type))   //好友列表种类
                .addParams("lasttime", String.valueOf(allListReqParam.lasttime))   //最后一个item的up_level_time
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
                        try {
                            if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                                List<AllListInfo> dataList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<AllListInfo>>() {
                                }.getType());
                                // The AllListInfo list replaces alldataList on the caller's
                                // object, which is the object handed back through onSuccess.
                                allListReqParam.alldataList = dataList;
                                if (responseResult.getJsonResp() != null && responseResult.getJsonResp().has("lasttime")) {
                                    // When the top-level response has a "lasttime" key, its value
                                    // is read as an int and stored in pagenum. A non-numeric value
                                    // makes getAsInt throw, and that exception is caught below.
                                    allListReqParam.pagenum = responseResult.getJsonResp().get("lasttime").getAsInt();
                                }
                                callback.onSuccess(allListReqParam);
                                return;
                            }
                        } catch (Exception e) {
                            // Logging only; the shared onFail below then reports the failure once.
                            e.printStackTrace();
                        }
                        callback.onFail(responseResult.getErrno(), responseResult.getContent());
                    }
                });
    }

    /**
     * 获取动态页面关注人员列表
     *
     * @param allListReqParam
     * @param callback
     */
    public void getFollowList(final AllListReqParam allListReqParam, final ReqCallback<AllListReqParam> callback) {
        // The request is the same as in getFriendList. The reply handling differs only by also
        // reading the is_get_recomm_user flag.
        addCommonParams(
                MichatOkHttpUtils
                        .post(),
                FriendApi
                        .getInstance()
                        .GET_FOLLOW_LIST(MiChatApplication.HOST))
                .addParams("pagenum", String.valueOf(allListReqParam.pagenum))   //分页
                .addParams("type", String.valueOf(allListReqParam.type))   //好友列表种类
                .addParams("lasttime", String.valueOf(allListReqParam.lasttime))   //最后一个item的up_level_time
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        Log.d("233333333333", "getFollowList: " + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        try {
                            if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                                List<AllListInfo> dataList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<AllListInfo>>() {
                                }.getType());
                                allListReqParam.alldataList = dataList;
                                if (responseResult.getJsonResp() != null && responseResult.getJsonResp().has("lasttime")) {
                                    allListReqParam.pagenum = responseResult.getJsonResp().get("lasttime").getAsInt();
                                }
                                if (responseResult.getJsonResp() != null && responseResult.getJsonResp().has("is_get_recomm_user")) {
                                    // The flag is copied only when the key is present, so a
                                    // response without it keeps whatever value the caller's object
                                    // already held.
                                    allListReqParam.is_get_recomm_user = responseResult.getJsonResp().get("is_get_recomm_user").getAsBoolean();
                                }
                                callback.onSuccess(allListReqParam);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onFail(responseResult.getErrno(), responseResult.getContent());
                    }
                });
    }

    /**
     * 获取推介用户列表
     *
     * @param callback
     */
    public void getFollowRecommendUserList(final ReqCallback<FollowRecommendUserBean> callback) {
        // Unlike the parseResponseResult-based methods, the full response is mapped straight onto
        // FollowRecommendUserBean. That bean carries its own success flag, errno and content.
        addCommonParams(
                MichatOkHttpUtils
                        .post(),
                FriendApi
                        .getInstance()
                        .GET_FOLLOW_RECOMMEND_USER_LIST(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        // A null callback is allowed here; the error is then dropped.
                        if (callback != null) {
                            callback.onFail(-1, e.toString());
                        }
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        Log.d("233333333333", "getFollowRecommendUserList: " + response);
                        // With no callback, the response is neither parsed nor reported.
                        if (callback != null) {
                            try {
                                FollowRecommendUserBean bean = gson.fromJson(response, FollowRecommendUserBean.class);
                                if (bean.isSuccess()) {
                                    callback.onSuccess(bean);
                                } else {
                                    callback.onFail(bean.getErrno(), bean.getContent());
                                }
                            } catch (Exception e) {
                                // Parse errors and other exceptions from mapping the bean become
                                // code -1 with the exception text.
                                callback.onFail(-1, e.toString());
                            }
                        }
                    }
                });
    }


    /**
     * 获取好友访问列表
     *
     * @param callback
     */
    public void getUserVisitList(int page, final ReqCallback<UserVisitBean> callback) {
        // page is sent as the decimal text of the int, so 2 becomes "2".
        addCommonParams(
                MichatOkHttpUtils
                        .post(),
                FriendApi
                        .getInstance()
                        .GET_USER_VISIT_LIST(MiChatApplication.HOST))
                .addParams("page", String.valueOf(page))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        if (callback != null) {
                            callback.onFail(-1, e.toString());
                        }
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        Log.d("233333333333", "getUserVisitList: " + response);
                        try {
                            // The whole response is mapped onto UserVisitBean, and that bean's own
                            // isSuccess decides the path. Parse exceptions are reported as -1 with
                            // the exception text.
                            UserVisitBean userVisitBean = gson.fromJson(response, UserVisitBean.class);
                            if (userVisitBean.isSuccess()) {
                                callback.onSuccess(userVisitBean);
                            } else {
                                callback.onFail(userVisitBean.getErrno(), userVisitBean.getContent());
                            }
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * 获取排行榜
     *
     * @param userRankReqParam
     * @param callback
     */
    public void getRankList(final UserRankReqParam userRankReqParam, final ReqCallback<UserRankReqParam> callback) {
        // Sends datatype and timetype as given and pagenum as text to the rank endpoint.
        addCommonParams(
                MichatOkHttpUtils
                        .post(),
                FriendApi
                        .getInstance()
                        .GET_RANK_LIST(MiChatApplication.HOST))
                .addParams("datatype", userRankReqParam.datatype)   //榜单类型
                .addParams("timetype", userRankReqParam.timetype)   //时间类型
                .addParams("pagenum", String.valueOf(userRankReqParam.pagenum))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        // Same mapping as getUserList: a message containing "489" gives code 101,
                        // any other message gives -2.
                        String s = e.getMessage();
                        if (!StringUtil.isEmpty(s) && s.contains("489")){
                            callback.onFail(101, e.toString());
                        } else {
                            callback.onFail(-2, e.toString());
                        }
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        try {
                            if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                                // This local UserRankReqParam shadows the parameter, so the object
                                // returned is separate from the one passed in.
                                UserRankReqParam userRankReqParam = new UserRankReqParam();
                                // The same data array is deserialized twice, once as RankModel and
                                // once as LoveRankModel, and both lists are attached to the
                                // result.
                                List<RankModel> dataList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<RankModel>>() {
                                }.getType());
                                List<LoveRankModel> loveRankModelList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<LoveRankModel>>() {
                                }.getType());
                                userRankReqParam.rankModelList = dataList;
                                userRankReqParam.loveRankModelList = loveRankModelList;
                                callback.onSuccess(userRankReqParam);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse exceptions here use -2 and the exception text rather than the
                            // server's errno and content.
                            callback.onFail(-2, e.toString());
                            return;
                        }
                        // For errno -1 with a data element, the message is the data element's
                        // JSON text, not the content field.
                        if (responseResult.getErrno() == -1 && responseResult.getJsonData() != null) {
                            callback.onFail(responseResult.getErrno(), responseResult.getJsonData().toString());
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    public void commitChatBug(Throwable e) {
        try {
            StackTraceElement element = e.getStackTrace()[1];
            String tag = element.getMethodName();
            int lineNumber = element.getLineNumber();
            String fileName = element.getFileName();
            String classname = element.getClassName();
            String classInfo = classname + "$"
                    + tag + "(" + fileName + ":" + lineNumber + ")";
            UserService.getInstance().upErrorMsg(classInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
