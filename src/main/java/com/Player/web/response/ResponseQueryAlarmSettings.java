/*
 * Legacy alarm settings reply, with the settings for each device in body b.
 */
package com.Player.web.response;

import java.io.Serializable;

public class ResponseQueryAlarmSettings extends ResponseCommon implements Serializable {
    public ResponseQueryAlarmSettingsBody b;
}
