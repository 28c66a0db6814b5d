/*
 * Registers the app's database with DBFlow while the holder is constructed.
 */
package com.raizlabs.android.dbflow.config;

import app.database.HaiqoraBaseDatabase;

/**
 * The app's database holder, which DBFlow's annotation processor would generate: FlowManager.init
 * loads it by this name, and it registers the app's one database.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        // The new object is not stored; registering it happens through the holder passed to its
        // constructor.
        new HaiqoraBaseDatabase(this);
    }
}
