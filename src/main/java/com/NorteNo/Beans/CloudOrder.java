/*
 * Serializable holder for one order's state, start and end times, channel and device uid.
 */
package com.NorteNo.Beans;

import java.io.Serializable;

/**
 * Object of order information
 */

public class CloudOrder implements Serializable {
    public int state;
    public String start_time;
    public String end_time;
    public int channel;
    public String uid;
}
