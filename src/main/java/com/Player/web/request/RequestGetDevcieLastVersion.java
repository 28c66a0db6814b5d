/*
 * Legacy request envelope: the RequestCommon part plus a RequestGetDevcieLastVersionBody in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestGetDevcieLastVersion extends RequestCommon implements Serializable {
    public RequestGetDevcieLastVersionBody b;
}
