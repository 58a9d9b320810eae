// Stand-in for DBFlow (com.raizlabs.android.dbflow), a small ORM over android.database.sqlite: marks a class nested in the @Database class that upgrades the database to the given version.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Migration {
    /** Runs when a database older than this version is opened. */
    int version();

    Class<?> database();
}
