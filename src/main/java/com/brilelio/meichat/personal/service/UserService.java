package com.brilelio.meichat.personal.service;

import android.text.TextUtils;

import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.common.api.TrendsApi;
import com.brilelio.meichat.common.base.BaseHttpService;
import com.brilelio.meichat.common.base.ResponseResult;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.http.MichatOkHttpUtils;
import com.brilelio.meichat.common.http.callback.StringCallback;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.db.OtherUserInfoDB;
import com.brilelio.meichat.douyin.entity.SResult;
import com.brilelio.meichat.home.entity.FriendInfo;
import com.brilelio.meichat.home.entity.MedalInfoBean;
import com.brilelio.meichat.home.entity.MedalInfoManBean;
import com.brilelio.meichat.home.entity.OtherUserInfoHonors;
import com.brilelio.meichat.home.entity.SearchResultBean;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.personal.entity.AuthStatusBean;
import com.brilelio.meichat.personal.model.PersonalInfo;
import com.brilelio.meichat.personal.model.QiniuUploadParams;
import com.brilelio.meichat.speed_call.entity.SpeedAccept;
import com.brilelio.meichat.speed_call.entity.SpeedInfo;
import com.brilelio.meichat.speed_call.entity.SpeedShow;
import com.brilelio.meichat.speed_call.entity.Speedpeoples;
import com.google.gson.JsonElement;

import java.util.List;

import okhttp3.Call;

/**
 * Requests about users: profiles (others' and one's own), avatar and photos, the real-person
 * check, search, medals, one's trends, and the speed-match calls. Network errors report -1; a
 * refused request reports the server's errno and message.
 */
public class UserService extends BaseHttpService {

    private static UserService service;

    public static UserService getInstance() {
        if (service == null) {
            service = new UserService();
        }
        return service;
    }

    private MichatOkHttpUtils.PostFormBuilder post(String path) {
        return addCommonParams(MichatOkHttpUtils.post(), HttpApi.url(path));
    }

    /**
     * Another user's profile, with the parts the request's get* flags ask for ("Y"). The reply is
     * also kept in the profile cache.
     */
    public void getUserinfo(final OtherUserInfoReqParam param, final ReqCallback<OtherUserInfoReqParam> callback) {
        post(HttpApi.User.GET_USERINFO)
                .addParams("userid", param.userid)
                .addParams("getfriendly", param.getfriendly)
                .addParams("getphotoheader", param.getphotoheader)
                .addParams("gettrendheader", param.gettrendheader)
                .addParams("gethonorheader", param.gethonorheader)
                .addParams("getgiftheader", param.getgiftheader)
                .build()
                .execute(profileCallback(callback));
    }

    /**
     * The profile of the user whose number (as shown on profiles) is param.userid.
     */
    public void getUserinfoByUserNum(final OtherUserInfoReqParam param, final ReqCallback<OtherUserInfoReqParam> callback) {
        post(HttpApi.User.GET_USERINFO_BY_USERNUM)
                .addParams("usernum", param.userid)
                .addParams("getphotoheader", param.getphotoheader)
                .addParams("gettrendheader", param.gettrendheader)
                .addParams("gethonorheader", param.gethonorheader)
                .addParams("getgiftheader", param.getgiftheader)
                .build()
                .execute(profileCallback(callback));
    }

    private StringCallback profileCallback(final ReqCallback<OtherUserInfoReqParam> callback) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                JsonElement data = result.getJsonData();
                if (!result.isSuccess() || data == null || !data.isJsonObject()) {
                    callback.onFail(result.getErrno() == 0 ? ERRNO_BAD_REPLY : result.getErrno(), result.getContent());
                    return;
                }
                OtherUserInfoReqParam info = gson.fromJson(data, OtherUserInfoReqParam.class);
                OtherUserInfoDB.saveOtherUserInfo(info.userid, data.toString());
                callback.onSuccess(info);
            }
        };
    }

    /**
     * The signed-in user's own profile; it becomes the session's profile.
     */
    public void getUserinfoByself(PersonalInfo personalInfo, final ReqCallback<PersonalInfo> callback) {
        post(HttpApi.User.GET_USERINFO_BYSELF).build().execute(dataCallback(new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                if (data != null) {
                    UserSession.savePersonalInfo(data);
                }
                callback.onSuccess(data);
            }

            @Override
            public void onFail(int error, String message) {
                callback.onFail(error, message);
            }
        }, PersonalInfo.class));
    }

    /**
     * Saves the own nickname, signature and call settings; on success they become the session's
     * profile.
     */
    public void setUserinfo(final PersonalInfo personalInfo, final ReqCallback<String> callback) {
        post(HttpApi.User.SET_USERINFO)
                .addParams("nickname", personalInfo.nickname)
                .addParams("memotext", personalInfo.memoText)
                .addParams("canvideo", personalInfo.canvideo)
                .addParams("canvoice", personalInfo.canvoice)
                .build()
                .execute(contentCallback(new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        UserSession.savePersonalInfo(personalInfo);
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        callback.onFail(error, message);
                    }
                }));
    }

    /**
     * Hides ("1") or shows ("0") the friendship with userid; success gives the friendship.
     */
    public void setUserFriendly(String userid, String friendhide, ReqCallback<FriendInfo> callback) {
        post(HttpApi.User.SET_USER_FRIENDLY)
                .addParams("userid", userid)
                .addParams("friendhide", friendhide)
                .build()
                .execute(dataCallback(callback, FriendInfo.class));
    }

    /** Makes url the own avatar. */
    public void setUserHeadPic(String url, ReqCallback<String> callback) {
        post(HttpApi.User.SET_USER_HEADPIC).addParams("headpho", url).build().execute(contentCallback(callback));
    }

    /** Makes the three sizes of an uploaded picture the own avatar. */
    public void setUserHeadpho(String headpho, String smallheadpho, String midleheadpho, ReqCallback<String> callback) {
        post(HttpApi.User.SET_USER_HEADPHO)
                .addParams("headpho", headpho)
                .addParams("smallheadpho", smallheadpho)
                .addParams("midleheadpho", midleheadpho)
                .build()
                .execute(contentCallback(callback));
    }

    /** Adds uploaded pictures to the own album. */
    public void UploadPhoto(List<QiniuUploadParams> photos, ReqCallback<String> callback) {
        post(HttpApi.User.UPLOAD_PHOTO).addParams("photos", gson.toJson(photos)).build().execute(contentCallback(callback));
    }

    /** The own real-person check. */
    public void getAuthStatus(ReqCallback<AuthStatusBean> callback) {
        post(HttpApi.User.GET_AUTH_STATUS).build().execute(dataCallback(callback, AuthStatusBean.class));
    }

    /**
     * Unlocks a locked trend (it costs gold; without enough, errno 502 with the pay link).
     */
    public void UnlockTrends(String trendid, ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().UNLOCK_TRENDS(MiChatApplication.HOST))
                .addParams("trendid", trendid)
                .build()
                .execute(contentCallback(callback));
    }

    /** Likes ("Y") a trend. */
    public void evaluationTrend(String trendid, String isOk, ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().EVALUATION_TREND(MiChatApplication.HOST))
                .addParams("trendid", trendid)
                .addParams("evaluation", isOk)
                .build()
                .execute(contentCallback(callback));
    }

    /** Deletes one of the own trends. */
    public void deleteTrend(String trendid, ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().DELETE_TREND(MiChatApplication.HOST))
                .addParams("trendid", trendid)
                .build()
                .execute(contentCallback(callback));
    }

    /** Reports where the app failed; the outcome is not needed. */
    public void upErrorMsg(String msg) {
        post(HttpApi.User.UP_ERROR_MSG).addParams("msg", msg).build().execute(contentCallback(null));
    }

    /** One page of users matching the search screen's filters ("" for any). */
    public void getSearchUserResult(String page, String userid, String age, String address, String married,
                                    String canxxoo, ReqCallback<SearchResultBean> callback) {
        post(HttpApi.User.SEARCH_USER)
                .addParams("page", page)
                .addParams("userid", userid)
                .addParams("age", age)
                .addParams("address", address)
                .addParams("married", married)
                .addParams("canxxoo", canxxoo)
                .build()
                .execute(bodyCallback(callback, SearchResultBean.class));
    }

    /** A woman's medals. */
    public void getMedals(String userid, ReqCallback<MedalInfoBean> callback) {
        post(HttpApi.User.GET_MEDALS).addParams("userid", userid).build().execute(bodyCallback(callback, MedalInfoBean.class));
    }

    /** A man's medals. */
    public void getManMedals(String userid, ReqCallback<MedalInfoManBean> callback) {
        post(HttpApi.User.GET_MAN_MEDALS).addParams("userid", userid).build().execute(bodyCallback(callback, MedalInfoManBean.class));
    }

    /** The honors shown on a user's profile. */
    public void getMedalsByuser(String userid, ReqCallback<OtherUserInfoHonors> callback) {
        post(HttpApi.User.GET_MEDALS_BYUSER).addParams("userid", userid).build().execute(bodyCallback(callback, OtherUserInfoHonors.class));
    }

    /** Lights one of the user's honors; success gives the honors again. */
    public void getMedalData(String userid, String illumeMedalId, ReqCallback<OtherUserInfoHonors> callback) {
        post(HttpApi.User.GET_MEDAL_DATA)
                .addParams("userid", userid)
                .addParams("illume_medal_id", illumeMedalId)
                .build()
                .execute(bodyCallback(callback, OtherUserInfoHonors.class));
    }

    /**
     * Whether a call of the given mode between the two users may start. Success gives the whole
     * reply; a refusal gives its errno and the reply's data as JSON (content, buttonname,
     * quick_pay), or the content when there is no data.
     */
    public void getBeforCallCheck(String mode, String selfid, String userid, String from, String getinfo,
                                  final ReqCallback<String> callback) {
        post(HttpApi.User.BEFORE_CALL_CHECK)
                .addParams("mode", mode)
                .addParams("selfid", selfid)
                .addParams("userid", userid)
                .addParams("from", from)
                .addParams("getuserinfo", getinfo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            JsonElement data = result.getJsonData();
                            callback.onFail(result.getErrno(), data != null && data.isJsonObject() ? data.toString() : result.getContent());
                        }
                    }
                });
    }

    // Speed match ("3" video, "4" voice). Each reply carries its own errno, so any reply that
    // parses goes to onSuccess; onFail is for network errors.

    /** A man enters the speed match. */
    public void boyStart(ReqCallback<SResult> callback, String type) {
        post(HttpApi.Speed.BOY_START).addParams("type", type).build().execute(anyBodyCallback(callback, SResult.class));
    }

    /** Leaves the speed match; cause tells from where. */
    public void boyStop(ReqCallback<SResult> callback, String type, String cause) {
        post(HttpApi.Speed.BOY_STOP)
                .addParams("type", type)
                .addParams("cause", cause)
                .build()
                .execute(anyBodyCallback(callback, SResult.class));
    }

    /** What a woman's speed-match entry shows (her show page, pictures, price). */
    public void getShow(String type, String userid, ReqCallback<SpeedShow> callback) {
        post(HttpApi.Speed.GET_SHOW)
                .addParams("type", type)
                .addParams("userid", userid)
                .build()
                .execute(anyBodyCallback(callback, SpeedShow.class));
    }

    /** The speed match's numbers: people in it, price, gifts, offers. */
    public void getSpeedInfo(String type, ReqCallback<SpeedInfo> callback) {
        post(HttpApi.Speed.GET_SPEED_INFO).addParams("type", type).build().execute(anyBodyCallback(callback, SpeedInfo.class));
    }

    /**
     * Accepts a speed call from userid; the reply gives the call time the man's gold allows, or
     * -5 with the pay link when it allows none.
     */
    public void acceptSpeed(String isFirst, String userid, String type, ReqCallback<SpeedAccept> callback) {
        post(HttpApi.Speed.ACCEPT_SPEED)
                .addParams("isfirst", isFirst)
                .addParams("userid", userid)
                .addParams("type", type)
                .build()
                .execute(anyBodyCallback(callback, SpeedAccept.class));
    }

    /** Refuses a speed call from userid, with where and why. */
    public void reject(String cause, String type, String userid, String code, ReqCallback<SResult> callback) {
        post(HttpApi.Speed.REJECT)
                .addParams("cause", cause)
                .addParams("type", type)
                .addParams("userid", userid)
                .addParams("code", code)
                .build()
                .execute(anyBodyCallback(callback, SResult.class));
    }

    /** The men waiting in the speed match, leaving out the given ids. */
    public void speedPeoples(String action, String type, List<String> excludes, ReqCallback<Speedpeoples> callback) {
        post(HttpApi.Speed.SPEED_PEOPLES)
                .addParams("action", action)
                .addParams("type", type)
                .addParams("excludes", TextUtils.join(",", excludes))
                .build()
                .execute(anyBodyCallback(callback, Speedpeoples.class));
    }
}
