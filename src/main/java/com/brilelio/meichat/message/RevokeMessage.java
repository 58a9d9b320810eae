/*
 * Revokes a sent one-to-one message. The public sendRevokeMsg builds a custom message carrying the
 * current user id and the original message's id, timestamp and sequence, then sends it over a new
 * C2C ChatService for the bean's peer. On success the bean is marked revoked in the database and a
 * CancelMessageEvent is posted over EventBus. On failure a short toast is shown, and the
 * four-argument path also hands the error to SendMessage.parseData.
 */
package com.brilelio.meichat.message;

import android.util.Log;

import com.brilelio.meichat.chat.entity.ChatMessage;
import com.brilelio.meichat.chat.entity.CustomMessage;
import com.brilelio.meichat.chat.event.CancelMessageEvent;
import com.brilelio.meichat.chat.service.ChatService;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.new_message_db.ChatNoMoneyCallBack;
import com.brilelio.meichat.new_message_db.MessageBean;
import com.brilelio.meichat.new_message_db.MessageDBUtils;
import com.brilelio.meichat.utils.ToastUtil;
import com.tencent.TIMConversationType;

import org.greenrobot.eventbus.EventBus;

//撤回消息
public class RevokeMessage {
    private static String TAG = RevokeMessage.class.getSimpleName();
    /**
     * Created on the first getInstance call; the check and the assignment have no locking.
     */
    static RevokeMessage sendMessage = null;

    public static RevokeMessage getInstance() {
        if (sendMessage == null) {
            sendMessage = new RevokeMessage();
        }
        return sendMessage;
    }

    /**
     * Static and replaced on every public sendRevokeMsg call. The private overloads read it, so
     * they must run after it is assigned.
     */
    private static ChatService chatService = null;

    public enum  Enum_MSG_TYPE {
        MSG_TYPE_DEFAULT,
        MSG_TYPE_REVOKE
    }

    public void sendRevokeMsg(MessageBean messageBean) {
        // msg_id must parse as a long; a non-numeric id throws NumberFormatException, which this
        // method does not catch.
        long msgid=Long.parseLong(messageBean.getMsg_id());
        long time=messageBean.getMsg_timestamp();
        long seq=messageBean.getMsg_seq();
        chatService=new ChatService(messageBean.getUser_id(), TIMConversationType.C2C);
        // The revoke request carries the sender's own id, an empty string, and the original id,
        // timestamp and sequence, so the receiver can find the message.
        ChatMessage message=new CustomMessage(UserSession.getUserid(),"",msgid,time,seq);
        sendRevokeMsg(message, Enum_MSG_TYPE.MSG_TYPE_REVOKE, messageBean, new ChatNoMoneyCallBack() {
            @Override
            public void noMonkey(int error, String errorMessage) {
                SendMessage.getInstance().parseData(error, errorMessage);
            }
        });
    }

    /**
     * Same flow as the four-argument overload below, except it keeps the bean's desrc and reports
     * a failure only with a toast.
     */
    private void sendRevokeMsg(final ChatMessage message, final Enum_MSG_TYPE type, final MessageBean messageBean) {
        chatService.sendMessage(message, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                // Only the REVOKE type updates the database and posts the event. A DEFAULT send
                // gets no follow-up on success.
                if (type == Enum_MSG_TYPE.MSG_TYPE_REVOKE) {
                    if (message != null) {
                        message.remove();
                    }
                    if (messageBean != null) {
                        MessageDBUtils.updateMsgHasRevoke(messageBean);
                        EventBus.getDefault().post(new CancelMessageEvent(messageBean));
                    }
                }
            }

            @Override
            public void onFail(int error, String message) {
                Log.i(TAG,"error =-" +error+" message = "+message);
                ToastUtil.showShortToastCenter("消息撤回失败");
            }
        });
    }

    private void sendRevokeMsg(final ChatMessage message, final Enum_MSG_TYPE type, final MessageBean messageBean,final ChatNoMoneyCallBack chatNoMoneyCallBack) {
        chatService.sendMessage(message, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                if (type == Enum_MSG_TYPE.MSG_TYPE_REVOKE) {
                    if (message != null) {
                        message.remove();
                    }
                    if (messageBean != null) {
                        // desrc is cleared before the database update, so the stored revoked bean
                        // keeps no description. The three-argument overload leaves it as it was.
                        messageBean.setDesrc("");
                        MessageDBUtils.updateMsgHasRevoke(messageBean);
                        EventBus.getDefault().post(new CancelMessageEvent(messageBean));
                    }
                }
            }

            @Override
            public void onFail(int error, String message) {
                Log.i(TAG,"error =-" +error+" message = "+message);
                // The error goes to the no-money callback before the toast is shown.
                chatNoMoneyCallBack.noMonkey(error,message);
                ToastUtil.showShortToastCenter("消息撤回失败");
            }
        });
    }
}
