package com.brilelio.meichat.common.constants;

import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide values: the signed-in user (filled from UserSession), the system parameters once
 * fetched, and the gift and IM mode names.
 */
public class AppConstants {

    /** The store build for Xiaomi devices: no notifications and no floating gift entries. */
    public static boolean IS_MI = false;

    public static String SELF_ID = UserSession.getUserid();
    /** "1" man, "2" woman. */
    public static String SELF_SEX = UserSession.getUserSex();
    public static String SELF_PASSWORD = UserSession.getPassword();
    public static String SELF_HEAD_URL = UserSession.getSelfHeadpho();

    /** The system parameters from the last SettingService.getSysParam, or null before that. */
    public static SysParamBean sysParamBean;

    /** Quick-pay amounts offered by the last "not enough money" reply. */
    public static final List<String> pay_list = new ArrayList<>();

    /** Gift list mode of the call screens and profiles. */
    public static final String GIFTMODE_TYPE_CALL = "call";
    /** The kind of IM conversation a gift is sent in. */
    public static final String IMMODE_TYPE_AUDIO = "audio";
    public static final String IMMODE_TYPE_VIDEO = "video";
}
