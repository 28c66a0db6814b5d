// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), config.FlowConfig; that library is not served by any registry.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

/**
 * Settings for FlowManager.init: the application context, and whether the databases are opened
 * (created or upgraded) right at init instead of on first use.
 */
public final class FlowConfig {

    private final Context context;
    private final boolean openDatabasesOnInit;

    FlowConfig(Builder builder) {
        this.context = builder.context;
        this.openDatabasesOnInit = builder.openDatabasesOnInit;
    }

    public Context getContext() {
        return context;
    }

    public boolean openDatabasesOnInit() {
        return openDatabasesOnInit;
    }

    public static class Builder {
        final Context context;
        boolean openDatabasesOnInit;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder openDatabasesOnInit(boolean openDatabasesOnInit) {
            this.openDatabasesOnInit = openDatabasesOnInit;
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
