/*
 * Logout body: the client identity, its push client_token, and the disable_push switch sent with
 * it.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestLogoutBody implements Serializable {
    public String client_id;
    public String custom_flag;
    public int client_type;
    public String client_token;
    public int disable_push;
}
