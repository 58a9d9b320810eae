// Stand-in for DBFlow (com.raizlabs.android.dbflow), a small ORM over android.database.sqlite: a column that queries can name.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    /** The column name, quoted. */
    String getQuery();
}
