/*
 * Header plus an add-device body, written out by the inherited toJsonString.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestAddDev extends RequestCommon implements Serializable {
    public RequestAddDevBody b;
}
