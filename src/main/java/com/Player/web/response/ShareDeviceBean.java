/*
 * Three string fields that fastjson fills by name; an absent one stays null.
 */
package com.Player.web.response;

import java.io.Serializable;

/**
 * One device the user has shared: the shared node, its parent node, and the account it is shared
 * to.
 */
public class ShareDeviceBean implements Serializable {
    public String node_id;
    public String parent_node_id;
    public String share_to;
}
