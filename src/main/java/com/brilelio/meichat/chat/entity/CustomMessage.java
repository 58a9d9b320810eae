/*
 * Builds outgoing custom elements and reads incoming ones. The code-and-payload constructors go
 * through build, which writes the JSON as UTF-8 and then sets the element's description from
 * getSummary. Readers re-parse the element's data on every call: getData gives the text,
 * getUserAction the code and getDesc the payload. getSummary maps the code to a label.
 */
package com.brilelio.meichat.chat.entity;

import com.google.gson.Gson;
import com.brilelio.meichat.call.entity.CallEntity;
import com.brilelio.meichat.chat.bean.HotHeartInfoBean;
import com.brilelio.meichat.chat.bean.LocationInfoBean;
import com.brilelio.meichat.chat.model.CustomGiftInfo;
import com.brilelio.meichat.chat.model.CustomVideoInfo;
import com.brilelio.meichat.chat.model.CustomVoiceInfo;
import com.brilelio.meichat.personal.entity.DemandPhoBean;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A custom IM element. Its data is JSON: "UserAction" holds the kind of message (the code
 * MessageFactory.filterTMVoipCallRecord returns) and "ActionParam" the payload as a string. Call
 * notifications of the call screens carry their own JSON with a "UserAction" key and no
 * "ActionParam"; their payload is the whole data.
 */
public class CustomMessage extends ChatMessage {
    public static final String SUMMARY_SYSTEM_MSG = "[系统消息]";
    public static final String SUMMARY_XIAOMISHU_MSG = "[小秘书]";

    /**
     * getSummary keys its labels on these "UserAction" codes.
     */
    public static final int ACTION_GIFT = 800;
    public static final int ACTION_DEMAND_PHOTO = 801;
    public static final int ACTION_REVOKE = 804;
    public static final int ACTION_LOCATION = 809;
    public static final int ACTION_HOT_HEART = 810;
    public static final int ACTION_CUSTOM_VOICE = 814;
    public static final int ACTION_CUSTOM_VIDEO = 815;
    public static final int ACTION_CALL_RECORD = 134;
    public static final int ACTION_VIDEO_CALL = 1000;
    public static final int ACTION_VOICE_CALL = 1001;
    public static final int ACTION_PAY_TIP = 8888;

    private static final Gson gson = new Gson();

    public CustomMessage(int userAction, String desc) {
        build(userAction, desc);
    }

    /**
     * Sends the given JSON as the element's data, unchanged.
     */
    public CustomMessage(String jsonStr) {
        // No "UserAction" wrapper is added, so getUserAction gives -1 unless the given JSON has
        // one.
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(jsonStr.getBytes(StandardCharsets.UTF_8));
        message.addElement(elem);
    }

    /**
     * @param customStrType the kind of message as a number, e.g. "808"
     */
    public CustomMessage(String customStrType, String customStrContext) {
        int action;
        try {
            // For example, " 808 " is trimmed to 808. Null or non-numeric text ends in the catch
            // and becomes -1, which getSummary handles in its default case.
            action = Integer.parseInt(customStrType.trim());
        } catch (Exception e) {
            action = -1;
        }
        build(action, customStrContext);
    }

    public CustomMessage(DemandPhoBean data) {
        build(ACTION_DEMAND_PHOTO, gson.toJson(data));
    }

    public CustomMessage(LocationInfoBean data) {
        build(ACTION_LOCATION, gson.toJson(data));
    }

    public CustomMessage(HotHeartInfoBean data) {
        build(ACTION_HOT_HEART, gson.toJson(data));
    }

    public CustomMessage(CustomGiftInfo data) {
        build(ACTION_GIFT, gson.toJson(data));
    }

    public CustomMessage(CustomVoiceInfo data) {
        build(ACTION_CUSTOM_VOICE, gson.toJson(data));
    }

    public CustomMessage(CustomVideoInfo data) {
        build(ACTION_CUSTOM_VIDEO, gson.toJson(data));
    }

    /**
     * A revoke notice for the message msgId (with its time and sequence) of user uid.
     */
    public CustomMessage(String uid, String revokeDesc, long msgId, long time, long seq) {
        // If building the JSON throws, param stays "" and the notice is still sent with an empty
        // payload.
        String param = "";
        try {
            JSONObject object = new JSONObject();
            object.put("Targets", uid);
            // The message id is stored under "MsgRandom", the key CustomCancelMsgBean reads back.
            object.put("MsgRandom", msgId);
            object.put("MsgSeq", seq);
            object.put("Timestamp", time);
            object.put("RevokeDesc", revokeDesc);
            param = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        build(ACTION_REVOKE, param);
    }

    public CustomMessage(TIMMessage message, int elemIndex) {
        this.message = message;
        this.elemIndex = elemIndex;
    }

    /**
     * The element must be added before setDesc, because getSummary reads the data back through
     * getElement at the default index 0.
     */
    private void build(int userAction, String param) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        try {
            JSONObject object = new JSONObject();
            object.put("UserAction", userAction);
            // A null param is stored as "", so "ActionParam" is always present and getDesc returns
            // it rather than the whole data.
            object.put("ActionParam", param == null ? "" : param);
            elem.setData(object.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.addElement(elem);
        elem.setDesc(getSummary());
    }

    /**
     * The element's data as text.
     */
    public String getData() {
        // Null data reads as "", so the JSON parsers below fail and fall back to their defaults.
        byte[] data = ((TIMCustomElem) getElement()).getData();
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    /**
     * The kind of message, or -1 when the data names none.
     */
    public int getUserAction() {
        try {
            // Data without the key gives -1 through optInt's default. Data that is not JSON gives
            // -1 through the catch.
            return new JSONObject(getData()).optInt("UserAction", -1);
        } catch (JSONException e) {
            return -1;
        }
    }

    /**
     * The payload: "ActionParam" when there is one, else the whole data.
     */
    @Override
    public String getDesc() {
        String data = getData();
        try {
            JSONObject object = new JSONObject(data);
            // The key check tells a wrapped payload apart from a call notification, whose whole
            // data is the payload.
            if (object.has("ActionParam")) {
                return object.optString("ActionParam");
            }
        } catch (JSONException e) {
            // not JSON: the data is the payload
        }
        return data;
    }

    public CallEntity getCallEntity() {
        try {
            // Parse errors give null. Gson also returns null for empty data.
            return gson.fromJson(getData(), CallEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getSummary() {
        // Each call re-parses the data, once for the code and again inside getDesc where a case
        // needs it.
        switch (getUserAction()) {
            case ACTION_GIFT:
                return "[礼物]";
            case ACTION_DEMAND_PHOTO:
                return "[索要照片]";
            case ACTION_REVOKE:
                return "[撤回消息]";
            case ACTION_LOCATION:
                return "[位置]";
            case ACTION_HOT_HEART:
                return "[点赞]";
            case ACTION_CUSTOM_VOICE:
                return "[语音]";
            case ACTION_CUSTOM_VIDEO:
                return "[视频]";
            case ACTION_VIDEO_CALL:
                return "[视频通话]";
            case ACTION_VOICE_CALL:
                return "[语音通话]";
            case 131:
            case 132:
            case 133:
            case ACTION_CALL_RECORD:
                // For example, code 134 with "ActionParam" "03:12" gives "[通话] 03:12".
                return "[通话] " + getDesc();
            case ACTION_PAY_TIP:
            case 813:
            case 817:
                return SUMMARY_SYSTEM_MSG;
            default:
                String desc = getDesc();
                // Plain-text payloads are shown as they are. Empty or JSON-looking payloads get
                // "[消息]"; for example, non-JSON data "hello" has code -1 and shows "hello".
                if (desc.length() > 0 && !desc.startsWith("{")) {
                    return desc;
                }
                return "[消息]";
        }
    }
}
