package com.brilelio.meichat.call.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What CallHeartService needs to send heartbeats for the current call: its room, type and the
 * users that receive them.
 */
public class CallHeart implements Serializable {
    public int AVRoomID;
    public int CallType;
    public String friendid;
    public List<String> Targets = new ArrayList<>();
}
