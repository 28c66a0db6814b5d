/*
 * DBFlow model adapter that maps PrePoint objects to the PrePoint SQLite table and back. It
 * supplies the SQL for create, insert, update and delete, and binds fields to statement parameters
 * in the column order devId, serNum, imagePath, enabled, visible. It reads rows back by column
 * name. Booleans are stored as 0/1 integers, and the composite key (devId, serNum) drives delete,
 * update, exists and the primary condition clause.
 */
package app.model3;

import android.content.ContentValues;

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
 * The PrePoint table. A preset is keyed by device id and slot number, so the default slots that
 * PrePointHelper inserts for a device exist once each; inserting a slot that is already stored
 * leaves the stored one as it is.
 */
public final class PrePointTable extends ModelAdapter<PrePoint> {
    /** devId */
    public static final Property<String> DEV_ID = new Property<>(PrePoint.class, "devId");
    /** serNum */
    public static final Property<Integer> SER_NUM = new Property<>(PrePoint.class, "serNum");
    public static final Property<String> IMAGE_PATH = new Property<>(PrePoint.class, "imagePath");
    public static final Property<Boolean> ENABLED = new Property<>(PrePoint.class, "enabled");
    public static final Property<Boolean> VISIBLE = new Property<>(PrePoint.class, "visible");
    /**
     * This order matches the insert and update column lists and the bind indexes below, so adding
     * a column means changing all of them together.
     */
    public static final IProperty[] ALL_COLUMNS = {DEV_ID, SER_NUM, IMAGE_PATH, ENABLED, VISIBLE};

    public PrePointTable(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final String getTableName() {
        return "`PrePoint`";
    }

    @Override
    public final Property getProperty(String columnName) {
        // Brings the name to its backtick-quoted form so that both devId and `devId` match the
        // cases below.
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName) {
            case "`devId`":
                return DEV_ID;
            case "`serNum`":
                return SER_NUM;
            case "`imagePath`":
                return IMAGE_PATH;
            case "`enabled`":
                return ENABLED;
            case "`visible`":
                return VISIBLE;
            default:
                // Any other name has no column here and is rejected, including the transient
                // locked field.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
        }
    }

    @Override
    public final Class<PrePoint> getModelClass() {
        return PrePoint.class;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, PrePoint point) {
        // ContentValues keys use the quoted column names, and booleans go in as 1 or 0 to match
        // the INTEGER columns.
        values.put("`devId`", point.devId);
        values.put("`serNum`", point.serNum);
        values.put("`imagePath`", point.imagePath);
        values.put("`enabled`", point.enabled ? 1 : 0);
        values.put("`visible`", point.visible ? 1 : 0);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, PrePoint point) {
        // Parameters 1 and 2 fill the delete query's WHERE placeholders, devId then serNum.
        statement.bindStringOrNull(1, point.devId);
        statement.bindLong(2, point.serNum);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, PrePoint point, int start) {
        // Indexes are offset by start so these five values can follow others in a statement; the
        // update binding passes start 0, which fills parameters 1 to 5.
        statement.bindStringOrNull(start + 1, point.devId);
        statement.bindLong(start + 2, point.serNum);
        statement.bindStringOrNull(start + 3, point.imagePath);
        statement.bindLong(start + 4, point.enabled ? 1L : 0L);
        statement.bindLong(start + 5, point.visible ? 1L : 0L);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, PrePoint point) {
        // Fills the SET part, parameters 1 to 5, in the same order as the update query.
        bindToInsertStatement(statement, point, 0);
        // Indexes 6 and 7 repeat the key for the WHERE clause.
        statement.bindStringOrNull(6, point.devId);
        statement.bindLong(7, point.serNum);
    }

    @Override
    public final boolean exists(PrePoint point, DatabaseWrapper wrapper) {
        // True when a row already has this device id and slot number, counted through the
        // composite key clause.
        return SQLite.selectCountOf().from(PrePoint.class).where(getPrimaryConditionClause(point)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(PrePoint point) {
        OperatorGroup group = OperatorGroup.clause();
        group.and(DEV_ID.eq(point.devId));
        group.and(SER_NUM.eq(point.serNum));
        return group;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, PrePoint point) {
        point.devId = cursor.getStringOrDefault("devId");
        point.serNum = (int) cursor.getLongOrDefault("serNum");
        point.imagePath = cursor.getStringOrDefault("imagePath");
        // Any nonzero stored value reads as true, so the 0/1 that the binders write reads back
        // unchanged.
        point.enabled = cursor.getLongOrDefault("enabled") != 0;
        point.visible = cursor.getLongOrDefault("visible") != 0;
    }

    @Override
    public final PrePoint newInstance() {
        return new PrePoint();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMNS;
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `PrePoint` SET `devId`=?,`serNum`=?,`imagePath`=?,`enabled`=?,`visible`=? WHERE `devId`=? AND `serNum`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // OR IGNORE turns a primary-key clash into a silent no-op instead of an error, so changing
        // a stored preset has to go through the update statement.
        return "INSERT OR IGNORE INTO `PrePoint`(`devId`,`serNum`,`imagePath`,`enabled`,`visible`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The table is created only if it is missing; its composite primary key is what the OR
        // IGNORE insert and the key-based update and delete rely on.
        return "CREATE TABLE IF NOT EXISTS `PrePoint`(`devId` TEXT, `serNum` INTEGER, `imagePath` TEXT, `enabled` INTEGER, `visible` INTEGER, PRIMARY KEY(`devId`,`serNum`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Deletes at most one row, because the WHERE clause covers the whole primary key.
        return "DELETE FROM `PrePoint` WHERE `devId`=? AND `serNum`=?";
    }
}
