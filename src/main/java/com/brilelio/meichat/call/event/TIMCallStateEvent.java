package com.brilelio.meichat.call.event;

/**
 * State of the iLive call, posted by ILiveSDKManager: 3 established, 4 ended (endResult), 5 the
 * microphone changed (valuestatus), 6 accepting failed.
 */
public class TIMCallStateEvent {
    public int status;
    public int callid;
    public int endResult;
    public boolean valuestatus;
}
