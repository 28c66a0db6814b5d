/*
 * Body of a password-finding request: the account id and send_lang.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestFindPwdBody implements Serializable {
    public String user_id;
    public int send_lang;
}
