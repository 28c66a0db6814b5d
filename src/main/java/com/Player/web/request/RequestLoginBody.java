/*
 * Login body: the account id and password, the client identity and version, and area_code,
 * ver_code and ver_type.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestLoginBody implements Serializable {
    public String user_id;
    public String client_id;
    public String custom_flag;
    public int client_type;
    public String client_ver;
    public String user_passwd;
    public String area_code;
    public String ver_code;
    public int ver_type;
}
