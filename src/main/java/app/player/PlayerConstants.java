package app.player;

/**
 * Values of the device alarm settings.
 */
public class PlayerConstants {
    /** notify_type of an alarm push target that is a phone's push token (as the app registers it). */
    public static final int NOTIFY_TYPE = 1;
}
