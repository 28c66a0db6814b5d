/*
 * Body sending custom_flag and the client language with the server list request.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestGetServerListBody implements Serializable {
    public String custom_flag;
    public int client_lang;
}
