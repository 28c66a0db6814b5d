/*
 * Server-selection request body: the account, the client identity and version, app_id and
 * no_login_mode, each written by fastjson from its public field.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestServerBody implements Serializable {
    /**
     * Static, so it is shared by every body and fastjson does not write it.
     */
    public static String zone;
    public String user_id;
    public String custom_flag;
    public String client_id;
    public int client_type;
    public String client_ver;
    public String app_id;
    public int no_login_mode;
}
