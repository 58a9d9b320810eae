package com.brilelio.meichat.new_message_db;

/**
 * One row of the local conversation table: the peer, the last message and the unread count.
 */
public class ConversionBean {
    public String user_id;
    public String user_nickname;
    public String msg_id;
    public String msg_summary;
    public String msg_desrc;
    /** Seconds. */
    public long msg_timestamp;
    public int unread_count;
    /** Draft text of the input box. */
    public String msg_ext2;
    /** Avatar url of the peer. */
    public String msg_ext3;
    /** Charge info (JSON title/hint/Ext/userid/Num) for messages sent to this peer. */
    public String charge_desc;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getMsg_summary() {
        return msg_summary;
    }

    public String getMsg_desrc() {
        return msg_desrc;
    }

    public long getMsg_timestamp() {
        return msg_timestamp;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public String getMsg_ext2() {
        return msg_ext2;
    }

    public String getMsg_ext3() {
        return msg_ext3;
    }
}
