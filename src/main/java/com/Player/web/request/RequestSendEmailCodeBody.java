/*
 * Body asking for a code mailed to email in send_lang, by type.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestSendEmailCodeBody implements Serializable {
    public String email;
    public int send_lang;
    public String custom_flag;
    public int type;
}
