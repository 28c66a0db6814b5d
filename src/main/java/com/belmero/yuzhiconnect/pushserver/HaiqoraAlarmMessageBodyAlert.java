/*
 * Serializable holder for the alert part of an alarm push body, with title and body strings.
 */
package com.belmero.yuzhiconnect.pushserver;

import java.io.Serializable;

public class HaiqoraAlarmMessageBodyAlert implements Serializable {

    private static final long serialVersionUID = 338345599901643267L;

    public String title;
    public String body;
}
