/*
 * Maps OtherUserModel to its SQLite table for the DBFlow library: a text primary key userid, the
 * profile json and a timestamp. The insert, update and delete queries and the bind methods must
 * agree on the column order userid, json, timestamp and on parameter positions. loadFromCursor
 * reads rows back by column name, and exists and getPrimaryConditionClause find a row by userid.
 */
package com.brilelio.meichat.chat.model;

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
 * Model adapter for the {@link OtherUserModel} table.
 */
public final class OtherUserModel_Table extends ModelAdapter<OtherUserModel> {
  /**
   * Primary Key
   */
  public static final Property<String> userid = new Property<String>(OtherUserModel.class, "userid");

  public static final Property<String> json = new Property<String>(OtherUserModel.class, "json");

  public static final Property<Long> timestamp = new Property<Long>(OtherUserModel.class, "timestamp");

  /**
   * The order here matches the column order of every query below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{userid, json, timestamp};

  public OtherUserModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<OtherUserModel> getModelClass() {
    return OtherUserModel.class;
  }

  @Override
  public final String getTableName() {
    return "`OtherUserModel`";
  }

  @Override
  public final OtherUserModel newInstance() {
    return new OtherUserModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Names are quoted before matching, so both "json" and "`json`" find the column; any other
    // name throws.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`userid`": {
        return userid;
      }
      case "`json`": {
        return json;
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
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, OtherUserModel model) {
    values.put("`userid`", model.userid != null ? model.userid : null);
    values.put("`json`", model.json != null ? model.json : null);
    // timestamp is a primitive long, so it is always written, as 0 when it was never set.
    values.put("`timestamp`", model.timestamp);
  }

  @Override
  public final void bindToContentValues(ContentValues values, OtherUserModel model) {
    // Updates bind the same values as inserts, the key included.
    bindToInsertValues(values, model);
  }

  /**
   * The key is not generated, so the insert and the compiled query both list every column and
   * bind them from start + 1.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, OtherUserModel model,
      int start) {
    statement.bindStringOrNull(1 + start, model.userid);
    statement.bindStringOrNull(2 + start, model.json);
    // With start 0, as bindToStatement passes it, the three values fill parameters 1 to 3 of the
    // INSERT query.
    statement.bindLong(3 + start, model.timestamp);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, OtherUserModel model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, OtherUserModel model) {
    // Four parameters: the SET list, then the WHERE userid.
    statement.bindStringOrNull(1, model.userid);
    statement.bindStringOrNull(2, model.json);
    statement.bindLong(3, model.timestamp);
    // Parameter 4 is the key for the WHERE clause; because it is read from the same field as
    // parameter 1, an update keeps the row's userid and cannot move the row to a new key.
    statement.bindStringOrNull(4, model.userid);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, OtherUserModel model) {
    // Deletion binds only the key, matching the single parameter of the DELETE query.
    statement.bindStringOrNull(1, model.userid);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `OtherUserModel`(`userid`,`json`,`timestamp`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `OtherUserModel`(`userid`,`json`,`timestamp`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `OtherUserModel` SET `userid`=?,`json`=?,`timestamp`=? WHERE `userid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `OtherUserModel` WHERE `userid`=?";
  }

  @Override
  public final String getCreationQuery() {
    // userid is the primary key, so the table holds at most one cached profile per userid value.
    return "CREATE TABLE IF NOT EXISTS `OtherUserModel`(`userid` TEXT, `json` TEXT, `timestamp` INTEGER, PRIMARY KEY(`userid`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, OtherUserModel model) {
    model.userid = cursor.getStringOrDefault("userid");
    model.json = cursor.getStringOrDefault("json");
    // A json or timestamp that is missing or null in the cursor comes back as null or 0 instead of
    // failing.
    model.timestamp = cursor.getLongOrDefault("timestamp");
  }

  @Override
  public final boolean exists(OtherUserModel model, DatabaseWrapper wrapper) {
    // A model without a userid has no row to find, and no query is run for it.
    return model.userid != null && SQLite.selectCountOf()
    .from(OtherUserModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(OtherUserModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause is userid = model.userid, the same condition that exists counts rows with.
    clause.and(userid.eq(model.userid));
    return clause;
  }
}
