/*
 * Room fields for an add request; link_ids is null unless set.
 */
package com.Player.web.request;

import java.io.Serializable;
import java.util.List;

public class RequestAddRoomBody implements Serializable {
    public String name;
    public String img;
    public List<String> link_ids;
}
