package com.brilelio.meichat.new_message_db;

/**
 * Send states of a local message row (column status). 3 is the failed state ResendMessage tests.
 */
public class MessageStatus {
    public static final int msg_sending = 1;
    public static final int msg_send_succ = 2;
    public static final int msg_send_fail = 3;
}
