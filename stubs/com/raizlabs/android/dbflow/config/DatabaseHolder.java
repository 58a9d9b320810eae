// Stand-in for DBFlow (com.raizlabs.android.dbflow), a small ORM over android.database.sqlite: the list of the app's @Database classes. The app's GeneratedDatabaseHolder (in this package,
// written in the form DBFlow's annotation processor generates) extends it and puts each one.
package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.List;

public abstract class DatabaseHolder {

    final List<Class<?>> databases = new ArrayList<>();

    protected void putDatabase(Class<?> databaseClass) {
        databases.add(databaseClass);
    }
}
