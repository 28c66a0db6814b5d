/*
 * Legacy request envelope: the RequestCommon part plus an empty RequestLogoutUserAccountBody in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestLogoutUserAccount extends RequestCommon implements Serializable {
    public RequestLogoutUserAccountBody b;
}
