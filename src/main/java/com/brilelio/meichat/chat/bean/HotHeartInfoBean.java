package com.brilelio.meichat.chat.bean;

/**
 * Payload of a "like" chat message.
 */
public class HotHeartInfoBean {
    public String userid;
    public String content;
}
