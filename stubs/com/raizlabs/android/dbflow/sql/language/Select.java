// Stand-in for DBFlow (com.raizlabs.android.dbflow), a small ORM over android.database.sqlite: the start of a SELECT over one model's table.
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    final boolean count;

    /** Selects whole rows. */
    public Select() {
        this(false);
    }

    Select(boolean count) {
        this.count = count;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }
}
