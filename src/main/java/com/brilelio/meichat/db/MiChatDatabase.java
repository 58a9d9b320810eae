/*
 * Declares the DBFlow database name and schema version, and registers an alter-table migration for
 * OtherUserModel.
 */
package com.brilelio.meichat.db;

import com.brilelio.meichat.chat.model.OtherUserModel;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Database(name = MiChatDatabase.NAME, version = MiChatDatabase.VERSION)
public class MiChatDatabase {

    public static final String NAME = "michatdatabase_db";

    public static final int VERSION = 3;

    /**
     * The migration version is tied to VERSION, so raising VERSION also moves the version this
     * column addition runs for.
     */
    @Migration(version = VERSION, database = MiChatDatabase.class)
    public static class Migration2OtherUserModel extends AlterTableMigration<OtherUserModel> {

        public Migration2OtherUserModel(Class<OtherUserModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // Adds the column that OtherUserInfoDB fills with a seconds-based timestamp.
            addColumn(SQLiteType.INTEGER, "timestamp");
        }
    }

}
