/*
 * Routes each incoming TIM message through one classifier. fillterAllMessage wraps element 0 in a
 * ChatMessage and sends text, image, sound and video to valid_message_dispose, custom elements to
 * custom_message_dispose, and removes any other type. The custom path maps MessageFactory's
 * numeric filter code to call bookkeeping, gift animations, payment events, revoke handling or
 * removal. Only codes in a fixed list reach the ChatMessageEvent post at its end. Gift and hang-up
 * work is handed to myHandler on the main looper, with the static fields m_giftMessageInfo and
 * userId as state shared between the parser and the handler.
 */
package com.brilelio.meichat.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brilelio.meichat.animal.giftanimal.GiftAnimalUtils;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.app.event.OfflineRecCall;
import com.brilelio.meichat.call.entity.CallEntity;
import com.brilelio.meichat.call.event.CallHeartEvent;
import com.brilelio.meichat.chat.bean.CallMessageType;
import com.brilelio.meichat.chat.bean.CallSystemTipsBean;
import com.brilelio.meichat.chat.bean.CustomCancelMsgBean;
import com.brilelio.meichat.chat.bean.PayTipBean;
import com.brilelio.meichat.chat.bean.SendFailedBean;
import com.brilelio.meichat.chat.entity.ChatMessage;
import com.brilelio.meichat.chat.entity.CustomMessage;
import com.brilelio.meichat.chat.entity.MessageFactory;
import com.brilelio.meichat.chat.event.CancelMessageEvent;
import com.brilelio.meichat.chat.event.ChatMessageEvent;
import com.brilelio.meichat.chat.event.GHMessageEvent;
import com.brilelio.meichat.chat.event.MissCallEvent;
import com.brilelio.meichat.chat.event.PayIsSuccessEvent;
import com.brilelio.meichat.chat.event.SendGiftsEvent;
import com.brilelio.meichat.chat.model.GiftMessageInfo;
import com.brilelio.meichat.chat.model.MissCallRecordBean;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.home.HomeIntentManager;
import com.brilelio.meichat.home.event.RefreshOtherUserInfoEvent;
import com.brilelio.meichat.home.event.ShowGiftAnimationEvent;
import com.brilelio.meichat.impush.IMEventService;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.new_message_db.MessageBean;
import com.brilelio.meichat.new_message_db.MessageBigType;
import com.brilelio.meichat.new_message_db.MessageDBUtils;
import com.brilelio.meichat.new_message_db.NewChatMessage;
import com.mm.framework.klog.KLog;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageFillterUtils {

    private static String TAG = MessageFillterUtils.class.getSimpleName();
    /**
     * Running tallies per message category, bumped by the dispose paths and kept for the process
     * lifetime.
     */
    private static long custom_message_Count = 0;
    private static long normal_message_Count = 0;
    private static long valid_custom_message_count = 0;
    private static long invalid_message_Count = 0;
    /**
     * Last parsed gift. It is written by custom_message_dispose and the handler, and read by
     * showCallVideoAnimal, so a newer gift overwrites it.
     */
    static GiftMessageInfo m_giftMessageInfo;
    static boolean isSelf;
    /**
     * Sender of the most recent hang-up (code 131), read by the delayed broadcast in
     * InterceptCallUtils.
     */
    static String userId = "";
    /**
     * Bound to the main looper, so gift animations and the hang-up broadcast run on the UI thread
     * whatever thread parsed the message.
     */
    static Handler myHandler = new Handler(MiChatApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // what 1 and 2 animate a gift sent by self and by the peer. 3 runs the hang-up
            // intercept. 4 queues a gift with arg1 == 1 meaning self.
            switch (msg.what) {
                case 1:
                    m_giftMessageInfo = (GiftMessageInfo) msg.obj;
                    showCallVideoAnimal(true);
                    break;
                case 2:
                    m_giftMessageInfo = (GiftMessageInfo) msg.obj;
                    showCallVideoAnimal(false);
                    break;
                case 3:
                    InterceptCallUtils();
                    break;
                case 4:
                    GiftAnimalUtils.getInstance().addGiftData((GiftMessageInfo) msg.obj, msg.arg1 == 1);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Acts only while a call is in progress (call_status non-zero). It resets the status first, so
     * a second hang-up arriving before the broadcast does not schedule another one.
     */
    public static void InterceptCallUtils() {
        try {
            if (MiChatApplication.call_status != 0) {
                MiChatApplication.call_status = 0;
                // The Handler takes the current thread's looper, which is the main looper when
                // reached from myHandler case 3. userId is read when the Runnable fires, one
                // second later, so a newer hang-up in that window changes the broadcast id.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setAction("callStateAction131");
                        intent.putExtra("userId", userId);
                        MiChatApplication.getContext().sendBroadcast(intent);
                        KLog.w(TAG, "newCommingCall .....");
                        WriteLogFileUtil.writeFileToSD(TAG, "接收到消息通话中收到挂断 filter =131 userid = " + userId);

                    }
                }, 1000);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the gift image as a bitmap and, once ready, posts a GiftsAnimation tagged with the top
     * activity name and the gift count as text.
     */
    public static void showCallVideoAnimal(final boolean isSelf) {
        try {
            // Captured into a final local before the asynchronous load, so a gift parsed meanwhile
            // does not swap the image's data.
            final GiftMessageInfo giftInfo = m_giftMessageInfo;
            if (giftInfo != null) {
                GlideInstance.with(MiChatApplication
                        .getContext())
                        .asBitmap().load(giftInfo.getGifturl()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        String name = AppUtil.getTopActivity(MiChatApplication.getContext());
                        // Mode 2 marks the sender's own gift. Mode 1 marks a received one, which
                        // first posts ShowGiftAnimationEvent(true).
                        if (isSelf) {
                            EventBus.getDefault().post(new SendGiftsEvent.GiftsAnimation(name, giftInfo.getCount() + "", resource, 2));
                        } else {
                            EventBus.getDefault().post(new ShowGiftAnimationEvent(true));
                            EventBus.getDefault().post(new SendGiftsEvent.GiftsAnimation(name, giftInfo.getCount() + "", resource, 1));
                        }


                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Synchronized on the class, like fillterAllMessage, so messages are classified one at a time.
     * It returns true in every case, including when processing throws.
     */
    public static synchronized boolean messageFillter(final TIMMessage data, Context context) {
        try {
            fillterAllMessage(data, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Deletes the message through ChatMessage.remove. A null message is ignored and failures are
     * only printed.
     */
    public static void invalid_message_dispose(ChatMessage chatMessage) {
        if (chatMessage != null) {
            try {
                chatMessage.remove();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * The ChatMessageEvent is posted for both sent and received messages. Sound and vibration are
     * only for received ones.
     */
    public static void valid_message_dispose(ChatMessage chatMessage) {
        try {
            ChatMessageEvent chatMessageEvent = new ChatMessageEvent(chatMessage);
            EventBus.getDefault().post(chatMessageEvent);
            KLog.w(TAG, "general message:" + chatMessage.getDesc());
            if (!chatMessage.isSelf()) {
                // Each cue needs its setting equal to 1 and is skipped while one is already
                // playing or vibrating, so a burst of messages does not stack alerts.
                if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1) {
                    if (!PlayMedia.isPlaying()) {
                        PlayMedia.play(PlayMedia.NEW_MESSAGE);
                    }
                }
                //震动
                if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR) == 1) {
                    if (!MyVibrator.isVibratoring()) {
                        MyVibrator.startVibrator(false);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void custom_message_dispose(final ChatMessage chatMessage, Context context) {
        try {

            // Every branch below keys off this code, so the order of the if-chain decides which
            // action a code gets.
            int filter_result = MessageFactory.filterTMVoipCallRecord(chatMessage.getMessage());

            // 129 records a call start as room id to sender in startMap. 131 and 132 below record
            // the end in endMap under the same key.
            if (filter_result == 129) {
                CallMessageType callMessageType = MessageFactory.getCallType(chatMessage.getMessage());
                if (callMessageType != null) {
                    MiChatApplication.getContext().startMap.put(callMessageType.AVRoomID, callMessageType.Sender);
                }

            }

            if (filter_result == 131 || filter_result == 132) {
                CallMessageType callMessageType = MessageFactory.getCallType(chatMessage.getMessage());
                if (callMessageType != null) {
                    MiChatApplication.getContext().endMap.put(callMessageType.AVRoomID, callMessageType.Sender);
                }
            }


            // Because this branch precedes the 129–135 range check, a 131 message skips that
            // removal and continues to the heartbeat check.
            if (filter_result == 131) {//通话中收到挂断
                OfflineRecCall.recEndCallFlag = true;
                InterceptCallUtils.saveData(0, 0, 0, "", "");
                userId = chatMessage.getSender();

                MissCallRecordBean missCallRecordBean = new MissCallRecordBean();
                missCallRecordBean.setUserId(chatMessage.getSender());
                missCallRecordBean.setTime(chatMessage.getMessage().timestamp());
                missCallRecordBean.setCallType(JsonParse.getCallType(chatMessage.getDesc()));
                missCallRecordBean.setNum(1);
                // Hang-ups sent by the current user are not counted as missed calls. Each counted
                // one enters with num 1, and MissCallUtils merges per user later.
                if (!chatMessage.getSender().equals(UserSession.getUserid())) {
                    MiChatApplication.missCallRecordBeanList.add(missCallRecordBean);

                }

                // The list is checked as a whole, so navigation also happens when older missed
                // calls remain from earlier hang-ups.
                if (MiChatApplication.missCallRecordBeanList != null && MiChatApplication.missCallRecordBeanList.size() > 0) {
                    HomeIntentManager.navtoMissCallActivity();
                    EventBus.getDefault().post(new MissCallEvent());
                }

                // The actual broadcast is deferred to the main thread via what 3.
                myHandler.sendEmptyMessage(3);

            } else if (filter_result == 800) {

                GiftMessageInfo giftMessageInfo = JsonParse.getGiftMessageInfo(chatMessage.getDesc());
                if (giftMessageInfo != null) {
                    m_giftMessageInfo = giftMessageInfo;
                    isSelf = chatMessage.isSelf();
                    // animType "0" plays the full-screen animation at once via what 1 or 2. Any
                    // other value tags the gift with the giver's id and queues it in
                    // GiftAnimalUtils via what 4.
                    if (giftMessageInfo.getAnimType().equals("0")) {
                        if (chatMessage.isSelf()) {
                            myHandler.obtainMessage(1, giftMessageInfo).sendToTarget();
                        } else {
                            myHandler.obtainMessage(2, giftMessageInfo).sendToTarget();
                        }
                    } else {
                        // For self the giver is the current user. Otherwise it is the conversation
                        // peer.
                        if (chatMessage.isSelf()) {
                            m_giftMessageInfo.setUserid(UserSession.getUserid());
                        } else {
                            m_giftMessageInfo.setUserid(chatMessage.getMessage().getConversation().getPeer());
                        }

                        myHandler.obtainMessage(4, chatMessage.isSelf() ? 1 : 0, 0, giftMessageInfo).sendToTarget();
                    }

                }


            } else if (filter_result == 808) {
                // Stamps the receive time in whole seconds. For example, 12345678 ms gives
                // "12345".
                chatMessage.getMessage().setCustomStr(System.currentTimeMillis() / 1000 + "");
            } else if (filter_result == 809 || filter_result == 810 || filter_result == 811) {

            } else if (filter_result == 8888) {
                // A null parse result throws here and lands in the outer catch, so no event is
                // posted.
                PayTipBean payTipBean = GsonUtil.parseJsonWithGson((chatMessage.getDesc()), PayTipBean.class);
                if (payTipBean.getType().equals("gold_house_push")) {
                    EventBus.getDefault().post(new GHMessageEvent(payTipBean.getType(), payTipBean.getUser_nickname(), payTipBean.getUser_headpho(), payTipBean.getUser_type(), payTipBean.getUser_id(), payTipBean.getHouse_id()));
                } else {
                    EventBus.getDefault().post(new PayIsSuccessEvent(payTipBean.getType()));
                }
                // Pay tips with isShow false stop before the ChatMessageEvent post at the end, so
                // they never appear in chat.
                if (!payTipBean.isShow()) {
                    return;
                }

            } else if (filter_result == 812) {
                EventBus.getDefault().post(new RefreshOtherUserInfoEvent(null));
            } else if (filter_result == 802) {

                // Codes 802, 803, 129–135 (except 131), 816, 806 and incoming 804 delete the
                // message and return, so none reach the final event.
                KLog.w(TAG, "delete filter = 802");
                String type = chatMessage.getDesc();
                HomeIntentManager.navToCommonActivity(type);
                chatMessage.remove();
                return;
            } else if (filter_result == 803) {
                KLog.w(TAG, "delete filter = 803");

                // The system tip is posted as the event object itself before the message is
                // deleted.
                CallSystemTipsBean callSystemTipsBean = GsonUtil.parseJsonWithGson((chatMessage.getDesc()), CallSystemTipsBean.class);
                if (callSystemTipsBean != null) {
                    EventBus.getDefault().post(callSystemTipsBean);
                }

                chatMessage.remove();
                return;
            } else if (filter_result >= 129 && filter_result <= 135) {
                // Covers 129, 130 and 132–135, because 131 was taken by an earlier branch.
                KLog.w(TAG, "delete filter = " + filter_result);

                chatMessage.remove();
                return;
            } else if (filter_result == 804) {//撤回

                // Only the peer's revoke is applied locally. A self revoke falls through and,
                // since 804 is not in the final list, causes no further action.
                if (!chatMessage.isSelf()) {
                    KLog.w(TAG, "delete revoke = " + filter_result);
                    chatMessage.remove();
                    MessageBean messageBean = new MessageBean();
                    CustomCancelMsgBean customCancelMsgBean = GsonUtil.parseJsonWithGson((chatMessage.getDesc()), CustomCancelMsgBean.class);
                    if (customCancelMsgBean != null) {
                        messageBean.setMsg_type(MessageBigType.messageText);
                        messageBean.setIsSelf(0);
                        messageBean.setUser_id(customCancelMsgBean.getTargets());
                        messageBean.setMsg_id(customCancelMsgBean.getMsgRandom() + "");
                        messageBean.setMsg_seq(customCancelMsgBean.getMsgSeq());
                        messageBean.setMsg_timestamp(customCancelMsgBean.getTimestamp());
                        messageBean.setDesrc(customCancelMsgBean.getRevokeDesc());

                        // Both the message row and the conversation summary are marked revoked,
                        // and the event is posted only when the revoke JSON parses.
                        MessageDBUtils.updateMsgHasRevoke(messageBean);
                        MessageDBUtils.updateConversionMsgHasRevoke(messageBean);

                        EventBus.getDefault().post(new CancelMessageEvent(messageBean));
                    }
                    return;
                }

            } else if (filter_result == 813) {

            } else if (filter_result == 816) {
                // Removes the message and clears the stored charge description.
                chatMessage.remove();
                MessageDBUtils.resetChargeDesc();
                return;
            } else if (filter_result == 806) {
                chatMessage.remove();
                return;
            }


            // A call heartbeat is identified by its CallEntity action, not by the filter code. It
            // is deleted in all cases, and only a received one posts CallHeartEvent(true).
            if (isCallHeartBeatMsg(chatMessage)) {
                if (chatMessage != null) {
                    if (!chatMessage.isSelf()) {
                        EventBus.getDefault().post(new CallHeartEvent(true));
                        KLog.e("CALLHEART", chatMessage.getDesc());
                        KLog.w(TAG, "isCallHeartBeatMsg receive");
                    }
                    chatMessage.remove();
                    KLog.w(TAG, "isCallHeartBeatMsg delete");
                    return;
                }
            }


            // Only these codes are shown in chat. 809–811 and 813 have empty branches above so
            // that they reach here instead of a removal branch.
            if (filter_result == 1001 || filter_result == 1000 || filter_result == 800 || filter_result == 808 || filter_result == 809
                    || filter_result == 817 || filter_result == 810 || filter_result == 811 || filter_result == 801 || filter_result == 8888
                    || filter_result == 813 || filter_result == 814 || filter_result == 815) {
                valid_custom_message_count++;

                String user_id = chatMessage.getMessage().getConversation().getPeer();
                // An empty peer marks a message sent before login. The user id is then recovered
                // from the failed-send list.
                if (user_id.equals("")) {
                    user_id = disposeNoLoginIMSendMsg(chatMessage);
                }

                NewChatMessage newChatMessage = new NewChatMessage(chatMessage, null, user_id, chatMessage.getMessage().getConversation().getPeer(), filter_result);
                ChatMessageEvent chatMessageEvent = new ChatMessageEvent(chatMessage);
                EventBus.getDefault().post(chatMessageEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns null unless the message is self-sent with an empty peer and some failed-send entry
     * matches both msg id and seq. With several matches the last one wins.
     */
    private static String disposeNoLoginIMSendMsg(ChatMessage chatMessage) {

        String user_id = null;
        if (chatMessage.isSelf() && chatMessage.getMessage().getConversation().getPeer().equals("")) {
            for (SendFailedBean sendFailedBean : IMEventService.failedBeanList) {
                if (sendFailedBean.getMsg_id().equals(chatMessage.getMsgId()) && sendFailedBean.getMsg_seq() == chatMessage.getMsgSeq()) {
                    user_id = sendFailedBean.getUser_id();
                }
            }

            // The whole failed-send list is cleared after one lookup, including entries for other
            // messages.
            if (IMEventService.failedBeanList != null) {
                IMEventService.failedBeanList.clear();
            }

        }

        WriteLogFileUtil.writeFileToSD(TAG, "disposeNoLoginIMSendMsg user_id = " + user_id);
        return user_id;
    }


    //处理所有收到的所有消息  MessageFactory getChatMessage

    private static synchronized void fillterAllMessage(TIMMessage msg, Context context) {
        // A null message or one with zero elements is ignored. Only element 0 decides the
        // category.
        if (msg != null) {
            try {

                long Element_count = msg.getElementCount();
                ChatMessage chatMessage1 = null;
                ChatMessage chatMessage2 = null;
                if (Element_count == 0) {
                    return;
                }
                if (Element_count >= 1) {
                    chatMessage1 = MessageFactory.getChatMessage(msg, 0);
                }
                if (chatMessage1 != null) {

                    String content1 = "msg type = " + msg.getElement(0).getType() + " msg_id = " + chatMessage1.getMsgId() + " msg_timestamp = " + chatMessage1.getMessage().timestamp() +
                            " msg_sel = " + chatMessage1.getMsgSeq() + "   issesf = " + chatMessage1.isSelf();

                    String content2 = "  msg_send =" + chatMessage1.getMessage().getConversation().getPeer() + "  msg_desrc " + chatMessage1.getDesc() +
                            " msg_summary " + chatMessage1.getSummary() + "  ElementCount = " + Element_count;
                    // Writes a one-line trace of the first element to the log file before any
                    // branching, so messages that later throw are still recorded.
                    WriteLogFileUtil.writeFileToSD(TAG, content1 + content2);

                    if (msg.getElement(0).getType() == TIMElemType.Text ||
                            msg.getElement(0).getType() == TIMElemType.Image ||
                            msg.getElement(0).getType() == TIMElemType.Sound ||
                            msg.getElement(0).getType() == TIMElemType.Video) {

                        normal_message_Count++;
                        Log.i(TAG, "normal_message_Count = " + normal_message_Count);

                        // Same empty-peer fallback as the custom path.
                        String user_id = chatMessage1.getMessage().getConversation().getPeer();
                        if (user_id.equals("")) {
                            user_id = disposeNoLoginIMSendMsg(chatMessage1);
                        }

                        if (Element_count == 1) {
                            NewChatMessage newChatMessage = new NewChatMessage(chatMessage1, null, user_id,
                                    chatMessage1.getMessage().getConversation().getPeer(), -1);
                        } else if (Element_count >= 2) {
                            // A second element is kept only when its JSON Ext marks it as a pay
                            // message or a voice recognition result. Otherwise it is dropped and
                            // the message is built as single-element.
                            chatMessage2 = MessageFactory.getChatMessage(msg, 1);

                            if (chatMessage2 != null && !(isMsgPay(chatMessage2.getDesc())) && !(isVoiceMsgRecog(chatMessage2.getDesc()))) {
                                chatMessage2 = null;
                            }
                            NewChatMessage newChatMessage = new NewChatMessage(chatMessage1, chatMessage2, user_id,
                                    chatMessage1.getMessage().getConversation().getPeer(), -1);
                        }


                        // Runs after building the NewChatMessage, so sound and vibration follow
                        // the storage step.
                        valid_message_dispose(chatMessage1);
                    } else if (msg.getElement(0).getType() == TIMElemType.Custom) {
                        custom_message_dispose(chatMessage1, context);
                        custom_message_Count++;
                    } else {
                        // Any other element type is counted and its message deleted.
                        invalid_message_Count++;

                        invalid_message_dispose(chatMessage1);
                    }
                }

            } catch (Exception e) {
                // Also written to the log file, since the caller only prints the stack.
                e.printStackTrace();
                WriteLogFileUtil.writeFileToSD(TAG, "fillterAllMessage excepton = " + e.toString());
            }

        }

    }

    //call heart beat msg

    private static boolean isCallHeartBeatMsg(ChatMessage chatMessage) {
        // True only for a CustomMessage whose CallEntity has userAction 136. Null, other message
        // types or a missing entity give false.
        boolean isCallHeartBeatMsg = false;
        if (chatMessage != null && chatMessage instanceof CustomMessage) {
            CustomMessage msg = (CustomMessage) chatMessage;
            CallEntity callEntity = msg.getCallEntity();
            if (callEntity != null) {
                if (callEntity.userAction == 136) {//心跳反馈消息
                    Log.i(TAG, "receive call heartBeat");
                    isCallHeartBeatMsg = true;
                }
            }
        }
        return isCallHeartBeatMsg;
    }

    //判断消息是否为收费消息

    static boolean isMsgPay(String content) {
        // Returns true only when the content is a JSON object with Ext equal to "MsgPay". For
        // example, {"Ext":"MsgPay"} is true, and null or non-JSON text is false.
        boolean result = false;
        try {
            if (content != null) {
                JSONObject object = new JSONObject(content);
                if (object.has("Ext")) {
                    String ext = object.getString("Ext");
                    if (ext.equals("MsgPay")) {
                        result = true;

                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    //判断是否为语音识别消息

    static boolean isVoiceMsgRecog(String content) {
        // Same check as isMsgPay with Ext equal to "voice_recog". Parse errors are swallowed and
        // give false.
        boolean result = false;
        try {
            if (content != null) {
                JSONObject object = new JSONObject(content);
                if (object.has("Ext")) {
                    String ext = object.getString("Ext");
                    if (ext.equals("voice_recog")) {
                        result = true;

                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


}
