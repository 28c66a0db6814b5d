/*
 * Legacy request envelope: the RequestCommon part plus a RequestQueryAlarmBody in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestQueryAlarm extends RequestCommon implements Serializable {
    public RequestQueryAlarmBody b;
}
