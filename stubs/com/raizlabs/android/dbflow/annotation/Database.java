// Stand-in for DBFlow (com.raizlabs.android.dbflow), a small ORM over android.database.sqlite: marks the class that names the app's database and its version.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Database {
    /** File name of the database, without ".db". */
    String name();

    int version();
}
