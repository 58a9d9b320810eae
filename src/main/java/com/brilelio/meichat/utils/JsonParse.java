package com.brilelio.meichat.utils;

import com.google.gson.Gson;
import com.brilelio.meichat.chat.entity.CallCheck;
import com.brilelio.meichat.chat.model.GiftMessageInfo;

import org.json.JSONObject;

/**
 * JSON helpers for chat payloads and call checks.
 */
public class JsonParse {
    private static final Gson gson = new Gson();

    public static String beanToJSONString(Object bean) {
        return gson.toJson(bean);
    }

    /**
     * The kind of call a call notification or call record names: 1000 video, 1001 voice. A JSON
     * payload gives it as "CallType" (2 video); a record line names it in words.
     */
    public static int getCallType(String desc) {
        if (desc == null) {
            return 1001;
        }
        try {
            JSONObject object = new JSONObject(desc);
            return object.optInt("CallType", 1) == 2 ? 1000 : 1001;
        } catch (Exception e) {
            return desc.contains("视频") ? 1000 : 1001;
        }
    }

    /**
     * The gift of a gift message payload (CustomGiftInfo JSON), or null.
     */
    public static GiftMessageInfo getGiftMessageInfo(String desc) {
        try {
            return gson.fromJson(desc, GiftMessageInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The answer of the before-call check, or null when it is not JSON.
     */
    public static CallCheck jsonParseCallCheck(String json) {
        try {
            return gson.fromJson(json, CallCheck.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The display text of a system message payload: its "ActionText" (or "text"), else the payload
     * itself.
     */
    public static String jsonParseActionText(String json) {
        if (json == null) {
            return "";
        }
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("ActionText")) {
                return object.optString("ActionText");
            }
            if (object.has("text")) {
                return object.optString("text");
            }
        } catch (Exception e) {
            // not JSON: shown as it is
        }
        return json;
    }
}
