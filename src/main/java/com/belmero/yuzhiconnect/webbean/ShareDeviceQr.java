/*
 * Holds a public key string, an int type and a long timestamp.
 */
package com.belmero.yuzhiconnect.webbean;

import java.io.Serializable;

public class ShareDeviceQr implements Serializable {
    public String key;
    public int type;
    public long  timestamp;
}
