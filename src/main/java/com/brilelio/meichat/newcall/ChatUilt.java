/*
 * Starts one-to-one calls and sends text or custom messages through the TIM SDK, then turns
 * successful sends into EventBus events. setCall builds a ChatSysBean. For call types "3" and "4"
 * it opens a call screen at once. For other types it first sends the bean as a custom message
 * through setTIM and setMsgCustom, and opens the screen only once that send succeeds. setMsgCustom
 * and setMsgTxt follow the same callback order: onSender before the send, then onSuccess or
 * onError (through isCode) from the SDK result. A successful custom send passes through Msglogic,
 * which posts EventDto events or removes the message before onSuccess runs.
 */
package com.brilelio.meichat.newcall;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.utils.TimeUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import org.greenrobot.eventbus.EventBus;

public class ChatUilt {
    /**
     * Callbacks for one send. onSender fires synchronously just before the SDK send, and onSuccess
     * or onError fires when the SDK reports back. If the element can't be added to the message,
     * none of them fire.
     */
    public interface OnImMsgClick {
        void onSuccess(TIMMessage message);

        void onSender(TIMMessage message);

        void onError(TIMMessage message, int code, String desc);

    }

    /**
     * Requires UserSession.getUserid() to be a numeric string, because it is parsed with
     * Integer.parseInt for the room id. A non-numeric id throws NumberFormatException before any
     * screen opens or any message is sent.
     */
    public static void setCall(Context context, String userid, String call_type, long maxtime) {
        final ChatSysBean chatSysBean = new ChatSysBean();
        chatSysBean.setStatus("1");
        chatSysBean.setSends_id(UserSession.getUserid());
        chatSysBean.setMeet_id(userid);
        chatSysBean.setMax_call_time(maxtime);
        chatSysBean.setCallType(call_type);
        chatSysBean.setUserAction(129);
        chatSysBean.setSender(chatSysBean.getSends_id());
        chatSysBean.setExt("CallNotification");
        // The room id is the millisecond clock text without its first six digits and its last
        // digit, plus the numeric user id. For 1234567890123, substring(6, 12) is "789012"; with
        // user id 1000 the room id is 790012.
        String roomid=String.valueOf(TimeUtil.getNowTimeMills());
        roomid = roomid.substring(6, roomid.length() - 1);
        chatSysBean.setRoom_id(Integer.parseInt(UserSession.getUserid()) + Integer.parseInt(roomid));
        // AVRoomID carries the same number as text.
        chatSysBean.setAVRoomID(chatSysBean.getRoom_id() + "");
        // Types "3" and "4" skip the IM message and open the screen directly, so the bean reaches
        // that screen only through the intent.
        if (call_type.equals("3")||call_type.equals("4")) {
            Intent intent = null;
            switch (call_type) {


                case "3":
                    intent = new Intent(context, GirlNewSpeedVideoActivity.class);
                    break;
                case "4":
                    intent = new Intent(context, GirlNewSpeedVoiceActivity.class);
                    break;
            }
            // The opened screen receives the bean as JSON under "value" and 0 under "number".
            intent.putExtra("number", 0);
            intent.putExtra("value", new Gson().toJson(chatSysBean));
            // Android requires NEW_TASK when startActivity is called from a non-Activity context,
            // such as an application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } else {
            // Other types first deliver the bean to the other user as a custom message. call_type
            // serves as both the message description and its ext, so after the send Msglogic
            // matches call_type against the MiChatApplication constants.
            TIMConversation conversation = ChatUilt.setTIM(userid);
            ChatUilt.setMsgCustom(conversation, context, call_type, new Gson().toJson(chatSysBean), call_type, new OnImMsgClick() {
                @Override
                public void onSuccess(TIMMessage message) {
                    Intent intent = null;
                    switch (call_type) {
                        case "1":
                            intent = new Intent(context, VoiceActivity.class);
                            break;
                        case "2":
                            intent = new Intent(context, VideoActivity.class);
                            break;
                    }
                    intent.putExtra("number", 0);
                    intent.putExtra("value", new Gson().toJson(chatSysBean));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

                @Override
                public void onSender(TIMMessage message) {

                }

                @Override
                public void onError(TIMMessage message, int code, String desc) {
                    // Shows the code and description joined with no separator; for example, code
                    // 10 with "timeout" shows "10timeout".
                    ToastUtil.showShortToastCenter(code + desc);
                }
            });

        }

    }

    /**
     * Forwards a send failure to the callback when one was given. With a null callback the failure
     * is dropped.
     */
    public static void isCode(Context context, TIMMessage message, int code, String desc, OnImMsgClick onImMsgClick) {
        if (onImMsgClick != null) {
            onImMsgClick.onError(message, code, desc);
        }
    }

    /**
     * str becomes the element's description, data its payload and Ext its extension tag. data and
     * Ext are encoded with String.getBytes(), which uses the platform default charset.
     */
    public static void setMsgCustom(TIMConversation conversation, final Context context, String str, final String data, final String Ext, final OnImMsgClick onImMsgClick) {
        //构造一条消息
        final TIMMessage msg = new TIMMessage();
        TIMCustomElem timCustomElem = new TIMCustomElem();
        timCustomElem.setExt(Ext.getBytes());
        timCustomElem.setData(data.getBytes());
        timCustomElem.setDesc(str);
//添加消息内容
        if (msg.addElement(timCustomElem) != 0) {
            return;
        }
        // onSender runs before sendMessage, so the caller sees the outgoing message before the
        // result arrives.
        if (onImMsgClick != null) {
            onImMsgClick.onSender(msg);
        }
//发送消息
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                isCode(context, msg, code, desc, onImMsgClick);
            }

            @Override
            public void onSuccess(TIMMessage message) {//发送消息成功
                // Msglogic runs before onSuccess. Any EventBus event is therefore posted, and
                // HEART or call-start messages are removed, before the caller's success handler
                // runs.
                Msglogic(message, data, Ext);
                if (onImMsgClick != null) {
                    onImMsgClick.onSuccess(message);
                }

            }
        });
    }

    /**
     * Dispatches on Ext, and the first match wins. HEART removes the message; GIFT and SAYHI post
     * an EventDto carrying the message; SYSTEM, DYNAMIC, BALANCE and unmatched tags do nothing;
     * VOICE and VIDEO parse data back into a ChatSysBean and branch on its status. A null message
     * does nothing.
     */
    private static void Msglogic(TIMMessage message, String data, String Ext) {
        if (message != null) {
            if (MiChatApplication.HEART.equals(Ext)) {
                message.remove();

            } else if (MiChatApplication.GIFT.equals(Ext)) {
                EventDto dto = new EventDto();
                dto.setCode(EventDto.Chat_GIFT);
                dto.setMessage(message);
                EventBus.getDefault().post(dto);
            } else if (MiChatApplication.SAYHI.equals(Ext)) {
                EventDto dto = new EventDto();
                dto.setCode(EventDto.Chat_SAYHI);
                dto.setMessage(message);
                EventBus.getDefault().post(dto);
            } else if (MiChatApplication.SYSTEM.equals(Ext)) {


            } else if (MiChatApplication.DYNAMIC.equals(Ext)) {

            } else if (MiChatApplication.BALANCE.equals(Ext)) {

            } else if (MiChatApplication.VOICE.equals(Ext)) {
                // The status string decides the action. Come and Answer remove the message.
                // Cancel, Out, Refuse and End post an EventDto with the EventDto int code of the
                // same name, plus the message and bean. SysEnd does nothing.
                ChatSysBean chatSysBean = new Gson().fromJson(data, ChatSysBean.class);
                if (chatSysBean.getStatus().equals(MiChatApplication.Call_Come)) {//发起呼叫
                    message.remove();
                } else if (chatSysBean.getStatus().equals(MiChatApplication.Call_Answer)) {//接受呼叫
                    message.remove();
                } else if (chatSysBean.getStatus().equals(MiChatApplication.Call_Cancel)) {//取消呼叫
                    EventDto dto = new EventDto();
                    dto.setCode(EventDto.Call_Cancel);
                    dto.setMessage(message);
                    dto.setChatSysBean(chatSysBean);
                    EventBus.getDefault().post(dto);
                } else if (chatSysBean.getStatus().equals(MiChatApplication.Call_Out)) {//呼叫超时
                    EventDto dto = new EventDto();
                    dto.setCode(EventDto.Call_Out);
                    dto.setMessage(message);
                    dto.setChatSysBean(chatSysBean);
                    EventBus.getDefault().post(dto);
                } else if (chatSysBean.getStatus().equals(MiChatApplication.Call_Refuse)) {//呼叫拒绝
                    EventDto dto = new EventDto();
                    dto.setCode(EventDto.Call_Refuse);
                    dto.setMessage(message);
                    dto.setChatSysBean(chatSysBean);
                    EventBus.getDefault().post(dto);
                } else if (chatSysBean.getStatus().equals(MiChatApplication.Call_End)) {//结束通话
                    EventDto dto = new EventDto();
                    dto.setCode(EventDto.Call_End);
                    dto.setMessage(message);
                    dto.setChatSysBean(chatSysBean);
                    EventBus.getDefault().post(dto);
                } else if (chatSysBean.getStatus().equals(MiChatApplication.Call_SysEnd)) {//结束通话系统扣费
                }
            } else if (MiChatApplication.VIDEO.equals(Ext)) {
                // Same status handling as the VOICE branch; only the order of the setter calls
                // differs.
                ChatSysBean chatSysBean = new Gson().fromJson(data, ChatSysBean.class);
                if (chatSysBean.getStatus().equals(MiChatApplication.Call_Come)) {//发起呼叫
                    message.remove();
                } else if (chatSysBean.getStatus().equals(MiChatApplication.Call_Answer)) {//接受呼叫
                    message.remove();
                } else if (chatSysBean.getStatus().equals(MiChatApplication.Call_Cancel)) {//取消呼叫
                    EventDto dto = new EventDto();
                    dto.setCode(EventDto.Call_Cancel);
                    dto.setChatSysBean(chatSysBean);
                    dto.setMessage(message);
                    EventBus.getDefault().post(dto);
                } else if (chatSysBean.getStatus().equals(MiChatApplication.Call_Out)) {//呼叫超时
                    EventDto dto = new EventDto();
                    dto.setCode(EventDto.Call_Out);
                    dto.setChatSysBean(chatSysBean);
                    dto.setMessage(message);
                    EventBus.getDefault().post(dto);
                } else if (chatSysBean.getStatus().equals(MiChatApplication.Call_Refuse)) {//呼叫拒绝
                    EventDto dto = new EventDto();
                    dto.setCode(EventDto.Call_Refuse);
                    dto.setChatSysBean(chatSysBean);
                    dto.setMessage(message);
                    EventBus.getDefault().post(dto);
                } else if (chatSysBean.getStatus().equals(MiChatApplication.Call_End)) {//结束通话
                    EventDto dto = new EventDto();
                    dto.setCode(EventDto.Call_End);
                    dto.setChatSysBean(chatSysBean);
                    dto.setMessage(message);
                    EventBus.getDefault().post(dto);
                } else if (chatSysBean.getStatus().equals(MiChatApplication.Call_SysEnd)) {//结束通话系统扣费
                }
            }
        }
    }

    /**
     * Same flow as setMsgCustom but with a text element, and success goes straight to the callback
     * with no Msglogic step.
     */
    public static void setMsgTxt(TIMConversation conversation, final Context context, final String txt, final OnImMsgClick onImMsgClick) {
        //构造一条消息
        final TIMMessage msgs = new TIMMessage();
        //添加文本内容
        TIMTextElem element = new TIMTextElem();
        element.setText(txt);
        //将elem添加到消息
        if (msgs.addElement(element) != 0) {
            return;
        }
        if (onImMsgClick != null) {
            onImMsgClick.onSender(msgs);
        }
        conversation.sendMessage(msgs, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                isCode(context, msgs, code, desc, onImMsgClick);
            }

            @Override
            public void onSuccess(TIMMessage message) {//发送消息成功
                if (onImMsgClick != null) {
                    onImMsgClick.onSuccess(message);
                }

            }
        });
    }

    /**
     * Looks up the one-to-one (C2C) conversation with userid as the peer; both send methods call
     * sendMessage on this object.
     */
    public static TIMConversation setTIM(String userid) {
        //(1)获取会话对象
        TIMConversation conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C,    //会话类型：单聊
                userid);
// userid 为会话对方 Id 账号

        return conversation;
    }


}
