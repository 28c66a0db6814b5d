/*
 * Header plus an edit-room body, rendered through the inherited toJsonString.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestEditRoom extends RequestCommon implements Serializable {
    public RequestEditRoomBody b;
}
