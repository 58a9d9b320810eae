package com.brilelio.meichat.chat.bean;

/**
 * Room and sender read (Gson) from the data of a call notification.
 */
public class CallMessageType {
    public Integer AVRoomID;
    public String Sender;
}
