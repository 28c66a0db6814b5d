// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), sql.language.Select; that library is not served by any registry.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * The start of a SELECT: the columns (none means all), or COUNT(*) from SQLite.selectCountOf.
 */
public class Select {

    private final IProperty[] properties;
    private boolean count;

    public Select(IProperty... properties) {
        this.properties = properties;
    }

    Select asCount() {
        this.count = true;
        return this;
    }

    boolean isCount() {
        return count;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    String columns() {
        if (count) {
            return "COUNT(*)";
        }
        if (properties == null || properties.length == 0) {
            return "*";
        }
        StringBuilder columns = new StringBuilder();
        for (int i = 0; i < properties.length; i++) {
            if (i > 0) {
                columns.append(',');
            }
            columns.append(properties[i].getQuery());
        }
        return columns.toString();
    }
}
