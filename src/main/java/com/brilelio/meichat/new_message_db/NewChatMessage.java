package com.brilelio.meichat.new_message_db;

import com.brilelio.meichat.chat.entity.ChatMessage;
import com.brilelio.meichat.chat.entity.VoiceMessage;
import com.brilelio.meichat.chat.service.ChatService;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.utils.FileDownloadUtils;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A received chat message, stored by its constructor: the row goes into the message table (once)
 * and becomes the last message of its conversation.
 */
public class NewChatMessage {
    private MessageBean messageBean;

    /**
     * @param chatMessage  the message
     * @param chatMessage2 the element after it when that is a charge ("Ext":"MsgPay") or a
     *                     speech-to-text result ("Ext":"voice_recog"), else null
     * @param user_id      the conversation the message belongs to
     * @param peer         the peer of the IM conversation
     * @param filter       the kind of custom message, -1 for none
     */
    public NewChatMessage(ChatMessage chatMessage, ChatMessage chatMessage2, String user_id, String peer, int filter) {
        if (chatMessage == null || user_id == null || user_id.length() == 0) {
            return;
        }
        MessageBean bean = MessageDBUtils.buildMessageBean(chatMessage, user_id, filter);
        if (chatMessage2 != null) {
            String ext = chatMessage2.getDesc();
            JSONObject pay = payOf(ext);
            if (pay != null) {
                bean.setCharge(pay.optDouble("Num", 0));
                // a charge addressed to this user is what sending to this peer costs from now on
                if (pay.optString("userid").equals(UserSession.getUserid())) {
                    ConversionDB.setChargeDesc(user_id, ext);
                }
            } else {
                bean.setDesrc_ext(ext);
            }
        }
        messageBean = bean;
        synchronized (NewChatMessage.class) {
            if (MessageDBUtils.hasMessage(user_id, bean.getMsg_id())) {
                return;
            }
            MessageDBUtils.insertMessage(bean);
            String nickname = null;
            String headpho = null;
            if (!chatMessage.isSelf()) {
                JSONObject from = fromUserOf(chatMessage.getMessage());
                if (from != null) {
                    nickname = from.optString("nickname");
                    headpho = from.optString("headpho");
                }
            }
            ConversionDB.saveLastMessage(bean, nickname, headpho);
        }
        if (chatMessage instanceof VoiceMessage && !chatMessage.isSelf()) {
            FileDownloadUtils.getInstace().startDownload(chatMessage);
        }
    }

    public MessageBean getMessageBean() {
        return messageBean;
    }

    private static JSONObject payOf(String ext) {
        try {
            JSONObject object = new JSONObject(ext);
            return ChatService.EXT_MSG_PAY.equals(object.optString("Ext")) ? object : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The sender's profile that ChatService sent along, or null.
     */
    private static JSONObject fromUserOf(TIMMessage message) {
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() != TIMElemType.Custom) {
                continue;
            }
            TIMCustomElem custom = (TIMCustomElem) elem;
            byte[] ext = custom.getExt();
            if (ext != null && ChatService.EXT_FROM_USER.equals(new String(ext, StandardCharsets.UTF_8))) {
                try {
                    return new JSONObject(new String(custom.getData(), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }
}
