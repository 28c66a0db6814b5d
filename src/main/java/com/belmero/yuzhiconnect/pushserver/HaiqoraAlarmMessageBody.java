/*
 * Serializable holder for an alarm push body, made of an int badge, a sound string and a nested
 * HaiqoraAlarmMessageBodyAlert.
 */
package com.belmero.yuzhiconnect.pushserver;

import java.io.Serializable;

public class HaiqoraAlarmMessageBody implements Serializable {

    private static final long serialVersionUID = 7911065643097681072L;

    public int badge;
    public String sound;
    public HaiqoraAlarmMessageBodyAlert alert;
}
