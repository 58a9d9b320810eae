package com.brilelio.meichat.chat.bean;

/**
 * A call tip pushed by the system (custom message 803), parsed with Gson and posted on EventBus.
 */
public class CallSystemTipsBean {
    public String content;
}
