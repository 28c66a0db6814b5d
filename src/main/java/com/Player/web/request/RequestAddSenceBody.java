/*
 * Scene name and image, with one SenceRoom entry per scene item.
 */
package com.Player.web.request;

import java.io.Serializable;
import java.util.List;

public class RequestAddSenceBody implements Serializable {
    public String img;
    public String name;
    public List<SenceRoom> scene_items;
}
