// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), sql.QueryBuilder; that library is not served by any registry.
package com.raizlabs.android.dbflow.sql;

/**
 * SQL text helpers.
 */
public class QueryBuilder {

    /** Puts backticks around a name unless it already has them. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return "`" + name.replace(".", "`.`") + "`";
        }
        return name;
    }
}
