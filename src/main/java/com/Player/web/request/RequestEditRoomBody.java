/*
 * Same fields as the add-room body, plus the id of the room to edit.
 */
package com.Player.web.request;

import java.io.Serializable;
import java.util.List;

public class RequestEditRoomBody implements Serializable {
    public String id;
    public String img;
    public String name;
    public List<String> link_ids;
}
