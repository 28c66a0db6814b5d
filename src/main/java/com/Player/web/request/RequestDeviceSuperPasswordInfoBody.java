/*
 * Carries email and phone fields side by side, with notice_type and send_lang as ints.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestDeviceSuperPasswordInfoBody implements Serializable {
    public int notice_type;
    public String mac;
    public String time;
    public String email;
    public String phone_area;
    public String phone;
    public int send_lang;
}
