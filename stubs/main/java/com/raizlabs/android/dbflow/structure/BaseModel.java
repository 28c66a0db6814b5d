// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), structure.BaseModel; that library is not served by any registry.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Base of the app's table models: saves and inserts itself through its table's ModelAdapter.
 */
public class BaseModel {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> getModelAdapter() {
        return FlowManager.getModelAdapter((Class<BaseModel>) getClass());
    }

    /** Updates the row when it exists, else inserts it. */
    public boolean save() {
        return getModelAdapter().save(this);
    }

    /** Inserts the row; returns its row id, or -1 when the insert failed. */
    public long insert() {
        return getModelAdapter().insert(this);
    }

    public long insert(DatabaseWrapper wrapper) {
        return getModelAdapter().insert(this, wrapper);
    }
}
