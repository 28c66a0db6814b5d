/*
 * Paged listing under one parent node; page fields default to 0.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestDevListBody implements Serializable {
    public String parent_node_id;
    public int page_index;
    public int page_size;
    public int alarm;
}
