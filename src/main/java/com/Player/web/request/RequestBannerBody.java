/*
 * Client identity fields sent when asking for banners.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestBannerBody implements Serializable {
    public String custom_flag;
    public String client_id;
    public int client_type;
}
