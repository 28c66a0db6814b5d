/*
 * Body naming the account and client whose password is reset.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestResetPasswordBody implements Serializable {
    public String user_id;
    public String client_id;
}
