package app;

/**
 * Build-time constants; DEBUG is false and the build type is release.
 */
public final class AppConfig {
    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.example.app";

    public static final String BUILD_TYPE = "release";
}
