// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), sql.queriable.ListModelLoader; that library is not served by any registry.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the rows of a cursor into a list of new models, using the table's ModelAdapter.
 */
public class ListModelLoader<T> {

    public ListModelLoader(Class<T> modelClass) {
    }

    /** Reads every row of the cursor and closes it. */
    public List<T> convertToData(FlowCursor cursor, ModelAdapter<T> adapter) {
        List<T> data = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                data.add(model);
            }
        } finally {
            cursor.close();
        }
        return data;
    }
}
