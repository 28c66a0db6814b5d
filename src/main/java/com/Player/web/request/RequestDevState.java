/*
 * Header plus a device-state body, rendered through the inherited toJsonString.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestDevState extends RequestCommon implements Serializable {
    public RequestDevStateBody b;
}
