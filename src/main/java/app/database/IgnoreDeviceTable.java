package app.database;

import android.content.ContentValues;

import com.belmero.yuzhiconnect.database.IgnoreDevice;

import f.u.a.a.j.e.u;
import f.u.a.a.j.e.x;
import f.u.a.a.k.g_2;
import f.u.a.a.k.m.i_2;
import f.u.a.a.k.m.j_2;

/**
 * 忽略设备表
 */
public final class IgnoreDeviceTable extends g_2<IgnoreDevice> {
    /**
     * Column names must match the fields of IgnoreDevice and the quoted names used in the SQL
     * below.
     */
    public static final f.u.a.a.j.e.h0.c_2<String> DW_NODE_ID = new f.u.a.a.j.e.h0.c_2<>(IgnoreDevice.class, "dwNodeId");
    public static final f.u.a.a.j.e.h0.c_2<Boolean> IS_IGNORE = new f.u.a.a.j.e.h0.c_2<>(IgnoreDevice.class, "isIgnore");
    public static final f.u.a.a.j.e.h0.a[] ALL_COLUMNS = {DW_NODE_ID, IS_IGNORE};

    public IgnoreDeviceTable(f.u.a.a.e.b_2 flowDatabaseForTable) {
        super(flowDatabaseForTable);
    }

    @Override
    public final String w() {
        return "`IgnoreDevice`";
    }

    @Override
    public final f.u.a.a.j.e.h0.c_2 A0(String columnName) {
        // The name is quoted before matching, so both "dwNodeId" and "`dwNodeId`" resolve.
        String quotedName = f.u.a.a.j.c_2.r1(columnName);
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
    public final Class<IgnoreDevice> F() {
        return IgnoreDevice.class;
    }

    @Override
    public final void c(f.u.a.a.k.m.g_2 statement, IgnoreDevice device) {
        // Binds only the primary key at index 1, matching the single placeholder in the DELETE
        // statement.
        statement.c(1, device.dwNodeId);
    }

    @Override
    public final void x(f.u.a.a.k.m.g_2 statement, IgnoreDevice device, int start) {
        // start lets the caller offset the bindings; indexes start + 1 and start + 2 follow the
        // INSERT column order.
        statement.c(start + 1, device.dwNodeId);
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        statement.j(start + 2, device.isIgnore ? 1L : 0L);
    }

    @Override
    public final void k(ContentValues values, IgnoreDevice device) {
        values.put("`dwNodeId`", device.dwNodeId);
        values.put("`isIgnore`", device.isIgnore ? 1 : 0);
    }

    @Override
    public final void r(f.u.a.a.k.m.g_2 statement, IgnoreDevice device) {
        // Indexes 1 and 2 fill the SET clause, and index 3 repeats dwNodeId for the WHERE clause
        // of the UPDATE.
        statement.c(1, device.dwNodeId);
        statement.j(2, device.isIgnore ? 1L : 0L);
        statement.c(3, device.dwNodeId);
    }

    @Override
    public final boolean D(IgnoreDevice device, i_2 wrapper) {
        // Existence is checked by a query on the primary key only.
        return x.j().C(IgnoreDevice.class).k1(this.I(device)).K0(wrapper);
    }

    @Override
    public final u I(IgnoreDevice device) {
        u group = u.n1();
        group.k1(DW_NODE_ID.e(device.dwNodeId));
        return group;
    }

    @Override
    public final void N(j_2 cursor, IgnoreDevice device) {
        device.dwNodeId = cursor.i2("dwNodeId");
        int columnIndex = cursor.getColumnIndex("isIgnore");
        // A missing or NULL isIgnore column reads as false, so rows lacking it are treated as not
        // ignored.
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            device.isIgnore = cursor.B(columnIndex);
        } else {
            device.isIgnore = false;
        }

    }

    @Override
    public final IgnoreDevice Q() {
        return new IgnoreDevice();
    }

    @Override
    public final f.u.a.a.j.e.h0.a[] b0() {
        return ALL_COLUMNS;
    }

    @Override
    public final String E0() {
        return "UPDATE `IgnoreDevice` SET `dwNodeId`=?,`isIgnore`=? WHERE `dwNodeId`=?";
    }

    @Override
    public final String o0() {
        return "INSERT INTO `IgnoreDevice`(`dwNodeId`,`isIgnore`) VALUES (?,?)";
    }

    @Override
    public final String p0() {
        // dwNodeId is a TEXT primary key, so saving a device with the same id updates its row
        // instead of adding a second one.
        return "CREATE TABLE IF NOT EXISTS `IgnoreDevice`(`dwNodeId` TEXT, `isIgnore` INTEGER, PRIMARY KEY(`dwNodeId`))";
    }

    @Override
    public final String s0() {
        return "DELETE FROM `IgnoreDevice` WHERE `dwNodeId`=?";
    }
}
