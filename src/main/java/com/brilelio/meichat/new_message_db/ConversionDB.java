/*
 * Reads and writes the conversation table that DBManager owns, one row per peer keyed by user_id.
 * saveLastMessage inserts or updates a row for each stored message and keeps its unread count,
 * while the other writers change single columns of an existing row; setChargeDesc alone can also
 * create a row without a message. read maps a cursor row to a ConversionBean and turns a null
 * summary into an empty string.
 */
package com.brilelio.meichat.new_message_db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The local conversation table: one row per peer, newest first.
 */
public class ConversionDB {

    /**
     * The cursor is closed in finally, so an exception while reading a row does not leave it open;
     * an empty table gives an empty list.
     */
    public static List<ConversionBean> queryAllRecord() {
        List<ConversionBean> list = new ArrayList<>();
        Cursor cursor = DBManager.getDb().query(DBManager.TABLE_CONVERSION, null, null, null, null, null,
                "msg_timestamp DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * A null id returns null without a query; if several rows share the id, only the first is
     * read.
     */
    public static ConversionBean queryRecord(String userId) {
        if (userId == null) {
            return null;
        }
        Cursor cursor = DBManager.getDb().query(DBManager.TABLE_CONVERSION, null, "user_id=?",
                new String[]{userId}, null, null, null);
        try {
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Makes the message the last one of its conversation. An unread incoming message adds one to
     * the unread count. A nickname or avatar that is given replaces the stored one.
     */
    public static synchronized void saveLastMessage(MessageBean bean, String nickname, String headpho) {
        if (bean == null || bean.getUser_id() == null || bean.getUser_id().length() == 0) {
            return;
        }
        // The method is synchronized so that two calls cannot both read the same old count and
        // lose an increment.
        SQLiteDatabase db = DBManager.getDb();
        ConversionBean old = queryRecord(bean.getUser_id());
        ContentValues values = new ContentValues();
        values.put("msg_id", bean.getMsg_id());
        values.put("msg_summary", bean.getSummary());
        values.put("msg_desrc", bean.getDesrc());
        values.put("msg_timestamp", bean.getMsg_timestamp());
        // An empty or null nickname leaves the stored one in place, so later messages without a
        // name keep the known name.
        if (nickname != null && nickname.length() > 0) {
            values.put("user_nickname", nickname);
        }
        if (headpho != null && headpho.length() > 0) {
            values.put("msg_ext3", headpho);
        }
        // The count only grows here: an unread incoming message on a row with 2 unread makes 3,
        // while a sent or already read message leaves 2; clearUnread is what sets it back to 0.
        int unread = old == null ? 0 : old.unread_count;
        if (bean.getIsSelf() == 0 && bean.getRead() == 0) {
            unread++;
        }
        values.put("unread_count", unread);
        // user_id is written only on insert; on update it serves as the WHERE key.
        if (old == null) {
            values.put("user_id", bean.getUser_id());
            db.insert(DBManager.TABLE_CONVERSION, null, values);
        } else {
            db.update(DBManager.TABLE_CONVERSION, values, "user_id=?", new String[]{bean.getUser_id()});
        }
    }

    public static void clearUnread(String userId) {
        ContentValues values = new ContentValues();
        values.put("unread_count", 0);
        // Updates only; with no row for the id nothing changes, and the same holds for saveDraft.
        DBManager.getDb().update(DBManager.TABLE_CONVERSION, values, "user_id=?", new String[]{userId});
    }

    /**
     * Stores the draft of the input box (empty clears it).
     */
    public static void saveDraft(String userId, String draft) {
        ContentValues values = new ContentValues();
        values.put("msg_ext2", draft);
        DBManager.getDb().update(DBManager.TABLE_CONVERSION, values, "user_id=?", new String[]{userId});
    }

    /**
     * Replaces the summary of the conversation when its last message is the given one.
     */
    public static void updateLastSummary(String userId, String msgId, String summary, String desrc) {
        ContentValues values = new ContentValues();
        values.put("msg_summary", summary);
        values.put("msg_desrc", desrc);
        // Matching on msg_id as well leaves the row alone once a newer message has become the last
        // one.
        DBManager.getDb().update(DBManager.TABLE_CONVERSION, values, "user_id=? AND msg_id=?",
                new String[]{userId, msgId});
    }

    public static String getChargeDesc(String userId) {
        ConversionBean bean = queryRecord(userId);
        return bean == null ? null : bean.charge_desc;
    }

    public static void setChargeDesc(String userId, String chargeDesc) {
        // A peer without a row gets a placeholder with timestamp 0 and an empty summary, which
        // sorts it last in queryAllRecord until a message arrives.
        if (queryRecord(userId) == null) {
            ContentValues values = new ContentValues();
            values.put("user_id", userId);
            values.put("unread_count", 0);
            values.put("msg_timestamp", 0);
            values.put("msg_summary", "");
            values.put("charge_desc", chargeDesc);
            DBManager.getDb().insert(DBManager.TABLE_CONVERSION, null, values);
        } else {
            ContentValues values = new ContentValues();
            values.put("charge_desc", chargeDesc);
            DBManager.getDb().update(DBManager.TABLE_CONVERSION, values, "user_id=?", new String[]{userId});
        }
    }

    public static void resetAllChargeDesc() {
        ContentValues values = new ContentValues();
        // Clears the charge info on every row at once.
        values.putNull("charge_desc");
        DBManager.getDb().update(DBManager.TABLE_CONVERSION, values, null, null);
    }

    private static ConversionBean read(Cursor c) {
        ConversionBean bean = new ConversionBean();
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
        // table.
        bean.user_id = c.getString(c.getColumnIndexOrThrow("user_id"));
        bean.user_nickname = c.getString(c.getColumnIndexOrThrow("user_nickname"));
        bean.msg_id = c.getString(c.getColumnIndexOrThrow("msg_id"));
        bean.msg_summary = c.getString(c.getColumnIndexOrThrow("msg_summary"));
        bean.msg_desrc = c.getString(c.getColumnIndexOrThrow("msg_desrc"));
        bean.msg_timestamp = c.getLong(c.getColumnIndexOrThrow("msg_timestamp"));
        bean.unread_count = c.getInt(c.getColumnIndexOrThrow("unread_count"));
        bean.msg_ext2 = c.getString(c.getColumnIndexOrThrow("msg_ext2"));
        bean.msg_ext3 = c.getString(c.getColumnIndexOrThrow("msg_ext3"));
        bean.charge_desc = c.getString(c.getColumnIndexOrThrow("charge_desc"));
        if (bean.msg_summary == null) {
            bean.msg_summary = "";
        }
        return bean;
    }
}
