/*
 * Body naming the client and its push client_token whose push settings are queried.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestQueryUserPushBody implements Serializable {
    public String client_id;
    public int client_type;
    public String custom_flag;
    public String client_token;
    public int no_login_mode;
}
