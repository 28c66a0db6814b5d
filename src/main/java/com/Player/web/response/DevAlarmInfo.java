/*
 * One entry of ResponseQueryAlarmSettingsBody.devs: a device id and its push targets.
 */
package com.Player.web.response;

import java.io.Serializable;

/**
 * Alarm push setting of one device: where its alarms are pushed to.
 */
public class DevAlarmInfo implements Serializable {
    public String dev_id;
    public NotifyStateInfo[] notifies;
}
