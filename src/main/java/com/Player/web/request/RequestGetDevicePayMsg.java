/*
 * Legacy request envelope: the RequestCommon part plus a RequestGetDevicePayMsgBody in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestGetDevicePayMsg extends RequestCommon implements Serializable {
    public RequestGetDevicePayMsgBody b;
}
