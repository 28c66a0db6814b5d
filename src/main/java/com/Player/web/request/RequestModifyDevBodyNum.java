/*
 * Body that sets the channel count dev_ch_num of one device node.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestModifyDevBodyNum implements Serializable {
    public String dev_id;
    public String node_id;
    public int dev_ch_num;
}
