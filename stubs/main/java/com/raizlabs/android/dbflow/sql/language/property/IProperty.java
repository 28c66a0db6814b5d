// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), sql.language.property.IProperty; that library is not served by any registry.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * A column of a table.
 */
public interface IProperty {
    /** The column name, quoted. */
    String getQuery();

    Class<?> getTable();
}
