package app.player;

/**
 * Vendor ids the camera core is set up with, chosen from the device id (VideoPlayer.getConnectType).
 */
public class ConnectType {
    /** The app's own devices; the same vendor id PlayerConfig connects with. */
    public static final int TYPE_DEFAULT = 1009;
    /** Devices whose id is 16 characters long or starts with "xm". */
    public static final int TYPE_XM = 1;
}
