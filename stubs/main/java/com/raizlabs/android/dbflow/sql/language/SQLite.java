// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), sql.language.SQLite; that library is not served by any registry.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Starting points of queries.
 */
public class SQLite {

    public static Select select(IProperty... properties) {
        return new Select(properties);
    }

    /** SELECT COUNT(*); its hasData is true when the count is above 0. */
    public static Select selectCountOf(IProperty... properties) {
        // The properties are ignored, so this is always COUNT(*), unlike DBFlow, which counts over
        // the given columns.
        return new Select(properties).asCount();
    }
}
