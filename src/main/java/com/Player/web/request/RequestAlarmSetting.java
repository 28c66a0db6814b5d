/*
 * Header plus an alarm-setting body, rendered through the inherited toJsonString.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestAlarmSetting extends RequestCommon implements Serializable {
    public RequestAlarmSettingBody b;
}
