/*
 * Body asking for an SMS of a given type to phone_num with phone_areacode.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestSendSMSBody implements Serializable {
    public int type;
    public String phone_num;
    public String custom_flag;
    public String phone_areacode;
}
