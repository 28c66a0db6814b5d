/*
 * Header plus a body for a device super password request.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestDeviceSuperPasswordInfo extends RequestCommon implements Serializable {
    public RequestDeviceSuperPasswordInfoBody b;
}
