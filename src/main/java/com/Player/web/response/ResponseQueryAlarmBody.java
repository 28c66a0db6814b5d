/*
 * Body of the alarm query reply: the AlarmInfo records as an array.
 */
package com.Player.web.response;

import java.io.Serializable;

public class ResponseQueryAlarmBody implements Serializable {
    public AlarmInfo[] alarms;
}
