package com.brilelio.meichat.call.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a call notification custom message. userAction is 128 plus the call status, 136 for a
 * heartbeat.
 */
public class CallEntity {
    @SerializedName(value = "UserAction", alternate = {"userAction"})
    public int userAction;
}
