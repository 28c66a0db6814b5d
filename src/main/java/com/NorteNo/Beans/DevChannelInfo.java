/*
 * Serializable pair of device uid and channel; the uid-only and empty constructors leave channel
 * at 0 and uid null.
 */
package com.NorteNo.Beans;

import java.io.Serializable;

/**
 * Device UID and channel
 */

public class DevChannelInfo implements Serializable {
   public String uid;
   public int channel;

    public DevChannelInfo(String uid, int channel) {
        this.uid = uid;
        this.channel = channel;
    }

    public DevChannelInfo() {

    }
    public DevChannelInfo(String uid) {
        this.uid = uid;
    }
}
