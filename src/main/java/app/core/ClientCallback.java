/*
 * One shared static string that device-adding code compares against; any class can reassign it at
 * any time.
 */
package app.core;

/**
 * Holds the app's cloud encryption key ("dk"). HaiqoraAddDeviceActivity compares a registered
 * device's dk against it before adding the device. Nothing in the tree assigns it yet, so it
 * stays empty until the cloud client configuration sets it.
 */
public class ClientCallback {

    public static String appDk = "";
}
