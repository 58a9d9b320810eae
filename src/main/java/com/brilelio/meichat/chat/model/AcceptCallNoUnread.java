package com.brilelio.meichat.chat.model;

/**
 * The last call of the call engine: whether it was accepted, when it ended (seconds) and with whom.
 */
public class AcceptCallNoUnread {
    public static boolean isAcceptOrReject = false;
    public static long time = 0;
    public static String userId = "";
}
