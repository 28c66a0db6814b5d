/*
 * Maps IgnoreDevice objects to the IgnoreDevice SQLite table for DBFlow, with one row per node id
 * and a flag stored as 0 or 1. DBFlow calls the bind methods to fill the placeholders of the
 * insert, update and delete SQL strings below, so each binding's index order must match its query.
 * Rows are identified only by dwNodeId, which the primary key clause, the exists check, update and
 * delete all use. loadFromCursor reads rows back and copes with a missing or null flag column.
 */
package app.database;

import android.content.ContentValues;

import com.belmero.yuzhiconnect.database.IgnoreDevice;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * 忽略设备表
 */
public final class IgnoreDeviceTable extends ModelAdapter<IgnoreDevice> {
    /**
     * Column properties used to build conditions such as DW_NODE_ID.eq(...); ALL_COLUMNS keeps the
     * table's column order.
     */
    public static final Property<String> DW_NODE_ID = new Property<>(IgnoreDevice.class, "dwNodeId");
    public static final Property<Boolean> IS_IGNORE = new Property<>(IgnoreDevice.class, "isIgnore");
    public static final IProperty[] ALL_COLUMNS = {DW_NODE_ID, IS_IGNORE};

    public IgnoreDeviceTable(DatabaseDefinition flowDatabaseForTable) {
        super(flowDatabaseForTable);
    }

    @Override
    public final String getTableName() {
        return "`IgnoreDevice`";
    }

    @Override
    public final Property getProperty(String columnName) {
        // Accepts names with or without backticks: quoteIfNeeded turns isIgnore into `isIgnore`,
        // so both spellings reach the same case. Any other name throws IllegalArgumentException.
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName) {
            case "`dwNodeId`":
                return DW_NODE_ID;
            case "`isIgnore`":
                return IS_IGNORE;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
        }
    }

    @Override
    public final Class<IgnoreDevice> getModelClass() {
        return IgnoreDevice.class;
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, IgnoreDevice device) {
        statement.bindStringOrNull(1, device.dwNodeId);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, IgnoreDevice device, int start) {
        // start offsets the indexes so callers can place other values before these; with start 0
        // the key binds at 1 and the flag at 2, matching the insert query.
        statement.bindStringOrNull(start + 1, device.dwNodeId);
        statement.bindLong(start + 2, device.isIgnore ? 1L : 0L);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, IgnoreDevice device) {
        values.put("`dwNodeId`", device.dwNodeId);
        // The boolean is stored as integer 1 or 0 to suit the INTEGER column.
        values.put("`isIgnore`", device.isIgnore ? 1 : 0);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, IgnoreDevice device) {
        // Three placeholders: the key and flag for SET, then the key again for WHERE, so the row
        // is matched by this dwNodeId.
        statement.bindStringOrNull(1, device.dwNodeId);
        statement.bindLong(2, device.isIgnore ? 1L : 0L);
        statement.bindStringOrNull(3, device.dwNodeId);
    }

    @Override
    public final boolean exists(IgnoreDevice device, DatabaseWrapper wrapper) {
        // A count query on the primary key clause, true when a row with this dwNodeId is present.
        return SQLite.selectCountOf().from(IgnoreDevice.class).where(this.getPrimaryConditionClause(device)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(IgnoreDevice device) {
        OperatorGroup group = OperatorGroup.clause();
        group.and(DW_NODE_ID.eq(device.dwNodeId));
        return group;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, IgnoreDevice device) {
        device.dwNodeId = cursor.getStringOrDefault("dwNodeId");
        // A missing column (index -1) or a SQL NULL leaves the flag false instead of failing.
        int columnIndex = cursor.getColumnIndex("isIgnore");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            device.isIgnore = cursor.getBoolean(columnIndex);
        } else {
            device.isIgnore = false;
        }

    }

    @Override
    public final IgnoreDevice newInstance() {
        return new IgnoreDevice();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMNS;
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `IgnoreDevice` SET `dwNodeId`=?,`isIgnore`=? WHERE `dwNodeId`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `IgnoreDevice`(`dwNodeId`,`isIgnore`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `IgnoreDevice`(`dwNodeId` TEXT, `isIgnore` INTEGER, PRIMARY KEY(`dwNodeId`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `IgnoreDevice` WHERE `dwNodeId`=?";
    }
}
