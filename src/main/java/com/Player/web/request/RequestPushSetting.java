/*
 * Legacy request envelope: the RequestCommon part plus a RequestPushSettingBody in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestPushSetting extends RequestCommon implements Serializable {
    public RequestPushSettingBody b;
}
