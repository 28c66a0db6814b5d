/*
 * Two public fields that fastjson fills by name from the reply JSON.
 */
package com.Player.web.response;

import java.io.Serializable;

/**
 * One share of a device: the shared node and the account it is shared to.
 */
public class DevShareInfo implements Serializable {
    public String node_id;
    public String to_userid;
}
