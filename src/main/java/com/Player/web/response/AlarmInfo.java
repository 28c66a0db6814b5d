/*
 * Alarm record that fastjson fills by name, one per entry of ResponseQueryAlarmBody.alarms.
 */
package com.Player.web.response;

import java.io.Serializable;

/**
 * One alarm record. With file_source_type 1 the picture is a cloud file named by link_img_id
 * whose address must be looked up; otherwise alarm_big_img is the picture address itself.
 */
public class AlarmInfo implements Serializable {
    public String alarm_id;
    public String dev_id;
    public String dev_name;
    public int alarm_event;
    public int alarm_state;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public String alarm_time;
    public String alarm_small_img;
    public String alarm_big_img;
    /**
     * Only the value 1 selects the cloud-file path; 0, the int default when the JSON lacks the
     * field, means alarm_big_img is used.
     */
    public int file_source_type;
    public String link_img_id;
    public String link_video_id;
}
