package app.database;

import android.content.ContentValues;

import com.belmero.yuzhiconnect.database.SearchLabel;

import f.u.a.a.j.e.u;
import f.u.a.a.j.e.x;
import f.u.a.a.k.g_2;
import f.u.a.a.k.m.i_2;
import f.u.a.a.k.m.j_2;

/**
 * The id is an AUTOINCREMENT key assigned by the database, so it is bound separately from label.
 */
public final class SearchLabelTable extends g_2<SearchLabel> {
    public static final f.u.a.a.j.e.h0.c_2<Long> ID = new f.u.a.a.j.e.h0.c_2<>(SearchLabel.class, "id");
    public static final f.u.a.a.j.e.h0.c_2<String> LABEL = new f.u.a.a.j.e.h0.c_2<>(SearchLabel.class, "label");
    public static final f.u.a.a.j.e.h0.a[] ALL_COLUMNS = {ID, LABEL};

    public SearchLabelTable(f.u.a.a.e.b_2 applicationFlowDatabaseForTable) {
        super(applicationFlowDatabaseForTable);
    }

    @Override
    public final String w() {
        return "`SearchLabel`";
    }

    @Override
    public final f.u.a.a.j.e.h0.c_2 A0(String columnName) {
        String quotedName = f.u.a.a.j.c_2.r1(columnName);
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
    public final Class<SearchLabel> F() {
        return SearchLabel.class;
    }

    /**
     * id is written first, then the shared non-key columns are added through k.
     */
    @Override
    public final void h(ContentValues values, SearchLabel label) {
        values.put("`id`", label.id);
        this.k(values, label);
    }

    @Override
    public final void c(f.u.a.a.k.m.g_2 statement, SearchLabel label) {
        statement.j(1, label.id);
    }

    @Override
    public final void x(f.u.a.a.k.m.g_2 statement, SearchLabel label, int start) {
        // Only label is bound here; it goes to start + 1 so the caller can put id before it.
        statement.c(start + 1, label.label);
    }

    @Override
    public final void k(ContentValues values, SearchLabel label) {
        values.put("`label`", label.label);
    }

    @Override
    public final void m(f.u.a.a.k.m.g_2 statement, SearchLabel label) {
        statement.j(1, label.id);
        // id takes index 1, so label is bound at 2 through x with start set to 1.
        this.x(statement, label, 1);
    }

    @Override
    public final void r(f.u.a.a.k.m.g_2 statement, SearchLabel label) {
        statement.j(1, label.id);
        statement.c(2, label.label);
        // Index 3 repeats id for the WHERE clause of the UPDATE.
        statement.j(3, label.id);
    }

    @Override
    public final boolean D(SearchLabel label, i_2 wrapper) {
        // An id of 0 or less means the row was never inserted, so the database query is skipped.
        return label.id > 0L && x.j().C(SearchLabel.class).k1(this.I(label)).K0(wrapper);
    }

    @Override
    public final Number u(SearchLabel label) {
        return label.id;
    }

    @Override
    public final u I(SearchLabel label) {
        u group = u.n1();
        group.k1(ID.e(label.id));
        return group;
    }

    @Override
    public final void N(j_2 cursor, SearchLabel label) {
        label.id = cursor.W1("id");
        label.label = cursor.i2("label");
    }

    @Override
    public final f.u.a.a.j.h.d_2<SearchLabel> Y() {
        return new f.u.a.a.j.h.a<>();
    }

    @Override
    public final SearchLabel Q() {
        return new SearchLabel();
    }

    /**
     * Receives the generated key after an insert and stores it on the model as a long.
     */
    @Override
    public final void g(SearchLabel label, Number number) {
        label.id = number.longValue();
    }

    @Override
    public final f.u.a.a.j.e.h0.a[] b0() {
        return ALL_COLUMNS;
    }

    @Override
    public final String E0() {
        return "UPDATE `SearchLabel` SET `id`=?,`label`=? WHERE `id`=?";
    }

    @Override
    public final String c0() {
        return "id";
    }

    @Override
    public final String o0() {
        return "INSERT INTO `SearchLabel`(`id`,`label`) VALUES (?,?)";
    }

    @Override
    public final String p0() {
        // AUTOINCREMENT never reuses ids, so ids of deleted labels do not come back.
        return "CREATE TABLE IF NOT EXISTS `SearchLabel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `label` TEXT)";
    }

    @Override
    public final String s0() {
        return "DELETE FROM `SearchLabel` WHERE `id`=?";
    }

    @Override
    public final String w0() {
        // The insert omits id so that SQLite generates it.
        return "INSERT INTO `SearchLabel`(`label`) VALUES (?)";
    }
}
