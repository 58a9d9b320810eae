// Stand-in for DBFlow (com.raizlabs.android.dbflow), a small ORM over android.database.sqlite: the settings FlowManager.init starts with.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public final class FlowConfig {

    private final Context context;

    private FlowConfig(Builder builder) {
        this.context = builder.context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Only the context is kept; DBFlow's builder also takes database holders and per-database
     * settings.
     */
    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
