// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), config.DatabaseHolder; that library is not served by any registry.
package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of an app's databases. DBFlow's annotation processor writes the app's subclass,
 * com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder, whose constructor creates each
 * DatabaseDefinition subclass with this holder; FlowManager.init loads it by that name.
 */
public abstract class DatabaseHolder {

    private final Map<Class<?>, DatabaseDefinition> databaseDefinitionMap = new HashMap<>();
    private final Map<Class<?>, DatabaseDefinition> databaseForTableMap = new HashMap<>();

    /** Called by DatabaseDefinition.addModelAdapter for each table of a database. */
    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseForTableMap.put(table, databaseDefinition);
        databaseDefinitionMap.put(databaseDefinition.getAssociatedDatabaseClassFile(), databaseDefinition);
    }

    public DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return databaseDefinitionMap.get(databaseClass);
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseForTableMap.get(table);
    }

    public List<DatabaseDefinition> getDatabaseDefinitions() {
        return new ArrayList<>(databaseDefinitionMap.values());
    }
}
