/*
 * Plain public fields with no logic; whoever builds a request sets each one directly.
 */
package com.Player.web.request;

import java.io.Serializable;

/**
 * The "request" block of a dictionary-API request.
 */
public class HeaderNew implements Serializable {
    public String language;
    public String app_key;
    public String acc_token;
    public String api_ver;
    public int auth_type;
}
