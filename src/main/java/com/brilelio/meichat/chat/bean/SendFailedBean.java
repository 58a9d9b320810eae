/*
 * Plain getter and setter holder with no checks; Msg_seq stays 0 and both strings stay null until
 * set.
 */
package com.brilelio.meichat.chat.bean;

/**
 * A message whose send failed: its id, sequence and target user.
 */
public class SendFailedBean {
    private String Msg_id;
    private long Msg_seq;
    private String User_id;

    public String getMsg_id() {
        return Msg_id;
    }

    public void setMsg_id(String msg_id) {
        Msg_id = msg_id;
    }

    public long getMsg_seq() {
        return Msg_seq;
    }

    public void setMsg_seq(long msg_seq) {
        Msg_seq = msg_seq;
    }

    public String getUser_id() {
        return User_id;
    }

    public void setUser_id(String user_id) {
        User_id = user_id;
    }
}
