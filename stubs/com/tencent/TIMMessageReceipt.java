// Stand-in for the Tencent IM SDK (not rebuilt): the peer of a conversation has read my messages.
package com.tencent;

public class TIMMessageReceipt {
    private final TIMConversation conversation;
    private final long timestamp;

    TIMMessageReceipt(TIMConversation conversation, long timestamp) {
        this.conversation = conversation;
        this.timestamp = timestamp;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
