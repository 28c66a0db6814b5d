/*
 * Body naming a device, channel and stream, with the account credentials, a key and expire_time.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestGetDeviceHtmlMsgBody implements Serializable {
    public String key;
    public String dev_id;
    public int channel;
    public int stream;
    public String user_id;
    public String user_passwd;
    public int expire_time;
}
