// Stand-in for DBFlow (com.raizlabs.android.dbflow), a small ORM over android.database.sqlite: one column compared with one value.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {

    private final String column;
    private final T value;

    /** column is the quoted column name. */
    public Operator(String column, T value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        if (value == null) {
            sql.append(column).append(" IS NULL");
        } else {
            sql.append(column).append("=?");
            args.add(value);
        }
    }
}
