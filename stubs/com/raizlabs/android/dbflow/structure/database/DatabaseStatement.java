// Stand-in for DBFlow (com.raizlabs.android.dbflow), a small ORM over android.database.sqlite: a compiled statement whose ? are bound by position (from 1).
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

public class DatabaseStatement implements AutoCloseable {

    private final SQLiteStatement statement;

    DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindStringOrNull(int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /** Runs an INSERT; the new row's id, or -1. */
    public long executeInsert() {
        return statement.executeInsert();
    }

    /** Runs an UPDATE or DELETE; the number of rows it changed. */
    public long executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    @Override
    public void close() {
        statement.close();
    }
}
