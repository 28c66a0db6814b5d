/*
 * Alarm query body: one page chosen by page_index, page_size and sort, filtered by account, by one
 * dev_id or many dev_ids, by alarm_events, and by a start_time to end_time range.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestQueryAlarmBody implements Serializable {
    public int page_index;
    public int page_size;
    public String sort;
    public String user_id;
    public String dev_id;
    public String[] dev_ids;
    public int[] alarm_events;
    public String start_time;
    public String end_time;
    public String client_id;
    public String custom_flag;
    public int client_type;
    public int no_login_mode;
}
