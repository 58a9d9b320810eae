// Stand-in for the Tencent IM SDK (not rebuilt): a message, a list of elements kept in its conversation.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private static long lastSeq;

    private final List<TIMElem> elems = new ArrayList<>();
    String sender = "";
    boolean self;
    boolean read;
    long timestamp;
    long seq;
    String customStr = "";
    TIMConversation conversation;

    /** Adds an element; 0 on success, 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public long getElementCount() {
        return elems.size();
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    /** Seconds since the epoch when the message was sent or received; 0 before that. */
    public long timestamp() {
        return timestamp;
    }

    public long getSeq() {
        return seq;
    }

    public String getMsgId() {
        return seq == 0 ? "" : String.valueOf(seq);
    }

    /** Id of the message, the same on both ends; 0 before it is sent or received. */
    public long getMsgUniqueId() {
        return seq;
    }

    /** A local note kept with the message (not sent). */
    public void setCustomStr(String str) {
        customStr = str;
    }

    public String getCustomStr() {
        return customStr;
    }

    /** The conversation the message was sent or received in; null before that. */
    public TIMConversation getConversation() {
        return conversation;
    }

    /** Deletes the message from its conversation's local store. */
    public boolean remove() {
        return conversation != null && conversation.removeMessage(this);
    }

    /** Stamps the message as it enters a conversation. */
    void stamp(TIMConversation conversation, String sender, boolean self) {
        synchronized (TIMMessage.class) {
            seq = ++lastSeq;
        }
        this.conversation = conversation;
        this.sender = sender;
        this.self = self;
        this.read = self;
        this.timestamp = System.currentTimeMillis() / 1000;
    }
}
