/*
 * Delete-rooms request made of RequestCommon's fields plus a RoomIdListBody.
 */
package com.Player.web.request;

import app.camera.client.request.RoomIdListBody;

public class RequestDeleteRooms extends RequestCommon {
    public RoomIdListBody roomBody;
}
