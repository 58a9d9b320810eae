// Stand-in for DBFlow (com.raizlabs.android.dbflow), a small ORM over android.database.sqlite: the app's database file, named and versioned by its @Database class.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DatabaseDefinition {

    private final Class<?> databaseClass;
    private final SQLiteOpenHelper helper;
    private final Set<Class<?>> createdTables = new HashSet<>();

    public DatabaseDefinition(Class<?> databaseClass, Context context) {
        Database annotation = databaseClass.getAnnotation(Database.class);
        if (annotation == null) {
            throw new IllegalArgumentException(databaseClass.getName() + " has no @Database");
        }
        this.databaseClass = databaseClass;
        this.helper = new SQLiteOpenHelper(context, annotation.name() + ".db", null, annotation.version()) {
            // Unlike DBFlow, which creates every model's table when the database file is first
            // made, this stub creates no table here; each table is created only on the first use
            // of its model.
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Each table is created when its model is first used (getWritableDatabaseFor).
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                migrate(new DatabaseWrapper(db), oldVersion, newVersion);
            }
        };
    }

    public DatabaseWrapper getWritableDatabase() {
        return new DatabaseWrapper(helper.getWritableDatabase());
    }

    /** The open database, after the adapter's CREATE TABLE IF NOT EXISTS has run once. */
    public synchronized DatabaseWrapper getWritableDatabaseFor(ModelAdapter<?> adapter) {
        DatabaseWrapper wrapper = getWritableDatabase();
        if (!createdTables.contains(adapter.getModelClass())) {
            wrapper.execSQL(adapter.getCreationQuery());
            createdTables.add(adapter.getModelClass());
        }
        return wrapper;
    }

    /**
     * Runs, in version order, the @Migration classes nested in the database class whose version
     * lies in (oldVersion, newVersion]. Each is an AlterTableMigration of its model class.
     */
    private void migrate(DatabaseWrapper wrapper, int oldVersion, int newVersion) {
        List<Class<?>> migrations = new ArrayList<>();
        for (Class<?> nested : databaseClass.getDeclaredClasses()) {
            Migration migration = nested.getAnnotation(Migration.class);
            if (migration != null && migration.database() == databaseClass
                    && migration.version() > oldVersion && migration.version() <= newVersion) {
                migrations.add(nested);
            }
        }
        Collections.sort(migrations, new Comparator<Class<?>>() {
            @Override
            public int compare(Class<?> a, Class<?> b) {
                return Integer.compare(a.getAnnotation(Migration.class).version(), b.getAnnotation(Migration.class).version());
            }
        });
        for (Class<?> migrationClass : migrations) {
            try {
                Class<?> table = (Class<?>) ((ParameterizedType) migrationClass.getGenericSuperclass()).getActualTypeArguments()[0];
                // Only AlterTableMigration subclasses with a constructor taking a Class can run
                // here, and no post-migrate step follows. DBFlow runs any Migration and calls
                // onPostMigrate after migrate.
                AlterTableMigration<?> migration = (AlterTableMigration<?>) migrationClass.getConstructor(Class.class).newInstance(table);
                migration.onPreMigrate();
                migration.migrate(wrapper);
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalStateException("Cannot run migration " + migrationClass.getName(), e);
            }
        }
    }
}
