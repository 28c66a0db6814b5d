/*
 * Legacy request envelope: the RequestCommon part plus a RequestServerBody in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestServer extends RequestCommon implements Serializable {
    public RequestServerBody b;
}
