/*
 * Caches other users' profile JSON in the local OtherUserModel table, keyed by user id, and reads
 * single fields back out of it. Rows are written by saveOtherUserInfo and rewritten by the
 * isfollow update; readers parse the stored json with Gson or JSONObject. queryOtherUserInfo is
 * the shared lookup: on a cache miss it also starts a profile request through UserService, but it
 * returns the miss as null either way. Apart from updataUserInfo, every method catches all
 * exceptions, so failures come back as null, an empty string or false rather than propagating.
 */
package com.brilelio.meichat.db;

import android.util.Log;

import com.google.gson.Gson;
import com.brilelio.meichat.chat.model.OtherUserModel;
import com.brilelio.meichat.chat.model.OtherUserModel_Table;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.home.params.OtherUserInfoEx;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.utils.JsonParse;
import com.brilelio.meichat.utils.StringUtil;
import com.mm.framework.klog.KLog;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherUserInfoDB {

    private static String TAG = OtherUserInfoDB.class.getSimpleName();

    /**
     * DBFlow's save() updates the row when one with the same primary key already exists and
     * inserts otherwise.
     */
    public static void saveOtherUserInfo(String userId, String userInfo) {
        try {

            OtherUserModel otherUserModel = new OtherUserModel();
            otherUserModel.userid = userId;
            otherUserModel.json = userInfo;
            // Integer division stores whole seconds, not milliseconds; for example, 12345 ms
            // becomes 12.
            otherUserModel.timestamp = System.currentTimeMillis() / 1000;
            otherUserModel.save();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "saveOtherUserInfo error");
        }
    }

    /**
     * Returns the cached row or null for an empty id, a miss or a query error. On a miss it also
     * calls updataUserInfo, but that request's result never reaches this method's return value.
     */
    public static OtherUserModel queryOtherUserInfo(String userId) {
        OtherUserModel otherUserModel = null;
        try {
            if(StringUtil.isEmpty(userId)){
                return null;
            }
            // querySingle yields the first row whose userid matches, or null when there is none.
            otherUserModel = new Select().from(OtherUserModel.class)
                    .where(OtherUserModel_Table.userid.eq(userId)).querySingle();
            if(otherUserModel == null){
                updataUserInfo(userId);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "queryOtherUserInfo error");
        }
        return otherUserModel;
    }
    /**
     * Asks the server for userId's profile with the friendly section requested ("Y") and the
     * photo, trend, honor and gift headers turned off ("N"). A failure is only logged, together
     * with the user id.
     */
    public static void updataUserInfo(final String userId){
        OtherUserInfoReqParam otherUserInfo = new OtherUserInfoReqParam();
        otherUserInfo.userid = userId;
        otherUserInfo.getfriendly = "Y";
        otherUserInfo.getphotoheader = "N";
        otherUserInfo.gettrendheader = "N";
        otherUserInfo.gethonorheader = "N";
        otherUserInfo.getgiftheader = "N";
        new UserService().getUserinfo(otherUserInfo, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam data) {
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.d(errMsg + " userId = " + userId);
            }
        });
    }

    /**
     * Reads the cached JSON straight into OtherUserInfoReqParam and, unlike the methods built on
     * queryOtherUserInfo, starts no remote request on a miss.
     */
    public static OtherUserInfoReqParam getOtherUserInfo(String userId) {
        try {

            if(StringUtil.isEmpty(userId)){
                return null;
            }
            OtherUserModel otherUserModel = new Select().from(OtherUserModel.class)
                    .where(OtherUserModel_Table.userid.eq(userId)).querySingle();
            if (otherUserModel != null) {
                Gson gson = new Gson();
                OtherUserInfoReqParam otherUserInfoReqParam = gson.fromJson(otherUserModel.json, OtherUserInfoReqParam.class);
                return otherUserInfoReqParam;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Pulls three string fields out of the cached JSON by hand. getString throws when a key is
     * missing, and the catch turns that into null, so a row without is_msg_top yields no result at
     * all, not a partial one.
     */
    public static OtherUserInfoEx getOtherUserInfoEx(String userId) {

        if(StringUtil.isEmpty(userId)){
            return null;
        }

        try {
            OtherUserModel otherUserModel = queryOtherUserInfo(userId);
            if (otherUserModel != null) {
                JSONObject objectJson = new JSONObject(otherUserModel.json);

                OtherUserInfoEx otherUserInfoEx = new OtherUserInfoEx();
                otherUserInfoEx.nickname = objectJson.getString("nickname");
                otherUserInfoEx.headpho = objectJson.getString("headpho");
                otherUserInfoEx.istop = objectJson.getString("is_msg_top");
                return otherUserInfoEx;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Returns "" for an empty id, a miss or a parse error. It can still return null when the
     * stored JSON has no nickname, because Gson leaves absent fields null.
     */
    public static String getOtherInfoNickname(String userId) {
        if(StringUtil.isEmpty(userId)){
            return "";
        }
        String nickname = "";
        try {
            OtherUserModel otherUserModel = queryOtherUserInfo(userId);
            if (otherUserModel != null) {
                Gson gson = new Gson();
                OtherUserInfoReqParam otherUserInfoReqParam = gson.fromJson(otherUserModel.json, OtherUserInfoReqParam.class);
                nickname = otherUserInfoReqParam.nickname;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return nickname;
    }

    /**
     * Read-modify-write of the cached JSON: it parses the row, replaces isfollow with updateFlag,
     * serializes it again and updates the existing row. On a miss nothing is written, and only the
     * remote request is started.
     */
    public static void updateOtherUserInfoReqParamIsfollow(String userId, String updateFlag) {

        if(StringUtil.isEmpty(userId)){
            return;
        }

        try {

            OtherUserModel otherUserModel = queryOtherUserInfo(userId);

            if (otherUserModel != null) {
                Gson gson = new Gson();
                OtherUserInfoReqParam otherUserInfoReqParam = gson.fromJson(otherUserModel.json, OtherUserInfoReqParam.class);
                Log.i(TAG, "before data = " + otherUserInfoReqParam.toString());
                otherUserInfoReqParam.isfollow = updateFlag;
                otherUserModel.userid = userId;
                otherUserModel.json = JsonParse.beanToJSONString(otherUserInfoReqParam);
                Log.i(TAG, "after data = " + otherUserInfoReqParam.toString());
                otherUserModel.update();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gives true only when the cached isfollow is exactly "Y". A miss, any other value, or a null
     * isfollow (whose NullPointerException is caught) all give false.
     */
    public static boolean isFollowFriend(String userid) {
        boolean isfollowed = false;
        try {
            OtherUserModel m_OtherUserMode = OtherUserInfoDB.queryOtherUserInfo(
                    userid );
            Gson gson = new Gson();
            if (m_OtherUserMode != null) {
                OtherUserInfoReqParam otherUserInfo = gson.fromJson(m_OtherUserMode.json, OtherUserInfoReqParam.class);
                if (otherUserInfo.isfollow.equals("Y")) {
                    isfollowed = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isfollowed;
    }
}
