/*
 * Handles a started intent that carries a gift for one user. It rejects intents of any other type
 * or without a user id, rebuilds the gift payload from the extras and attaches the signed-in
 * user's profile as the sender. It then stores the message as sent by this user and sends it over
 * a one-to-one conversation. Every start stops itself by its own id once it is done, so a newer
 * start still running is not cut short.
 */
package com.brilelio.meichat.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.brilelio.meichat.chat.entity.ChatMessage;
import com.brilelio.meichat.chat.entity.CustomMessage;
import com.brilelio.meichat.chat.model.CustomGiftInfo;
import com.brilelio.meichat.chat.ui.activity.MiChatActivity;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.message.SendMessage;
import com.brilelio.meichat.new_message_db.MessageDBUtils;
import com.tencent.TIMConversationType;

/**
 * Sends a chat message on behalf of a screen that has no chat open, for example the gift message
 * after a gift was bought on a profile page. The message is stored locally like one sent from the
 * chat screen.
 */
public class QuickSendServer extends Service {
    private static final String TAG = QuickSendServer.class.getSimpleName();

    public static final String QUICK_SEND_TYPE = "quick_send_type";
    public static final String SERVICE_USER_ID = "service_user_id";
    public static final String QUICK_SEND_CUSTOM_GIFT_URL = "quick_send_custom_gift_url";
    public static final String QUICK_SEND_CUSTOM_GIFT_NUM = "quick_send_custom_gift_num";
    public static final String QUICK_SEND_CUSTOM_GIFT_ID = "quick_send_custom_gift_id";
    public static final String QUICK_SEND_CUSTOM_GIFT_NAME = "quick_send_custom_gift_name";
    public static final String QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE = "quick_send_custom_gift_animal_type";

    /** QUICK_SEND_TYPE of a gift message. */
    public static final int TYPE_CUSTOM_GIFT = 3;

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent, or a type other than TYPE_CUSTOM_GIFT (a missing type reads as 0), ends
        // this start at once.
        if (intent == null || intent.getIntExtra(QUICK_SEND_TYPE, 0) != TYPE_CUSTOM_GIFT) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String userId = intent.getStringExtra(SERVICE_USER_ID);
        if (userId == null || userId.length() == 0) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // A missing count extra defaults to 1; missing string extras stay null in the payload.
        CustomGiftInfo info = new CustomGiftInfo(
                intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_URL),
                userId,
                intent.getIntExtra(QUICK_SEND_CUSTOM_GIFT_NUM, 1),
                intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_ID),
                intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_NAME),
                intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE));
        ChatMessage message = new CustomMessage(info);
        try {
            // If building or setting the sender profile throws, the error is only logged and the
            // gift is still stored and sent.
            message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The row is written before the send so that ChatService's status update has a row to find
        // by message id.
        MessageDBUtils.constructionSendMessage(message, userId, CustomMessage.ACTION_GIFT);
        new ChatService(userId, TIMConversationType.C2C).sendMessage(message, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                // stopSelf with this start's id stops the service only if no newer start has
                // arrived meanwhile.
                stopSelf(startId);
            }

            @Override
            public void onFail(int code, String desc) {
                Log.e(TAG, "gift message failed " + code + " " + desc);
                SendMessage.getInstance().parseData(code, desc);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
