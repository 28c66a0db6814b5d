/*
 * Body of a cloud storage query: the cameras to search, one page chosen by page_index and
 * page_size, and filters by create_mode, alarm_event and a start_time to end_time range.
 */
package com.Player.web.request;

import java.io.Serializable;
import java.util.List;

public class RequestGetDeviceCloudStorageBody implements Serializable {
    public List<camera> cameras;
    public int page_index;
    public int page_size;
    public int create_mode;
    public int alarm_event;
    public String start_time;
    public String end_time;

    /**
     * One camera of the query. Nothing in the app builds one yet, so it carries no fields and is
     * written as {}.
     */
    public static class camera implements Serializable {
    }
}
