// Stand-in for DBFlow (com.raizlabs.android.dbflow), a small ORM over android.database.sqlite: a column type.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER
}
