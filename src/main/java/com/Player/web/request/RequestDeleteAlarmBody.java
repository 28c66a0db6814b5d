/*
 * Holds both a single alarm_id and an alarm_ids array, plus time bounds as text; unset strings
 * stay null.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestDeleteAlarmBody implements Serializable {
    public String[] alarm_ids;
    public String alarm_id;
    public String user_id;
    public String dev_id;
    public int[] alarm_events;
    public String start_time;
    public String end_time;
    public String client_id;
    public String custom_flag;
    public int client_type;
    public int no_login_mode;
}
