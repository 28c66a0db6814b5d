// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), sql.language.Where; that library is not served by any registry.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT with its conditions (joined by AND), ORDER BY and LIMIT. The SQL is built with ?
 * placeholders and the condition values are bound.
 */
public class Where<T> {

    private final From<T> from;
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            this.conditions.add(condition);
        }
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> limit(int count) {
        this.limit = count;
        return this;
    }

    private ModelAdapter<T> adapter() {
        return FlowManager.getModelAdapter(from.table);
    }

    private String buildQuery(ModelAdapter<T> adapter, List<String> args) {
        StringBuilder query = new StringBuilder("SELECT ").append(from.select.columns())
                .append(" FROM ").append(adapter.getTableName());
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            for (int i = 0; i < conditions.size(); i++) {
                if (i > 0) {
                    query.append(" AND ");
                }
                conditions.get(i).appendConditionToQuery(query, args);
            }
        }
        if (!orderBy.isEmpty()) {
            query.append(" ORDER BY ");
            for (int i = 0; i < orderBy.size(); i++) {
                if (i > 0) {
                    query.append(',');
                }
                query.append(orderBy.get(i));
            }
        }
        if (limit >= 0) {
            query.append(" LIMIT ").append(limit);
        }
        return query.toString();
    }

    private FlowCursor query(DatabaseWrapper wrapper, ModelAdapter<T> adapter) {
        List<String> args = new ArrayList<>();
        String sql = buildQuery(adapter, args);
        // The condition values go to SQLite as bind arguments for the ? placeholders, whereas
        // DBFlow writes them into the SQL text as escaped literals and passes no selection
        // arguments.
        return wrapper.rawQuery(sql, args.toArray(new String[0]));
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = adapter();
        FlowCursor cursor = query(adapter.getDatabaseDefinition().getWritableDatabase(), adapter);
        return adapter.getListModelLoader().convertToData(cursor, adapter);
    }

    /** For a count query, whether the count is above 0; else whether any row matches. */
    public boolean hasData(DatabaseWrapper wrapper) {
        FlowCursor cursor = query(wrapper, adapter());
        try {
            if (from.select.isCount()) {
                return cursor.moveToFirst() && cursor.getLong(0) > 0;
            }
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public boolean hasData() {
        return hasData(adapter().getDatabaseDefinition().getWritableDatabase());
    }
}
