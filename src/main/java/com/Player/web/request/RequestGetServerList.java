/*
 * Legacy request envelope: the RequestCommon part plus a RequestGetServerListBody in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestGetServerList extends RequestCommon implements Serializable {
    public RequestGetServerListBody b;
}
