package com.brilelio.meichat.chat.entity;

import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;

/**
 * One element of an IM message, seen as a chat message. Outgoing messages are built by the
 * subclasses' constructors; incoming ones are wrapped by MessageFactory.
 */
public abstract class ChatMessage {
    protected TIMMessage message;
    /** Index of the element of the IM message that this object shows. */
    protected int elemIndex;
    /** The sender's own profile, sent along with the message by ChatService. */
    private OtherUserInfoReqParam fromUser;
    /** Id of an outgoing message before the IM has given it one. */
    private long localId;
    private static long lastLocalId;

    public TIMMessage getMessage() {
        return message;
    }

    protected TIMElem getElement() {
        return message.getElement(elemIndex);
    }

    public String getSender() {
        return message.getSender();
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    /**
     * The message's unique id as a decimal string, so revokes and failure records can name it.
     * Before the IM has given an outgoing message its id, a local one (from the clock) stands in;
     * the local copy of the message keeps the id it was stored with.
     */
    public String getMsgId() {
        long id = message.getMsgUniqueId();
        if (id != 0) {
            return String.valueOf(id);
        }
        synchronized (ChatMessage.class) {
            if (localId == 0) {
                localId = Math.max(System.currentTimeMillis() * 1000, lastLocalId + 1);
                lastLocalId = localId;
            }
        }
        return String.valueOf(localId);
    }

    public long getMsgSeq() {
        return message.getSeq();
    }

    public void remove() {
        message.remove();
    }

    public void setCustomStr(String str) {
        message.setCustomStr(str);
    }

    public void setFromUser(OtherUserInfoReqParam fromUser) {
        this.fromUser = fromUser;
    }

    public OtherUserInfoReqParam getFromUser() {
        return fromUser;
    }

    /**
     * The content of the message: the text, or the payload of a custom message.
     */
    public String getDesc() {
        return "";
    }

    /**
     * One line for conversation lists.
     */
    public abstract String getSummary();
}
