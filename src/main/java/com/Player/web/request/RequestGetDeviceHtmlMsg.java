/*
 * Legacy request envelope: the RequestCommon part plus a RequestGetDeviceHtmlMsgBody in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestGetDeviceHtmlMsg extends RequestCommon implements Serializable {
    public RequestGetDeviceHtmlMsgBody b;
}
