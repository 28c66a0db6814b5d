/*
 * Maps SearchLabel objects to a SQLite table whose integer id comes from AUTOINCREMENT and whose
 * only other column is the label text. DBFlow uses two insert shapes. The compiled statement omits
 * id so SQLite picks it, and updateAutoIncrement then writes the new id back into the object,
 * while the full insert and content-values paths include id. exists treats an id of zero or below
 * as a new row without querying, so saving an object whose id is still 0 goes to insert rather
 * than update. Update, delete and the primary key clause all match on id.
 */
package app.database;

import android.content.ContentValues;

import com.belmero.yuzhiconnect.database.SearchLabel;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.queriable.ListModelLoader;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class SearchLabelTable extends ModelAdapter<SearchLabel> {
    /**
     * ID and LABEL back conditions such as ID.eq(...); ALL_COLUMNS keeps them in table order.
     */
    public static final Property<Long> ID = new Property<>(SearchLabel.class, "id");
    public static final Property<String> LABEL = new Property<>(SearchLabel.class, "label");
    public static final IProperty[] ALL_COLUMNS = {ID, LABEL};

    public SearchLabelTable(DatabaseDefinition applicationFlowDatabaseForTable) {
        super(applicationFlowDatabaseForTable);
    }

    @Override
    public final String getTableName() {
        return "`SearchLabel`";
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded lets both label and `label` match; unknown names throw
        // IllegalArgumentException.
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName) {
            case "`label`":
                return LABEL;
            case "`id`":
                return ID;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
        }
    }

    @Override
    public final Class<SearchLabel> getModelClass() {
        return SearchLabel.class;
    }

    /**
     * id is written first, then the shared non-key columns are added through bindToInsertValues.
     */
    @Override
    public final void bindToContentValues(ContentValues values, SearchLabel label) {
        values.put("`id`", label.id);
        this.bindToInsertValues(values, label);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, SearchLabel label) {
        statement.bindLong(1, label.id);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, SearchLabel label, int start) {
        // Binds only the label, at start + 1. With start 0 it fills the single placeholder of the
        // compiled insert.
        statement.bindStringOrNull(start + 1, label.label);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, SearchLabel label) {
        // Leaves id out, which matches an insert where SQLite assigns the key.
        values.put("`label`", label.label);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, SearchLabel label) {
        statement.bindLong(1, label.id);
        // id takes index 1, so label is bound at 2 through bindToInsertStatement with start set to 1.
        this.bindToInsertStatement(statement, label, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, SearchLabel label) {
        // Placeholders follow the update query: id and label for SET, then id again for WHERE.
        statement.bindLong(1, label.id);
        statement.bindStringOrNull(2, label.label);
        statement.bindLong(3, label.id);
    }

    @Override
    public final boolean exists(SearchLabel label, DatabaseWrapper wrapper) {
        // The id > 0 test short-circuits: an unsaved object with id 0 returns false with no count
        // query; otherwise a count on the id decides.
        return label.id > 0L && SQLite.selectCountOf().from(SearchLabel.class).where(this.getPrimaryConditionClause(label)).hasData(wrapper);
    }

    @Override
    public final Number getAutoIncrementingId(SearchLabel label) {
        return label.id;
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(SearchLabel label) {
        OperatorGroup group = OperatorGroup.clause();
        group.and(ID.eq(label.id));
        return group;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, SearchLabel label) {
        // Missing or null columns fall back to the cursor's defaults rather than throwing.
        label.id = cursor.getLongOrDefault("id");
        label.label = cursor.getStringOrDefault("label");
    }

    @Override
    public final ListModelLoader<SearchLabel> createListModelLoader() {
        return new ListModelLoader<>(getModelClass());
    }

    @Override
    public final SearchLabel newInstance() {
        return new SearchLabel();
    }

    @Override
    public final void updateAutoIncrement(SearchLabel label, Number number) {
        // Receives the id SQLite assigned on insert; longValue keeps the field a long whatever
        // Number subtype arrives.
        label.id = number.longValue();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMNS;
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `SearchLabel` SET `id`=?,`label`=? WHERE `id`=?";
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `SearchLabel`(`id`,`label`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `SearchLabel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `label` TEXT)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `SearchLabel` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Has no id column, so AUTOINCREMENT supplies it; for example, inserting into a table
        // whose largest id so far is 4 gives id 5.
        return "INSERT INTO `SearchLabel`(`label`) VALUES (?)";
    }
}
