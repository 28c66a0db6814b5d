/*
 * Defines the app's DBFlow database. It registers three table adapters with the holder and takes
 * its name, version and associated class from DatabaseConstants.
 */
package app.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

import app.model3.PrePointTable;

/**
 * The database named by DatabaseConstants (what DBFlow's processor would generate for it), with
 * the app's three tables.
 */
public final class HaiqoraBaseDatabase extends DatabaseDefinition {

    public HaiqoraBaseDatabase(DatabaseHolder holder) {
        addModelAdapter(new IgnoreDeviceTable(this), holder);
        addModelAdapter(new SearchLabelTable(this), holder);
        addModelAdapter(new PrePointTable(this), holder);
    }

    @Override
    public String getDatabaseName() {
        return DatabaseConstants.DATABASE_NAME;
    }

    @Override
    public int getDatabaseVersion() {
        // DBFlow compares this version with the one stored on the device to decide whether the
        // schema changed and migrations must run.
        return DatabaseConstants.DATABASE_VERSION;
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return DatabaseConstants.class;
    }
}
