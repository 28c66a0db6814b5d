/*
 * Legacy request envelope: the RequestCommon part plus a RequestGetDeviceShareInfoBody in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestGetDeviceShareInfo extends RequestCommon implements Serializable {
    public RequestGetDeviceShareInfoBody b;
}
