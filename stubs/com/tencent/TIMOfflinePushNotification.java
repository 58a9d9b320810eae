// Stand-in for the Tencent IM SDK (not rebuilt): a push notification for a message that arrived offline.
package com.tencent;

/**
 * Holds the four values given to its constructor and returns each of them unchanged.
 */
public class TIMOfflinePushNotification {
    private final String conversationId;
    private final TIMConversationType conversationType;
    private final String content;
    private final TIMGroupReceiveMessageOpt opt;

    public TIMOfflinePushNotification(String conversationId, TIMConversationType conversationType,
                                      String content, TIMGroupReceiveMessageOpt opt) {
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.content = content;
        this.opt = opt;
    }

    public String getConversationId() {
        return conversationId;
    }

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    public String getContent() {
        return content;
    }

    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return opt;
    }
}
