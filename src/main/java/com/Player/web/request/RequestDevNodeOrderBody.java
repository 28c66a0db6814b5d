/*
 * One node id and its new order position as an int.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestDevNodeOrderBody implements Serializable {
    public String node_id;
    public int node_order;
}
