/*
 * Body that rewrites one device node: its node and id type, vendor, name, address, port, user,
 * password, channel and stream, custom_param, the update_channelname and cancel_ouser_arm flags,
 * and pk.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestModifyDevBody implements Serializable {
    public int node_type;
    public int id_type;
    public int vendor_id;
    public String node_id;
    public String dev_addr;
    public String node_name;
    public String dev_umid;
    public int dev_port;
    public String dev_user;
    public String dev_passwd;
    public int dev_ch_no;
    public int dev_stream_no;
    public String custom_param;
    public int update_channelname;
    public int cancel_ouser_arm;
    public String pk;
}
