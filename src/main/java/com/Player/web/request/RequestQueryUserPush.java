/*
 * Legacy request envelope: the RequestCommon part plus a RequestQueryUserPushBody in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestQueryUserPush extends RequestCommon implements Serializable {
    public RequestQueryUserPushBody b;
}
