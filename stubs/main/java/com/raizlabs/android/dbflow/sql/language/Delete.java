// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), sql.language.Delete; that library is not served by any registry.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * DELETE FROM a model's table.
 */
public class Delete {

    /** Deletes the rows that match all the conditions; with none, every row of the table. */
    public static <T> void table(Class<T> table, SQLOperator... conditions) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        StringBuilder query = new StringBuilder("DELETE FROM ").append(adapter.getTableName());
        List<String> args = new ArrayList<>();
        for (int i = 0; i < conditions.length; i++) {
            query.append(i == 0 ? " WHERE " : " AND ");
            conditions[i].appendConditionToQuery(query, args);
        }
        adapter.getDatabaseDefinition().getWritableDatabase().execSQL(query.toString(), args.toArray());
    }
}
