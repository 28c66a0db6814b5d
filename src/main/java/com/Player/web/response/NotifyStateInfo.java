/*
 * Element of DevAlarmInfo.notifies; fastjson fills both fields by matching the JSON names of the
 * alarm settings reply.
 */
package com.Player.web.response;

import java.io.Serializable;

/**
 * One push target of a device's alarms: notify_type says what kind of target notify_param is
 * (for example the push token of this phone).
 */
public class NotifyStateInfo implements Serializable {
    public int notify_type;
    public String notify_param;
}
