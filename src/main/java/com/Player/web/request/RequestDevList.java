/*
 * Header plus a device-list body, rendered through the inherited toJsonString.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestDevList extends RequestCommon implements Serializable {
    public RequestDevListBody b;
}
