// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), sql.language.SQLOperator; that library is not served by any registry.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A condition of a WHERE clause. It writes its SQL with ? placeholders and adds the values to
 * bind, in order, to args.
 */
public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
