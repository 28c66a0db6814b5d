// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), sql.language.Operator; that library is not served by any registry.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A comparison of one column with a value, e.g. `devId` = ?. The value is bound, never written
 * into the SQL; booleans are bound as 1 and 0, and an eq(null) becomes IS NULL.
 */
public class Operator<T> implements SQLOperator {

    private final String columnName;
    private final String operation;
    private final T value;

    public Operator(String quotedColumnName, String operation, T value) {
        this.columnName = quotedColumnName;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(columnName);
        if (value == null) {
            query.append("=".equals(operation) ? " IS NULL" : " IS NOT NULL");
            return;
        }
        // The value is bound as a ? argument in this stub, unlike DBFlow, which writes it,
        // escaped, into the SQL text.
        query.append(operation).append('?');
        args.add(toArgument(value));
    }

    static String toArgument(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return String.valueOf(value);
    }
}
