package app.indicator;

/**
 * Build configuration constants of the indicator library.
 */
public final class LibInfo {
    /**
     * Fixed build constants for the indicator library: release build, debug off, its package name,
     * and its version code and name.
     */
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String LIBRARY_PACKAGE = "com.viewpagerindicator";
    public static final int VERSION_CODE = 65;
    public static final String VERSION_NAME = "2.4.1";
}
