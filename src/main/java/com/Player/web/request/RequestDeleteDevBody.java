/*
 * Names one node_id or several node_ids; share_to and share_sou are plain text.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestDeleteDevBody implements Serializable {
    public String node_id;
    public int node_type;
    public int id_type;
    public int dev_type;
    public String share_to;
    public String share_sou;
    public String[] node_ids;
}
