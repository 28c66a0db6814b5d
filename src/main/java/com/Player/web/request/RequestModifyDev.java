/*
 * Legacy request envelope: the RequestCommon part plus a RequestModifyDevBody in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestModifyDev extends RequestCommon implements Serializable {
    public RequestModifyDevBody b;
}
