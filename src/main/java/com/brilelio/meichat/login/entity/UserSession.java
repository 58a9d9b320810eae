/*
 * Holds the signed-in user's id, password, sex, signature and head url in static fields backed by
 * private SharedPreferences, plus a profile cached there as Gson JSON. Each public getter and
 * setter first calls load, which reads the preferences once an application context exists;
 * initSession rereads them unconditionally and copies them into AppConstants. Setters change
 * memory only, while saveSelfHeadpho, saveCanVideo and saveCanVoice write preferences only.
 */
package com.brilelio.meichat.login.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.personal.model.PersonalInfo;
import com.google.gson.Gson;

/**
 * The signed-in user. The set* methods change the session in memory; saveSession and the save*
 * methods write it to the "user_session" preferences, which are read back on first use and by
 * initSession. Unset values read as "".
 */
public class UserSession {

    private static final String SP_NAME = "user_session";
    private static final String USERID = "userid";
    private static final String PASSWORD = "password";
    private static final String SEX = "sex";
    private static final String USERSIG = "usersig";
    private static final String HEADPHO = "headpho";
    private static final String CANVIDEO = "canvideo";
    private static final String CANVOICE = "canvoice";
    private static final String PERSONAL_INFO = "personal_info";

    /**
     * Set only once preferences are reachable; while the application context is null, load keeps
     * retrying and the fields stay empty strings.
     */
    private static boolean loaded;
    private static String userid = "";
    private static String password = "";
    private static String sex = "";
    private static String usersig = "";
    private static String selfHeadpho = "";
    private static PersonalInfo personalInfo;

    private static SharedPreferences sp() {
        Context context = MiChatApplication.getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static void load() {
        if (!loaded && sp() != null) {
            loaded = true;
            readSaved();
        }
    }

    private static void readSaved() {
        SharedPreferences sp = sp();
        userid = sp.getString(USERID, "");
        password = sp.getString(PASSWORD, "");
        sex = sp.getString(SEX, "");
        usersig = sp.getString(USERSIG, "");
        selfHeadpho = sp.getString(HEADPHO, "");
        // Dropping the cached profile makes the next getPersonalInfo rebuild it from the
        // preferences just read.
        personalInfo = null;
    }

    /**
     * Reloads the saved session and publishes it in AppConstants.
     */
    public static void initSession() {
        if (sp() == null) {
            return;
        }
        // Unlike load, this rereads even after an earlier load, so in-memory changes made by the
        // setters and not yet saved are replaced.
        loaded = true;
        readSaved();
        AppConstants.SELF_ID = userid;
        AppConstants.SELF_SEX = sex;
        AppConstants.SELF_PASSWORD = password;
        AppConstants.SELF_HEAD_URL = selfHeadpho;
    }

    public static void saveSession() {
        load();
        // Head url, profile and call flags are not part of this write; they have their own save
        // methods.
        sp().edit().putString(USERID, userid).putString(PASSWORD, password)
                .putString(SEX, sex).putString(USERSIG, usersig).apply();
    }

    public static String getUserid() {
        load();
        return userid;
    }

    public static void setUserid(String id) {
        load();
        userid = id == null ? "" : id;
        // The cached profile belonged to the old id, so it is dropped and rebuilt for the new one
        // on the next read.
        personalInfo = null;
    }

    public static String getPassword() {
        load();
        return password;
    }

    public static void savePassword(String pwd) {
        load();
        password = pwd == null ? "" : pwd;
        sp().edit().putString(PASSWORD, password).apply();
    }

    /** "1" man, "2" woman. */
    public static String getUserSex() {
        load();
        return sex;
    }

    public static void setUserSex(String s) {
        load();
        sex = s == null ? "" : s;
    }

    public static String getUsersig() {
        load();
        return usersig;
    }

    public static void setUsersig(String sig) {
        load();
        usersig = sig == null ? "" : sig;
    }

    public static String getSelfHeadpho() {
        load();
        return selfHeadpho;
    }

    public static void setSelfHeadpho(String url) {
        load();
        selfHeadpho = url == null ? "" : url;
        if (personalInfo != null) {
            personalInfo.headpho = selfHeadpho;
        }
    }

    public static void saveSelfHeadpho(String url) {
        load();
        // Only the stored value changes; the head returned by getSelfHeadpho stays as it was until
        // setSelfHeadpho or a reload.
        sp().edit().putString(HEADPHO, url == null ? "" : url).apply();
    }

    public static void saveCanVideo(String canvideo) {
        load();
        sp().edit().putString(CANVIDEO, canvideo).apply();
    }

    public static void saveCanVoice(String canvoice) {
        load();
        sp().edit().putString(CANVOICE, canvoice).apply();
    }

    /**
     * The own profile as last saved by savePersonalInfo, with the session's id, sex and head.
     */
    public static PersonalInfo getPersonalInfo() {
        load();
        if (personalInfo == null) {
            String json = sp() == null ? "" : sp().getString(PERSONAL_INFO, "");
            PersonalInfo info = json.length() > 0 ? new Gson().fromJson(json, PersonalInfo.class) : null;
            // A saved profile is reused only when it belongs to the current user: with JSON saved
            // for user 100 and a session id of 200, a blank profile is made instead. Id and sex
            // are then always taken from the session.
            personalInfo = info != null && userid.equals(info.userid) ? info : new PersonalInfo();
            personalInfo.userid = userid;
            personalInfo.sex = sex;
            if (personalInfo.headpho == null || personalInfo.headpho.length() == 0) {
                personalInfo.headpho = selfHeadpho;
            }
            // Call flags come from their own keys only when the profile has no canvideo, so flags
            // inside the saved JSON take precedence.
            if (personalInfo.canvideo == null) {
                personalInfo.canvideo = sp() == null ? "" : sp().getString(CANVIDEO, "");
                personalInfo.canvoice = sp() == null ? "" : sp().getString(CANVOICE, "");
            }
        }
        return personalInfo;
    }

    public static void savePersonalInfo(PersonalInfo info) {
        load();
        // The caller's object itself becomes the cache, so later changes to it show up in
        // getPersonalInfo but reach the preferences only on the next save.
        personalInfo = info;
        sp().edit().putString(PERSONAL_INFO, new Gson().toJson(info)).apply();
    }
}
