/*
 * Legacy request envelope: the RequestCommon part plus a RequestQueryUserInfoBody in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestQueryUserInfo extends RequestCommon implements Serializable {
    public RequestQueryUserInfoBody b;
}
