// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), structure.database.FlowCursor; that library is not served by any registry.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * A cursor with readers that give a default when a column is missing or NULL.
 */
public class FlowCursor extends CursorWrapper {

    public static FlowCursor from(Cursor cursor) {
        if (cursor instanceof FlowCursor) {
            return (FlowCursor) cursor;
        }
        return new FlowCursor(cursor);
    }

    private FlowCursor(Cursor cursor) {
        super(cursor);
    }

    /** The column's long, or 0 when the column is missing or NULL. */
    public long getLongOrDefault(String columnName) {
        // Only long and string readers by column name exist in this stub. DBFlow's FlowCursor also
        // has int, double, float, blob and other OrDefault readers, with overloads that take a
        // default value.
        int index = getColumnIndex(columnName);
        if (index != -1 && !isNull(index)) {
            return getLong(index);
        }
        return 0L;
    }

    /** The column's string, or null when the column is missing or NULL. */
    public String getStringOrDefault(String columnName) {
        int index = getColumnIndex(columnName);
        if (index != -1 && !isNull(index)) {
            return getString(index);
        }
        return null;
    }

    /** Booleans are stored as 1 (true) and 0 (false). */
    public boolean getBoolean(int index) {
        return getInt(index) == 1;
    }
}
