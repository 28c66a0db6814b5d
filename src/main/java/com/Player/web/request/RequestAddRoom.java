/*
 * Header plus an add-room body, written out by the inherited toJsonString.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestAddRoom extends RequestCommon implements Serializable {
    public RequestAddRoomBody b;
}
