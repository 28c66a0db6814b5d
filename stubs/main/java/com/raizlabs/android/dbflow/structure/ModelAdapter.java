// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), structure.ModelAdapter; that library is not served by any registry.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.queriable.ListModelLoader;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Collection;

/**
 * One table: the app's subclass (the generated *_Table class) gives the table's SQL and binds a
 * model's fields to statements and back from cursors; this class saves, inserts, updates and
 * deletes models with them. A table with an AUTOINCREMENT key overrides
 * getAutoIncrementingColumnName, getAutoIncrementingId, updateAutoIncrement and
 * getCompiledStatementQuery (the INSERT without the key, bound by bindToInsertStatement from 1).
 */
public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;
    private ListModelLoader<T> listModelLoader;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    // ---- written by the table class ----

    /** The table name, quoted. */
    public abstract String getTableName();

    public abstract Property getProperty(String columnName);

    public abstract Class<T> getModelClass();

    public void bindToContentValues(ContentValues values, T model) {
        bindToInsertValues(values, model);
    }

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    /** Binds the non-autoincrement columns at start + 1, start + 2, ... */
    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    /** Binds every column of getInsertStatementQuery. */
    public void bindToStatement(DatabaseStatement statement, T model) {
        bindToInsertStatement(statement, model, 0);
    }

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract T newInstance();

    /** The model's autoincrement key; tables without one keep null. */
    public Number getAutoIncrementingId(T model) {
        return null;
    }

    public void updateAutoIncrement(T model, Number id) {
    }

    /** The autoincrement column's name; null for tables without one. */
    public String getAutoIncrementingColumnName() {
        return null;
    }

    public abstract IProperty[] getAllColumnProperties();

    public abstract String getUpdateStatementQuery();

    public abstract String getInsertStatementQuery();

    public abstract String getCreationQuery();

    public abstract String getDeleteStatementQuery();

    /** The INSERT used for new rows; without the key column when the key is autoincrement. */
    public String getCompiledStatementQuery() {
        return getInsertStatementQuery();
    }

    public ListModelLoader<T> createListModelLoader() {
        return new ListModelLoader<>(getModelClass());
    }

    public ListModelLoader<T> getListModelLoader() {
        if (listModelLoader == null) {
            listModelLoader = createListModelLoader();
        }
        return listModelLoader;
    }

    // ---- operations ----

    public boolean exists(T model) {
        return exists(model, databaseDefinition.getWritableDatabase());
    }

    public boolean save(T model) {
        return save(model, databaseDefinition.getWritableDatabase());
    }

    public boolean save(T model, DatabaseWrapper wrapper) {
        if (exists(model, wrapper)) {
            // When the update changes no row, this stub returns false, unlike DBFlow's ModelSaver,
            // which then tries an insert.
            return update(model, wrapper);
        }
        return insert(model, wrapper) > -1;
    }

    public long insert(T model) {
        return insert(model, databaseDefinition.getWritableDatabase());
    }

    /**
     * No writes in this stub send a change notification, unlike DBFlow's ModelSaver, which
     * notifies model-change listeners after each successful insert, update, save or delete.
     */
    public long insert(T model, DatabaseWrapper wrapper) {
        boolean autoIncrementing = getAutoIncrementingColumnName() != null;
        Number id = getAutoIncrementingId(model);
        DatabaseStatement statement;
        if (autoIncrementing && (id == null || id.longValue() <= 0)) {
            statement = wrapper.compileStatement(getCompiledStatementQuery());
            try {
                bindToInsertStatement(statement, model, 0);
                long rowId = statement.executeInsert();
                if (rowId > -1) {
                    updateAutoIncrement(model, rowId);
                }
                return rowId;
            } finally {
                statement.close();
            }
        }
        statement = wrapper.compileStatement(getInsertStatementQuery());
        try {
            bindToStatement(statement, model);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(getUpdateStatementQuery());
        try {
            bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
    }

    public boolean delete(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(getDeleteStatementQuery());
        try {
            bindToDeleteStatement(statement, model);
            boolean deleted = statement.executeUpdateDelete() != 0;
            if (deleted && getAutoIncrementingColumnName() != null) {
                updateAutoIncrement(model, 0);
            }
            return deleted;
        } finally {
            statement.close();
        }
    }

    /** Saves each model, all in one SQLite transaction. */
    public void saveAll(Collection<T> models) {
        DatabaseWrapper wrapper = databaseDefinition.getWritableDatabase();
        wrapper.beginTransaction();
        try {
            for (T model : models) {
                save(model, wrapper);
            }
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
    }

    /** Deletes each model, all in one SQLite transaction. */
    public void deleteAll(Collection<T> models) {
        DatabaseWrapper wrapper = databaseDefinition.getWritableDatabase();
        wrapper.beginTransaction();
        try {
            for (T model : models) {
                delete(model, wrapper);
            }
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
    }
}
