// Stand-in for DBFlow (com.raizlabs.android.dbflow), a small ORM over android.database.sqlite: an open database.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseWrapper {

    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public DatabaseStatement compileStatement(String sql) {
        return new DatabaseStatement(database.compileStatement(sql));
    }

    /** Runs a query whose ? take selectionArgs in order. */
    public FlowCursor rawQuery(String sql, String[] selectionArgs) {
        return new FlowCursor(database.rawQuery(sql, selectionArgs));
    }
}
