/*
 * The add-scene fields plus the id of the scene being edited.
 */
package com.Player.web.request;

import java.io.Serializable;
import java.util.List;

public class RequestEditSenceBody implements Serializable {
    public String img;
    public String name;
    public List<SenceRoom> scene_items;
    public String id;
}
