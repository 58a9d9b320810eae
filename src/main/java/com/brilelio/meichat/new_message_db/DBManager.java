/*
 * Keeps one SQLiteOpenHelper for the whole process and hands out its writable database. init
 * builds the helper once; getDb builds it itself when init has not run yet, so callers may use
 * getDb at any time. On the first open the platform runs onCreate, which makes the message table,
 * an index on (user_id, msg_id) and the conversation table keyed by user_id.
 */
package com.brilelio.meichat.new_message_db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brilelio.meichat.app.MiChatApplication;

/**
 * Opens the local chat database: one table of messages and one of conversations.
 */
public class DBManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "michat_message.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file and calls
     * onUpgrade when the file's version is lower.
     */
    private static final int DB_VERSION = 1;

    public static final String TABLE_MESSAGE = "message";
    public static final String TABLE_CONVERSION = "conversion";

    private static DBManager instance;

    private DBManager(Context context) {
        // The application context lives as long as the process, so this static singleton holds on
        // to no Activity.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized so two threads starting at once cannot each build a helper; later calls keep
     * the first one.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DBManager(context);
        }
    }

    /**
     * Opens the database on first use when init has not run yet (init runs on a worker thread at
     * start-up).
     */
    public static synchronized SQLiteDatabase getDb() {
        if (instance == null) {
            init(MiChatApplication.getContext());
        }
        // The helper opens the file on the first call and returns the same open database on later
        // calls.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_MESSAGE + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "msg_id TEXT,"
                + "msg_seq INTEGER,"
                + "msg_timestamp INTEGER,"
                + "user_id TEXT,"
                + "status INTEGER,"
                + "msg_type TEXT,"
                + "summary TEXT,"
                + "desrc TEXT,"
                + "desrc_ext TEXT,"
                + "voice_path TEXT,"
                + "voice_duration INTEGER,"
                + "video_path TEXT,"
                + "video_preview TEXT,"
                + "video_duration INTEGER,"
                + "imagelocal_path TEXT,"
                + "image_thumb_path TEXT,"
                + "custom_int INTEGER,"
                + "charge REAL,"
                + "is_self INTEGER,"
                + "is_read INTEGER,"
                + "peer_read INTEGER)");
        // Serves the lookups by user_id and msg_id that check, update and delete single message
        // rows.
        db.execSQL("CREATE INDEX message_user ON " + TABLE_MESSAGE + " (user_id, msg_id)");
        // user_id is the primary key, so this table holds at most one row per conversation.
        db.execSQL("CREATE TABLE " + TABLE_CONVERSION + " ("
                + "user_id TEXT PRIMARY KEY,"
                + "user_nickname TEXT,"
                + "msg_id TEXT,"
                + "msg_summary TEXT,"
                + "msg_desrc TEXT,"
                + "msg_timestamp INTEGER,"
                + "unread_count INTEGER,"
                + "msg_ext2 TEXT,"
                + "msg_ext3 TEXT,"
                + "charge_desc TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
