/*
 * Legacy request envelope: the RequestCommon part plus a RequestRegistBody in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestRegist extends RequestCommon implements Serializable {
    public RequestRegistBody b;
}
