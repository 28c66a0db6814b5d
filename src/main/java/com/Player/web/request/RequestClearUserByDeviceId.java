/*
 * Header plus a body for clearing users by device id.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestClearUserByDeviceId extends RequestCommon implements Serializable {
    public RequestClearUserByDeviceIdBody b;
}
