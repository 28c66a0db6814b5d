/*
 * Legacy request envelope: the RequestCommon part plus an alarm setting query body in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestQueryAlarmSetting extends RequestCommon implements Serializable {
    public RequestQueryAlarmSettingBody b;
}
