/*
 * Body that updates the profile: the client identity, then email, name, phone, img, telephone,
 * sex, address, online_duration and birth_time, all sent as strings.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestSetUserInfoBody implements Serializable {
    public String client_id;
    public int client_type;
    public String custom_flag;
    public String user_email;
    public String user_name;
    public String user_phone;
    public String img;
    public String telephone;
    public String sex;
    public String address;
    public String online_duration;
    public String birth_time;
}
