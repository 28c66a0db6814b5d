/*
 * Push settings body: the client identity and language, the push client_token, the enable_push,
 * disable_push_other_users and enable_wechat_push switches, unread_count, no_login_mode, and
 * param_type with param_content and platform_flag.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestPushSettingBody implements Serializable {
    public int client_lang;
    public String client_token;
    public String custom_flag;
    public int disable_push_other_users;
    public int enable_push;
    public String client_id;
    public int client_type;
    public int unread_count;
    public int no_login_mode;
    public String param_type;
    public String param_content;
    public String platform_flag;
    public int enable_wechat_push;
}
