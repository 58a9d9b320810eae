// Stand-in for DBFlow (com.raizlabs.android.dbflow), a small ORM over android.database.sqlite: a SELECT over one model's table with its conditions, order and paging, and the queries that run it.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class From<T> {

    private final Select select;
    private final Class<T> table;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final StringBuilder orderBy = new StringBuilder();
    private int limit = -1;
    private int offset = -1;

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public From<T> where(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            this.conditions.and(condition);
        }
        return this;
    }

    public From<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public From<T> orderBy(IProperty property, boolean ascending) {
        orderBy.append(orderBy.length() == 0 ? " ORDER BY " : ",")
                .append(property.getQuery()).append(ascending ? " ASC" : " DESC");
        return this;
    }

    public From<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public From<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    private FlowCursor query(DatabaseWrapper wrapper, int rowLimit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        StringBuilder sql = new StringBuilder(select.count ? "SELECT COUNT(*)" : "SELECT *")
                .append(" FROM ").append(adapter.getTableName());
        List<Object> args = new ArrayList<>();
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ");
            conditions.appendConditionToQuery(sql, args);
        }
        sql.append(orderBy);
        if (rowLimit >= 0 || offset >= 0) {
            sql.append(" LIMIT ").append(rowLimit);
        }
        if (offset >= 0) {
            sql.append(" OFFSET ").append(offset);
        }
        String[] values = new String[args.size()];
        for (int i = 0; i < values.length; i++) {
            Object value = args.get(i);
            // Each value is passed as a bound string argument to rawQuery, with a Boolean sent as
            // 1 or 0. DBFlow writes each value into the SQL text instead.
            values[i] = value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
        }
        return wrapper.rawQuery(sql.toString(), values);
    }

    /** The matching rows as models, in the order asked for. */
    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> models = new ArrayList<>();
        try (FlowCursor cursor = query(adapter.getWritableDatabase(), limit)) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    /** The first matching row as a model, or null when none matches. */
    public T querySingle() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        try (FlowCursor cursor = query(adapter.getWritableDatabase(), 1)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        }
    }

    /** Whether any row matches, asked through the given database. */
    public boolean hasData(DatabaseWrapper wrapper) {
        try (FlowCursor cursor = query(wrapper, select.count ? limit : 1)) {
            if (!cursor.moveToFirst()) {
                return false;
            }
            return !select.count || cursor.getLong(0) > 0;
        }
    }
}
