/*
 * Third-party login body: the client identity and version, user_id, and the open_type, open_id,
 * open_name and open_user fields.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestLoginThirdPartyBody implements Serializable {
    public String client_id;
    public int client_type;
    public String custom_flag;
    public String user_id;
    public int open_type;
    public String open_id;
    public String open_name;
    public String open_user;
    public String client_ver;
}
