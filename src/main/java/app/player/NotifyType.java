package app.player;

/**
 * Kinds of alarm push targets (NotifyStateInfo.notify_type).
 */
public class NotifyType {
    /** The target is a phone's push token; the app registers its own targets with this type. */
    public static final int STATE = 1;
}
