package com.brilelio.meichat.chat.bean;

/**
 * A call that the peer hung up while this user was offline.
 */
public class OutLineReceiveCallBean {
    public String userId;
}
