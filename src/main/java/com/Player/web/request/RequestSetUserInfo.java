/*
 * Legacy request envelope: the RequestCommon part plus a RequestSetUserInfoBody in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestSetUserInfo extends RequestCommon implements Serializable {
    public RequestSetUserInfoBody b;
}
