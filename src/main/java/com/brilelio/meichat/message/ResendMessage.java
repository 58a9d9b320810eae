/*
 * Resends a one-to-one chat message that failed earlier. resendMsg stores the context, the list
 * adapter, the failed bean, the peer id and a new C2C ChatService in this singleton's fields. It
 * then picks a builder by msg_type, and the builder rebuilds a ChatMessage from the stored bean
 * and hands it to sendMsgCheck. sendMsgCheck asks SendMessage whether a charge applies and sends
 * either at once or after a tip dialog. Each sendMsg builds a new bean, swaps it for the failed
 * one in the list and marks it succeeded or failed when the service answers. All of this shares
 * one set of fields, so a later resendMsg replaces what pending steps read.
 */
package com.brilelio.meichat.message;

import android.app.Activity;
import android.util.Log;

import com.brilelio.meichat.chat.adapter.MsgListAdapter;
import com.brilelio.meichat.chat.entity.ChatMessage;
import com.brilelio.meichat.chat.entity.CustomMessage;
import com.brilelio.meichat.chat.entity.ImageMessage;
import com.brilelio.meichat.chat.entity.TextMessage;
import com.brilelio.meichat.chat.entity.VideoMessage;
import com.brilelio.meichat.chat.entity.VoiceMessage;
import com.brilelio.meichat.chat.event.SendGiftMessageEvent;
import com.brilelio.meichat.chat.model.CustomGiftInfo;
import com.brilelio.meichat.chat.model.CustomVideoInfo;
import com.brilelio.meichat.chat.model.CustomVoiceInfo;
import com.brilelio.meichat.chat.model.MsgPay;
import com.brilelio.meichat.chat.service.ChatService;
import com.brilelio.meichat.chat.ui.activity.MiChatActivity;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.new_message_db.ChatNoMoneyCallBack;
import com.brilelio.meichat.new_message_db.MessageBean;
import com.brilelio.meichat.new_message_db.MessageBigType;
import com.brilelio.meichat.new_message_db.MessageDBUtils;
import com.brilelio.meichat.new_message_db.MessageStatus;
import com.tencent.TIMConversationType;

import org.json.JSONObject;

//消息重发
public class ResendMessage {
    private static String TAG = ResendMessage.class.getSimpleName();
    /**
     * Created on the first getInstance call; the check and the assignment have no locking.
     */
    static ResendMessage sendMessage = null;
    Activity context = null;
    MsgListAdapter<MessageBean> mAdapter = null;
    /**
     * The bean being replaced. Only resendMsg sets it, and deleteOldMessage, resendMsgSending and
     * resetMsgSending read it, so they need resendMsg to run first.
     */
    MessageBean failed_messageBean = null;
    /**
     * The peer id taken from the failed bean. It is used both to open the ChatService and to build
     * each new bean.
     */
    String user_id;
    ChatService chatService = null;

    public static ResendMessage getInstance() {
        if (sendMessage == null) {
            sendMessage = new ResendMessage();
        }
        return sendMessage;
    }



    /**
     * Rebuilds a voice message from the stored duration, local file path and desrc_ext, then goes
     * through the charge check.
     */
    public void SendVoiceMsg(final MessageBean messageBean) {
        ChatMessage chatMessage = new VoiceMessage(messageBean.getVoice_duration(), messageBean.getVoice_path(), messageBean.getDesrc_ext());
        sendMsgCheck(chatMessage);
    }

    private void sendTextMsg(final MessageBean messageBean){
        try {
            // A text resend sends the stored summary as the message text.
            ChatMessage chatMessage = new TextMessage(messageBean.getSummary());
            sendMsgCheck(chatMessage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public enum  Enum_MSG_TYPE {
        MSG_TYPE_DEFAULT,
        MSG_TYPE_CANCEL
    }

    /**
     * Builds a custom message from an action code and a description, then sends it straight
     * through sendMsg without the charge check; messageBean is not read.
     */
    public void sendCustomMsg(final MessageBean messageBean,int UserAction,String desc) {
        try {
            Log.i(TAG, "sendCustomMsg   UserAction = " + UserAction + "  desc " + desc);
            ChatMessage chatMessage = new CustomMessage(UserAction,desc);
            sendMsg(chatMessage, new ChatNoMoneyCallBack() {
                @Override
                public void noMonkey(int error, String errorMessage) {
                    // A send failure passes its error code and text to SendMessage.parseData to
                    // handle.
                    SendMessage.getInstance().parseData(error, errorMessage);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * A null event sends nothing. Otherwise its six fields are copied into a CustomGiftInfo and
     * sent without the charge check.
     */
    public void sendCustomGiftMsg(SendGiftMessageEvent sendGiftMessageEvent, final MessageBean messageBean) {
        if (sendGiftMessageEvent != null) {
            try {
                String gifturl= sendGiftMessageEvent.gifturl;
                String userId = sendGiftMessageEvent.userId;
                int count = sendGiftMessageEvent.count;
                String giftid = sendGiftMessageEvent.giftid;
                String name = sendGiftMessageEvent.name;
                String animal_type = sendGiftMessageEvent.animal_type;
                CustomGiftInfo customGiftInfo = new CustomGiftInfo(gifturl,userId,count,giftid, name,animal_type);
                ChatMessage chatMessage = new CustomMessage(customGiftInfo);
                sendMsg(chatMessage, new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int error, String errorMessage) {
                        SendMessage.getInstance().parseData(error, errorMessage);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void sendImageMsg(final MessageBean messageBean){
        try {
            // Rebuilds the image message from the local file path kept on the bean.
            ChatMessage chatMessage = new ImageMessage(messageBean.getImagelocal_path(),true);
            sendMsgCheck(chatMessage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void sendVideoMsg(MessageBean messageBean) {
        try {
            // Rebuilds the video message from the stored path, preview and duration.
            ChatMessage chatMessage = new VideoMessage(messageBean.getVideo_path(), messageBean.getVideo_preview(), messageBean.getVideo_duration());
            sendMsgCheck(chatMessage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * First removes the failed bean, then stamps the new bean before putting it at the start of
     * the list. setHasTime gets the new timestamp and the last listed message's timestamp, or 0
     * when the list has none.
     */
    void addMessageToAdapter(MessageBean messageBean){
        try{
            deleteOldMessage();
            if(mAdapter!=null){
                if(messageBean!=null){
                    MessageBean bean2=mAdapter.getLastMessage();
                    if(bean2!=null) {
                        messageBean.setHasTime(messageBean.getMsg_timestamp(), mAdapter.getLastMessage().getMsg_timestamp());
                    }else {
                        messageBean.setHasTime(messageBean.getMsg_timestamp(), 0);
                    }
                    // The status is set to 1 before the bean is added, so the row first shows in
                    // that state until a callback changes it.
                    messageBean.setStatus(1);
                }
                mAdapter.addToStart(messageBean, true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    void deleteOldMessage() {
        if(mAdapter!=null){
            // Only a failed bean whose status is 3 is also deleted from the database; it is
            // removed from the adapter whenever an adapter is set.
            if(failed_messageBean.getStatus()==3&&failed_messageBean!=null){
                MessageDBUtils.deleteOneMsg(failed_messageBean);
            }
            mAdapter.delete(failed_messageBean);
        }
    }
    /**
     * This overload reads mAdapter when the callback runs, which a later resendMsg may have
     * replaced. The private overloads take the adapter captured at send time instead.
     */
    void resendMsgSuccess(MessageBean messageBean) {
        resendMsgSuccess(messageBean, mAdapter);
    }

    private void resendMsgSuccess(MessageBean messageBean, MsgListAdapter<MessageBean> adapter) {
        try {
            if(adapter!=null){
                // Setting msg_send_succ and then calling updateMessage redraws that row with its
                // new status.
                messageBean.setStatus(MessageStatus.msg_send_succ);
                adapter.updateMessage(messageBean);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void resendMsgFailed(MessageBean messageBean) {
        resendMsgFailed(messageBean, mAdapter);
    }

    private void resendMsgFailed(MessageBean messageBean, MsgListAdapter<MessageBean> adapter) {
        try {
            if(adapter!=null){
                messageBean.setStatus(MessageStatus.msg_send_fail);
                adapter.updateMessage(messageBean);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This acts on the failed bean, not the rebuilt one, and needs resendMsg to have set both it
     * and mAdapter.
     */
    void resendMsgSending() {
        try {
            if(mAdapter!=null){
                failed_messageBean.setStatus(MessageStatus.msg_sending);
                mAdapter.updateMessage(failed_messageBean);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    void resetMsgSending() {
        try {
            if(mAdapter!=null){
                // Puts the failed bean back to msg_send_fail, undoing resendMsgSending.
                failed_messageBean.setStatus(MessageStatus.msg_send_fail);
                mAdapter.updateMessage(failed_messageBean);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Unlike the two overloads below, this one adds the new bean to the list only after the send
     * succeeds. On failure the failed bean stays listed, and only the unlisted new bean is given
     * the failed status.
     */
    private void sendMsg(ChatMessage message) {
        try {
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(message, user_id,-1);
            if(context!=null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            chatService.sendMessage(message, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(TAG,"chatService.sendMessage ok mAdapter = " + mAdapter );
                    // On success, the message's sender is set from the logged-in user's personal
                    // info.
                    message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
                    addMessageToAdapter(messageBean);
                    resendMsgSuccess(messageBean);

                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG,"sendMessage failed " + " error = " + error + " msessage = " + message);
                    resendMsgFailed(messageBean);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void sendMsg(ChatMessage message,ChatNoMoneyCallBack chatNoMoneyCallBack) {
        try {
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(message, user_id,-1);
            if(context!=null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            // Captures the adapter now so the callbacks update the list this send went into, even
            // if a later resend replaces mAdapter.
            final MsgListAdapter<MessageBean> adapter = mAdapter;
            // The rebuilt bean replaces the failed one before the network call, so it shows at
            // once, and the callbacks then set its final status.
            addMessageToAdapter(messageBean);
            chatService.sendMessage(message, new ReqCallback<ChatMessage>() {

                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(TAG,"chatService.sendMessage ok mAdapter = " + mAdapter );
                    message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
                    resendMsgSuccess(messageBean, adapter);
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG,"sendMessage failed "+ " error = "+ error + " msessage = "+ message);
                    resendMsgFailed(messageBean, adapter);
                    // The row is marked failed first, then the raw error goes to the no-money
                    // callback.
                    chatNoMoneyCallBack.noMonkey(error,message);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the overload above, but MsgPay is passed to the service along with the message.
     */
    private void sendMsg(ChatMessage message,MsgPay msgPay,ChatNoMoneyCallBack chatNoMoneyCallBack) {
        try {
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(message, user_id,-1);
            if(context!=null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            final MsgListAdapter<MessageBean> adapter = mAdapter;
            addMessageToAdapter(messageBean);
            chatService.sendMessage(message, msgPay, new ReqCallback<ChatMessage>() {

                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(TAG,"chatService.sendMessage ok mAdapter = " + mAdapter );
                    message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
                    resendMsgSuccess(messageBean, adapter);
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG,"sendMessage failed "+ " error = "+ error + " msessage = "+ message);
                    resendMsgFailed(messageBean, adapter);
                    chatNoMoneyCallBack.noMonkey(error,message);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * There are three cases. If isShowChargeTips returns null, the message is sent without MsgPay.
     * If the title or hint is empty, it is sent with MsgPay and no prompt. If both have text,
     * showTips runs first, and the send happens only through its confirm action.
     */
    public void sendMsgCheck(final ChatMessage message) {
        try {
            MsgPay msgPay = SendMessage.getInstance().isShowChargeTips();
            if (msgPay == null) {
                sendMsg(message, new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int error, String errorMessage) {
                        SendMessage.getInstance().parseData(error, errorMessage);
                    }
                });
            } else { //需要扣费
                if(msgPay.title.equals("") || msgPay.hint.equals("") ){
                    sendMsg(message, msgPay, new ChatNoMoneyCallBack() {
                        @Override
                        public void noMonkey(int error, String errorMessage) {
                            SendMessage.getInstance().parseData(error, errorMessage);
                        }
                    });
                }else {
                    // The confirm action sends with MsgPay and uses parseData, by method
                    // reference, as the no-money callback, just like the anonymous callbacks
                    // above.
                    SendMessage.getInstance().showTips(msgPay.title, msgPay.hint, () -> sendMsg(message, msgPay, SendMessage.getInstance()::parseData));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    void sendCustomVoiceMsg(final MessageBean messageBean) {
        try {
            // desrc must be JSON with voice_url, voice_duration, voice_path and voice_receive_id.
            // If any key is missing, a JSONException is thrown, caught below, and nothing is sent.
            JSONObject objectJson = new JSONObject(messageBean.desrc);
            String voice_url = objectJson.getString("voice_url");
            long voice_duration = objectJson.getLong("voice_duration");
            String voice_path = objectJson.getString("voice_path");
            String voice_receive_id = objectJson.getString("voice_receive_id");
            ChatMessage chatMessage = new CustomMessage(new CustomVoiceInfo(voice_url, voice_duration, voice_path, voice_receive_id));
            sendMsgCheck(chatMessage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void sendCustomViedoMsg(final MessageBean messageBean) {
        try {
            // Needs all six video keys in desrc. If any one is missing, the exception is caught
            // below and no resend happens.
            JSONObject objectJson = new JSONObject(messageBean.getDesrc());
            long video_duration = objectJson.getLong("video_duration");
            String video_path = objectJson.getString("video_path");
            String video_conver_path = objectJson.getString("video_conver_path");
            String video_url = objectJson.getString("video_url");
            String video_conver_url = objectJson.getString("video_conver_url");
            String video_receive_id = objectJson.getString("video_receive_id");
            ChatMessage chatMessage = new CustomMessage(new CustomVideoInfo(video_conver_url, video_url, video_duration, video_path, video_conver_path, video_receive_id));
            sendMsgCheck(chatMessage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Entry point for a resend. The fields must be set before dispatch, because the builders,
     * addMessageToAdapter and the callbacks all read them. Each call opens a new C2C ChatService
     * for the failed bean's peer.
     */
    public void resendMsg(MessageBean messageBean, Activity context, MsgListAdapter<MessageBean> mAdapter) {
        try {
            this.context=context;
            this.mAdapter = mAdapter;
            failed_messageBean = messageBean;
            user_id = messageBean.getUser_id();
            this.chatService = new ChatService(messageBean.getUser_id(), TIMConversationType.C2C);
            // The type is matched by equals against MessageBigType values. A type that matches no
            // branch sends nothing, and a null type throws, which the catch below absorbs.
            if (messageBean.getMsg_type().equals(MessageBigType.messageText)) {
                sendTextMsg(messageBean);
            } else if (messageBean.getMsg_type().equals(MessageBigType.messageSound)) {
                SendVoiceMsg(messageBean);
            } else if (messageBean.getMsg_type().equals(MessageBigType.messageVideo)) {
                sendVideoMsg(messageBean);
            } else if (messageBean.getMsg_type().equals(MessageBigType.messageImage)) {
                sendImageMsg(messageBean);
            } else if (messageBean.getMsg_type().equals(MessageBigType.messageCustom)) {

            } else if (messageBean.getMsg_type().equals(MessageBigType.messageCustomVoice)) {
                sendCustomVoiceMsg(messageBean);
            } else if (messageBean.getMsg_type().equals(MessageBigType.messageCustomVideo)) {
                sendCustomViedoMsg(messageBean);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
