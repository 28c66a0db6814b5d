// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), structure.database.transaction.ITransaction; that library is not served by any registry.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Work done inside one database transaction.
 */
public interface ITransaction {
    void execute(DatabaseWrapper databaseWrapper);
}
