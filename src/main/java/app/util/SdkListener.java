/*
 * A single static setter that writes WebSdkApi.p2pEnabled; no other state is kept here.
 */
package app.util;

import app.client.WebSdkApi;

/**
 * Switches whether a login also connects the P2P relay, which devices are reached through.
 */
public class SdkListener {

    public static void setEnabled(boolean enabled) {
        WebSdkApi.p2pEnabled = enabled;
    }
}
