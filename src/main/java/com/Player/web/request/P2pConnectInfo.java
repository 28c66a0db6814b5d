/*
 * Plain public fields with no logic; channel is an int, every other field is text.
 */
package com.Player.web.request;

import java.io.Serializable;

/**
 * A device sent in no_login_devs of an alarm setting request when the user is not logged in.
 */
public class P2pConnectInfo implements Serializable {
    public String umid;
    public String user;
    public String passwd;
    public String dev_name;
    public String dev_id;
    public int channel;
}
