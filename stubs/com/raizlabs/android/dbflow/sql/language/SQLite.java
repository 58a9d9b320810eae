// Stand-in for DBFlow (com.raizlabs.android.dbflow), a small ORM over android.database.sqlite: entry points of queries.
package com.raizlabs.android.dbflow.sql.language;

public final class SQLite {

    private SQLite() {
    }

    public static Select select() {
        return new Select();
    }

    /** SELECT COUNT(*): its queries answer whether any row matches. */
    public static Select selectCountOf() {
        return new Select(true);
    }
}
