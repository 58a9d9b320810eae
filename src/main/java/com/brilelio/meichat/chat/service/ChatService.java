/*
 * Wraps the IM conversation with one peer. sendMessage appends optional custom elements for a
 * charge and for the sender's profile, in that order, and sends the message. When the result comes
 * back it marks the stored copy, found by peer and message id, as sent or failed, then calls back.
 * The stored copy is written before the send, for example by QuickSendServer; this class only
 * changes its status.
 */
package com.brilelio.meichat.chat.service;

import com.brilelio.meichat.chat.entity.ChatMessage;
import com.brilelio.meichat.chat.model.MsgPay;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.new_message_db.MessageDBUtils;
import com.brilelio.meichat.new_message_db.MessageStatus;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Sends chat messages to one peer through its IM conversation and keeps the send state of the
 * local copy (see MessageDBUtils.constructionSendMessage) in step.
 */
public class ChatService {
    /** ext of the custom element that carries the sender's profile. */
    public static final String EXT_FROM_USER = "FromUser";
    /** Ext value of the custom element that carries the charge of a message. */
    public static final String EXT_MSG_PAY = "MsgPay";

    private final String peer;
    private final TIMConversation conversation;

    public ChatService(String peer, TIMConversationType type) {
        this.peer = peer;
        this.conversation = TIMManager.getInstance().getConversation(type, peer);
    }

    public void sendMessage(final ChatMessage message, final ReqCallback<ChatMessage> callback) {
        sendMessage(message, null, callback);
    }

    /**
     * With msgPay, the charge goes along as a second element ({"title","hint","Ext":"MsgPay",
     * "userid","Num"}), so the server books it and the receiver sees it.
     */
    public void sendMessage(final ChatMessage message, final MsgPay msgPay, final ReqCallback<ChatMessage> callback) {
        // The extra elements go onto the same message object the ChatMessage wraps, after its own
        // elements.
        final TIMMessage timMessage = message.getMessage();
        if (msgPay != null) {
            addCustomElem(timMessage, payJson(msgPay), EXT_MSG_PAY);
        }
        OtherUserInfoReqParam fromUser = message.getFromUser();
        if (fromUser != null) {
            addCustomElem(timMessage, fromUserJson(fromUser), EXT_FROM_USER);
        }
        // The id is taken before the send, and both callbacks use it to find the stored row.
        final String msgId = message.getMsgId();
        conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // A failure records the failed status with a charge of 0, whatever msgPay held.
                MessageDBUtils.updateMsgStatus(peer, msgId, MessageStatus.msg_send_fail, 0);
                // The callback is optional; without one, the status update is the only effect.
                if (callback != null) {
                    callback.onFail(code, desc);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // On success the stored row gets the charge actually sent: 2.5 when msgPay.Num is
                // 2.5, or 0 without msgPay.
                MessageDBUtils.updateMsgStatus(peer, msgId, MessageStatus.msg_send_succ, msgPay == null ? 0 : msgPay.Num);
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }
        });
    }

    private static void addCustomElem(TIMMessage message, String data, String ext) {
        TIMCustomElem elem = new TIMCustomElem();
        // Data and ext are stored as UTF-8 bytes, the same way VoiceMessage reads its custom
        // element back.
        elem.setData(data.getBytes(StandardCharsets.UTF_8));
        elem.setExt(ext.getBytes(StandardCharsets.UTF_8));
        message.addElement(elem);
    }

    private static String payJson(MsgPay msgPay) {
        JSONObject object = new JSONObject();
        try {
            object.put("title", msgPay.title);
            object.put("hint", msgPay.hint);
            object.put("Ext", EXT_MSG_PAY);
            object.put("userid", msgPay.userid);
            object.put("Num", msgPay.Num);
        } catch (JSONException e) {
            // A JSON failure is only logged, so the element still goes out with the keys put
            // before the failure.
            e.printStackTrace();
        }
        return object.toString();
    }

    private static String fromUserJson(OtherUserInfoReqParam fromUser) {
        JSONObject object = new JSONObject();
        try {
            // A null field is left out of the JSON, because JSONObject.put with a null value
            // removes the key.
            object.put("userid", fromUser.userid);
            object.put("nickname", fromUser.nickname);
            object.put("headpho", fromUser.headpho);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
