/*
 * Holds the database name and its schema version number as constants.
 */
package app.database;

public class DatabaseConstants {
    public static final String DATABASE_NAME = "HaiqoraBase";

    public static final int DATABASE_VERSION = 5;
}
