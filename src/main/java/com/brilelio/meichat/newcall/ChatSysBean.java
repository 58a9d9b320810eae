package com.brilelio.meichat.newcall;

import com.google.gson.annotations.SerializedName;

/**
 * Call signalling message of the TRTC calls, sent as the data of a custom IM element. status is one
 * of MiChatApplication.Call_*; userAction is 128 plus the status (136 for a heartbeat). Sender,
 * AVRoomID, CallType and UserAction use the same JSON names as MessageIncome.
 */
public class ChatSysBean {
    private String status;
    private String sends_id;
    private String meet_id;
    @SerializedName("AVRoomID")
    private String AVRoomID;
    @SerializedName("CallType")
    private String callType;
    @SerializedName("Sender")
    private String sender;
    private String ext;
    private int room_id;
    /** Longest call in seconds. */
    private long max_call_time;
    /** Call length in milliseconds. */
    private long time;
    @SerializedName("UserAction")
    private int userAction;
    private boolean exption;
    private boolean is_online;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSends_id() {
        return sends_id;
    }

    public void setSends_id(String sends_id) {
        this.sends_id = sends_id;
    }

    public String getMeet_id() {
        return meet_id;
    }

    public void setMeet_id(String meet_id) {
        this.meet_id = meet_id;
    }

    public void setAVRoomID(String AVRoomID) {
        this.AVRoomID = AVRoomID;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public long getMax_call_time() {
        return max_call_time;
    }

    public void setMax_call_time(long max_call_time) {
        this.max_call_time = max_call_time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUserAction() {
        return userAction;
    }

    public void setUserAction(int userAction) {
        this.userAction = userAction;
    }

    public boolean isExption() {
        return exption;
    }

    public void setExption(boolean exption) {
        this.exption = exption;
    }

    public boolean isIs_online() {
        return is_online;
    }
}
