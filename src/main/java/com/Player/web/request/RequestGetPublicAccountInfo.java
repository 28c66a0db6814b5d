/*
 * Legacy request envelope: the RequestCommon part plus a RequestGetPublicAccountInfoBody in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestGetPublicAccountInfo extends RequestCommon implements Serializable {
    public RequestGetPublicAccountInfoBody b;
}
