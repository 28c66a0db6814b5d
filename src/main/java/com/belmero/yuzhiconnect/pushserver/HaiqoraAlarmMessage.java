/*
 * Fields are public and named after the payload's keys. One class serves both kinds of message, so
 * the other kind's fields stay null, or 0 for AlarmEvent. Being Serializable, it can travel whole
 * in an Intent or Bundle.
 */
package com.belmero.yuzhiconnect.pushserver;

import java.io.Serializable;

/**
 * The extras of a push notification. An alarm names the camera (CameraId), the alarm (AlarmId),
 * its event type (AlarmEvent) and a thumbnail URL (AlarmSmallImg); a device-share invitation
 * names the sharing user (user_id), the shared device (node_id) and its name (dev_name).
 */
public class HaiqoraAlarmMessage implements Serializable {
    public String CameraId;
    public String AlarmId;
    public int AlarmEvent;
    public String AlarmSmallImg;
    public String user_id;
    public String node_id;
    public String dev_name;
}
