/*
 * Maps DebugRecordBean to the DBFlow table DebugRecordBean. It supplies the create, insert, update
 * and delete SQL, binds model fields to matching statement slots, reads rows back from cursors,
 * and resolves column names to Property objects for queries. The id column is SQLite
 * AUTOINCREMENT, so inserts leave it out and DBFlow writes the new key back through
 * updateAutoIncrement. Every binding method must keep its positions in step with the SQL strings
 * below, so adding a field means updating the column list, both insert queries, the update query
 * and each bind method together.
 */
package com.quatetia;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Model adapter for the {@link DebugRecordBean} table.
 */
public final class DebugRecordBean_Table extends ModelAdapter<DebugRecordBean> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(DebugRecordBean.class, "id");

  public static final Property<String> content = new Property<String>(DebugRecordBean.class, "content");

  public static final Property<String> tabName = new Property<String>(DebugRecordBean.class, "tabName");

  public static final Property<Long> timestamp = new Property<Long>(DebugRecordBean.class, "timestamp");

  /**
   * Order matches the column order of the creation query, with id first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, content, tabName, timestamp};

  public DebugRecordBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DebugRecordBean> getModelClass() {
    return DebugRecordBean.class;
  }

  @Override
  public final String getTableName() {
    return "`DebugRecordBean`";
  }

  @Override
  public final DebugRecordBean newInstance() {
    return new DebugRecordBean();
  }

  @Override
  public final Property getProperty(String name) {
    // Names are quoted first, so both id and `id` resolve to the same Property; any other name
    // throws IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`id`": {
        return id;
      }
      case "`content`": {
        return content;
      }
      case "`tabName`": {
        return tabName;
      }
      case "`timestamp`": {
        return timestamp;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(DebugRecordBean model, Number id) {
    // Stores the key SQLite assigned on insert, so later update, delete and exists calls target
    // that row.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(DebugRecordBean model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DebugRecordBean model) {
    // id is omitted so SQLite assigns the key; null strings are stored as SQL NULL.
    values.put("`content`", model.content != null ? model.content : null);
    values.put("`tabName`", model.tabName != null ? model.tabName : null);
    values.put("`timestamp`", model.timestamp);
  }

  @Override
  public final void bindToContentValues(ContentValues values, DebugRecordBean model) {
    // Used where the full row, key included, is written: id is put first and the rest reuses the
    // insert columns.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DebugRecordBean model,
      int start) {
    // start shifts every index. With start 0 the fields fill slots 1 to 3 of the insert query;
    // with start 1 (from bindToStatement) they fill slots 2 to 4, after id.
    statement.bindStringOrNull(1 + start, model.content);
    statement.bindStringOrNull(2 + start, model.tabName);
    statement.bindLong(3 + start, model.timestamp);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, DebugRecordBean model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DebugRecordBean model) {
    // id is bound twice, in slot 1 for SET `id`=? and slot 5 for WHERE `id`=?, so the row keeps
    // its key.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.content);
    statement.bindStringOrNull(3, model.tabName);
    statement.bindLong(4, model.timestamp);
    statement.bindLong(5, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DebugRecordBean model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `DebugRecordBean`(`content`,`tabName`,`timestamp`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `DebugRecordBean`(`id`,`content`,`tabName`,`timestamp`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `DebugRecordBean` SET `id`=?,`content`=?,`tabName`=?,`timestamp`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DebugRecordBean` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `DebugRecordBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `content` TEXT, `tabName` TEXT, `timestamp` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DebugRecordBean model) {
    // Each OrDefault read yields 0 or null when the column is absent or NULL, so partial
    // projections still load.
    model.id = cursor.getLongOrDefault("id");
    model.content = cursor.getStringOrDefault("content");
    model.tabName = cursor.getStringOrDefault("tabName");
    model.timestamp = cursor.getLongOrDefault("timestamp");
  }

  @Override
  public final boolean exists(DebugRecordBean model, DatabaseWrapper wrapper) {
    // Short-circuits on an id of 0 or below, so a model never saved skips the count query entirely
    // and reports false.
    return model.id > 0 && SQLite.selectCountOf()
    .from(DebugRecordBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DebugRecordBean model) {
    // Matches on id alone, the only primary key; exists relies on this clause to find the row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
