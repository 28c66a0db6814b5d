/*
 * Registration body: the account id and password, the client identity and language, the name, the
 * phone with phone_areacode, the email with email_active, the id card, and code.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestRegistBody implements Serializable {
    public String user_id;
    public String client_id;
    public String custom_flag;
    public int client_type;
    public String user_name;
    public String user_phone;
    public String user_email;
    public String user_id_card;
    public int email_active;
    public int client_lang;
    public String user_passwd;
    public String code;
    public String phone_areacode;
}
