/*
 * Element of ResponseDevStateBody.devs, matched to a device by dev_id.
 */
package com.Player.web.response;

import java.io.Serializable;

/**
 * Online state of one device, as the device state query returns it.
 */
public class DevState implements Serializable {
    public String dev_id;
    public int state;
}
