package com.brilelio.meichat.chat.entity;

import com.google.gson.Gson;
import com.brilelio.meichat.chat.bean.CallMessageType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Wraps the elements of incoming IM messages as chat messages and reads the kind of a custom
 * message.
 */
public class MessageFactory {

    /**
     * The chat message for element index of the IM message, or null for an element kind the chat
     * does not show.
     */
    public static ChatMessage getChatMessage(TIMMessage message, int index) {
        if (message == null || index >= message.getElementCount()) {
            return null;
        }
        TIMElem elem = message.getElement(index);
        if (elem == null) {
            return null;
        }
        TIMElemType type = elem.getType();
        if (type == TIMElemType.Text) {
            return new TextMessage(message, index);
        } else if (type == TIMElemType.Image) {
            return new ImageMessage(message, index);
        } else if (type == TIMElemType.Sound) {
            return new VoiceMessage(message, index);
        } else if (type == TIMElemType.Video) {
            return new VideoMessage(message, index);
        } else if (type == TIMElemType.Custom) {
            return new CustomMessage(message, index);
        }
        return null;
    }

    /**
     * The "UserAction" of the first element when it is a custom element with JSON data (call
     * notifications 129-136, the custom kinds 800-817, 1000, 1001, 8888), else -1.
     */
    public static int filterTMVoipCallRecord(TIMMessage message) {
        String data = firstCustomData(message);
        if (data == null) {
            return -1;
        }
        try {
            return new JSONObject(data).optInt("UserAction", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The room and sender of a call notification, or null when the first element is not one.
     */
    public static CallMessageType getCallType(TIMMessage message) {
        String data = firstCustomData(message);
        if (data == null) {
            return null;
        }
        try {
            return new Gson().fromJson(data, CallMessageType.class);
        } catch (Exception e) {
            return null;
        }
    }

    private static String firstCustomData(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        TIMElem elem = message.getElement(0);
        if (elem == null || elem.getType() != TIMElemType.Custom) {
            return null;
        }
        byte[] data = ((TIMCustomElem) elem).getData();
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }
}
