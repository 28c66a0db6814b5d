/*
 * Header plus a body describing the device share to add.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestAddDeviceShareInfo extends RequestCommon implements Serializable {
    public RequestAddDeviceShareInfoBody b;
}
