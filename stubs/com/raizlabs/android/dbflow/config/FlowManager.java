// Stand-in for DBFlow (com.raizlabs.android.dbflow), a small ORM over android.database.sqlite: opens the app's database and finds each model's adapter.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public final class FlowManager {

    /** Lists the app's @Database class; see DatabaseHolder. */
    private static final String DATABASE_HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static final long INIT_WAIT_MS = 5000;

    private static DatabaseDefinition database;
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();

    private FlowManager() {
    }

    /**
     * Takes the app's one @Database; the file is opened, created or upgraded on first use. A
     * later init (a new Application, as in tests) starts over with its context.
     */
    public static synchronized void init(FlowConfig config) {
        DatabaseHolder holder;
        try {
            holder = (DatabaseHolder) Class.forName(DATABASE_HOLDER).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No " + DATABASE_HOLDER + " naming the app's @Database class", e);
        }
        if (holder.databases.size() != 1) {
            throw new IllegalStateException("Expected one @Database class, found " + holder.databases);
        }
        database = new DatabaseDefinition(holder.databases.get(0), config.getContext());
        adapters.clear();
        FlowManager.class.notifyAll();
    }

    /**
     * The database the model's table lives in (the app has one). The app may init on another
     * thread: a caller that comes first waits for it, up to INIT_WAIT_MS.
     */
    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        long end = System.currentTimeMillis() + INIT_WAIT_MS;
        while (database == null && System.currentTimeMillis() < end) {
            try {
                FlowManager.class.wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (database == null) {
            throw new IllegalStateException("FlowManager.init has not run; no database for " + table.getName());
        }
        return database;
    }

    /** The adapter of the model class: the class of the same name with "_Table" appended. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> model) {
        ModelAdapter<?> adapter = adapters.get(model);
        if (adapter == null) {
            try {
                adapter = (ModelAdapter<?>) Class.forName(model.getName() + "_Table", true, model.getClassLoader())
                        .getConstructor(DatabaseDefinition.class).newInstance(getDatabaseForTable(model));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No model adapter " + model.getName() + "_Table", e);
            }
            adapters.put(model, adapter);
        }
        return (ModelAdapter<T>) adapter;
    }
}
