/*
 * Body naming the account and client whose user information is queried.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestQueryUserInfoBody implements Serializable {
    public String user_id;
    public String client_id;
    public int client_type;
    public String custom_flag;
}
