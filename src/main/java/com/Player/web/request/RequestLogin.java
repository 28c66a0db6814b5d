/*
 * Legacy request envelope: the RequestCommon part plus a RequestLoginBody in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestLogin extends RequestCommon implements Serializable {
    public RequestLoginBody b;
}
