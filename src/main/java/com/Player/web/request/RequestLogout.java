/*
 * Legacy request envelope: the RequestCommon part plus a RequestLogoutBody in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestLogout extends RequestCommon implements Serializable {
    public RequestLogoutBody b;
}
