package app.core;

/**
 * App-wide settings and state flags. The cloud server's host and the base URL of its web pages are
 * settings: they are read from the system properties "yuzhiconnect.server" and
 * "yuzhiconnect.web", and default to this machine.
 */
public class Constants {
    /** The id of this app on the cloud; a saved session of another app does not start with it. */
    public static String appId = "com.belmero.yuzhiconnect";
    /** The cloud server the app connects to. */
    public static String serverArea = System.getProperty("yuzhiconnect.server", "127.0.0.1");
    /** The platform the app reports to the cloud. */
    public static String platform = "android";
    /** Base URL of the cloud's web pages (such as the 4G data renew page). */
    public static String baseUrl = System.getProperty("yuzhiconnect.web", "http://127.0.0.1");
    /** "ip:port" of the payment server, as the server list gives it. */
    public static String payServer;

    /** Set when the server reports a newer app version. */
    public static boolean hasNewVersion;
    /** Set when the newer version must be installed before the app can be used. */
    public static boolean forceUpdate;
    /** Whether alarm images are looked up on the cloud. */
    public static boolean cloudEnabled = true;
}
