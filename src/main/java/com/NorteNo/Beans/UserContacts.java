/*
 * Serializable contact entry with verification type and code, area, phone or email, name, state
 * and a selection flag; toString renders it as fastjson JSON, so logging shows every field.
 */
package com.NorteNo.Beans;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 成员相关信息内容
 */

public class UserContacts implements Serializable {
    public int id;
    public int ver_type;//认证方式
    public int friend_id;
    public String ver_code;//验证码
    public String area;//区号
    public String phone;//手机或邮箱
    public String name;//联系人名称
    public int phone_state;//联系人状态
    public boolean isSelected;
    public int gmt_create;//创建时间
    public int gmt_update;//最后更新时间

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
