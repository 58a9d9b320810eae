package com.brilelio.meichat.chat.bean;

/**
 * A conversation with unread messages, as kept in MiChatApplication.unReadUserTopListBeanList.
 */
public class UnReadUserTopListBean {
    public String userId;
    public int unreadCount;
    /** Seconds. */
    public long timestamp;

    public UnReadUserTopListBean(String userId, int unreadCount, long timestamp) {
        this.userId = userId;
        this.unreadCount = unreadCount;
        this.timestamp = timestamp;
    }
}
