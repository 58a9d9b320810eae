/*
 * Carries one event on the EventBus: code says what happened, and the other fields hold whatever
 * payload that event needs. Msglogic in ChatUilt fills code and message, and adds chatSysBean for
 * call events. The remaining fields are plain holders that stay null or default unless a poster
 * sets them.
 */
package com.brilelio.meichat.newcall;

import com.tencent.TIMConversation;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageLocator;
import com.tencent.TIMMessageReceipt;

import java.util.List;

public class EventDto {


    /**
     * Codes are grouped by range: 100s for chat, 110s for custom message kinds, 150s for calls,
     * 200s for video and 300 for scrolling. Every value in the class is distinct, so subscribers
     * can tell events apart by code alone. The codes are static but not final, so they are not
     * compile-time constants and can't serve as switch case labels; compare them with ==.
     */
    public static int Chat_Refresh = 100;//重组界面
    public static int Chat_Messge = 101;//聊天消息
    public static int Chat_Read = 102;//聊天消息已读状态
    public static int Chat_Remove = 103;//聊天中会话删除某条会话
    public static int Chat_End = 104;//聊天回退关闭允许系统扣费


    public static int Chat_GIFT = 110;//聊天赠送自定义消息
    public static int Chat_SAYHI = 111;//聊天发起问候自定义消息
    public static int Chat_HEART = 112;//聊天心跳自定义消息
    public static int Chat_SYSTEM = 113;//系统消息自定义消息
    public static int Chat_BALANCE = 114;//账户变动自定义消息
    public static int Chat_DYNAMIC = 115;//动态消息自定义消息


    /**
     * Call events: MiChatApplication and ChatUilt.Msglogic post a call's status under these codes.
     */
    public static int Call_Come = 150;//发起呼叫
    /**
     * Msglogic posts only Call_Cancel, Call_Out, Call_Refuse and Call_End. For the statuses
     * matching Come and Answer it removes the message instead, and for SysEnd it posts nothing.
     */
    public static int Call_Answer = 151;//接通呼叫
    public static int Call_Cancel = 152;//取消呼叫
    public static int Call_Out = 153;//呼叫超时
    public static int Call_Refuse = 154;//呼叫拒绝
    public static int Call_End = 155;//结束通话
    public static int Call_SysEnd = 156;//结束通话系统扣费

    /**
     * Defaults to 0, which matches no code constant, so an event posted without setCode reaches
     * subscribers as an unknown kind.
     */
    private int code;
    private boolean isVideo;
    private List<TIMMessage> msgs;
    private TIMMessage message;
    private List<TIMMessageReceipt> receiptList;
    private List<TIMConversation> conversations;
    private int userid;
    private ChatSysBean chatSysBean;
    private TIMMessageLocator msglocator;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ChatSysBean getChatSysBean() {
        return chatSysBean;
    }

    public void setChatSysBean(ChatSysBean chatSysBean) {
        this.chatSysBean = chatSysBean;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public TIMMessageLocator getMsglocator() {
        return msglocator;
    }

    public void setMsglocator(TIMMessageLocator msglocator) {
        this.msglocator = msglocator;
    }

    public static int Video_Details = 201;//False刷新单个 跳转详情 True跳转直播间
    public static int Video_Refresh = 202;//重组界面
    public static int Video_Viewpage = 203;//暂停播放
    public static int Video_statue = 204;//滑块进度恢复成0

    public static int Home_top = 205;//滚动到顶部列表

    public static int Adjust_Details = 300;//聊天界面滚动到底部

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public List<TIMMessageReceipt> getReceiptList() {
        return receiptList;
    }

    public void setReceiptList(List<TIMMessageReceipt> receiptList) {
        this.receiptList = receiptList;
    }

    public TIMMessage getMessage() {
        return message;
    }

    public void setMessage(TIMMessage message) {
        this.message = message;
    }

    public List<TIMConversation> getConversations() {
        return conversations;
    }

    public void setConversations(List<TIMConversation> conversations) {
        this.conversations = conversations;
    }

    public List<TIMMessage> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<TIMMessage> msgs) {
        this.msgs = msgs;
    }
}
