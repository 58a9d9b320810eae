// Stand-in for DBFlow (com.raizlabs.android.dbflow), a small ORM over android.database.sqlite: the table of one model class. A model's adapter is the class named after it with "_Table"
// (written in the form DBFlow's annotation processor generates); this base runs its SQL.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    /** The table name, quoted. */
    public abstract String getTableName();

    public abstract T newInstance();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract String getCreationQuery();

    /** INSERT of a new row, leaving out an auto-increment key; bound by bindToInsertStatement at start 0. */
    public abstract String getInsertStatementQuery();

    /** INSERT of a row with every column, the key included; bound by bindToStatement. */
    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    /** The auto-increment key of the model, or null when the table has none. */
    public Number getAutoIncrementingId(T model) {
        return null;
    }

    /** The auto-increment column, or null when the table has none. */
    public String getAutoIncrementingColumnName() {
        return null;
    }

    /** Writes the key the database gave an inserted row back into the model. */
    public void updateAutoIncrement(T model, Number id) {
    }

    /** The open database, with this model's table created. */
    public DatabaseWrapper getWritableDatabase() {
        return databaseDefinition.getWritableDatabaseFor(this);
    }

    /** Updates the model's row when it exists, else inserts it. */
    public boolean save(T model) {
        DatabaseWrapper wrapper = getWritableDatabase();
        return exists(model, wrapper) ? update(model, wrapper) : insert(model, wrapper);
    }

    public boolean insert(T model, DatabaseWrapper wrapper) {
        Number id = getAutoIncrementingId(model);
        boolean withKey = id != null && id.longValue() > 0;
        try (DatabaseStatement statement = wrapper.compileStatement(withKey ? getCompiledStatementQuery() : getInsertStatementQuery())) {
            if (withKey) {
                bindToStatement(statement, model);
            } else {
                bindToInsertStatement(statement, model, 0);
            }
            long rowId = statement.executeInsert();
            if (rowId != -1 && getAutoIncrementingColumnName() != null) {
                updateAutoIncrement(model, rowId);
            }
            return rowId != -1;
        }
    }

    public boolean update(T model) {
        return update(model, getWritableDatabase());
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        try (DatabaseStatement statement = wrapper.compileStatement(getUpdateStatementQuery())) {
            bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        }
    }

    /** Deletes the model's row; an auto-increment key goes back to 0. */
    public boolean delete(T model) {
        try (DatabaseStatement statement = getWritableDatabase().compileStatement(getDeleteStatementQuery())) {
            bindToDeleteStatement(statement, model);
            boolean deleted = statement.executeUpdateDelete() > 0;
            if (deleted && getAutoIncrementingColumnName() != null) {
                updateAutoIncrement(model, 0);
            }
            return deleted;
        }
    }
}
