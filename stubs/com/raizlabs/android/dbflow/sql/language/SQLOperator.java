// Stand-in for DBFlow (com.raizlabs.android.dbflow), a small ORM over android.database.sqlite: a condition that writes its SQL with ? in place of its values.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    /** Appends the condition to sql and its values, in order, to args. */
    void appendConditionToQuery(StringBuilder sql, List<Object> args);
}
