/*
 * Alarm setting query body. Because dev_id is an Object, it can hold any JSON value fastjson can
 * write.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestQueryAlarmSettingBody implements Serializable {
    public Object dev_id;
    public String client_id;
    public int client_type;
    public String custom_flag;
    public int no_login_mode;
}
