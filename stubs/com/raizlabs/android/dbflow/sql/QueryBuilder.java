// Stand-in for DBFlow (com.raizlabs.android.dbflow), a small ORM over android.database.sqlite: quoting of table and column names.
package com.raizlabs.android.dbflow.sql;

public final class QueryBuilder {

    private QueryBuilder() {
    }

    /** The name in backticks, unless it is in them already. */
    public static String quoteIfNeeded(String name) {
        if (name != null && name.length() > 1 && name.startsWith("`") && name.endsWith("`")) {
            return name;
        }
        return "`" + name + "`";
    }

    /** The name without surrounding backticks. */
    public static String stripQuotes(String name) {
        if (name != null && name.length() > 1 && name.startsWith("`") && name.endsWith("`")) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }
}
