/*
 * Flat public fields; unset ints go out as 0, and a device sent without login goes in
 * no_login_devs.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestAlarmSettingBody implements Serializable {
    public int opcode;
    public int[] alarm_events;
    public int notify_type;
    public String notify_param;
    public int disable_notify;
    public String client_id;
    public int client_type;
    public String custom_flag;
    public int no_login_mode;
    public P2pConnectInfo[] no_login_devs;
    public String[] devs;
}
