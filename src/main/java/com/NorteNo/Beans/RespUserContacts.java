/*
 * Response model carrying a list of UserContacts and serializing itself whole with fastjson
 * through toJsonString.
 */
package com.NorteNo.Beans;

import com.Player.web.response.ResponseNewCommon;
import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 用户联系人列表
 */

public class RespUserContacts extends ResponseNewCommon {
    public List<UserContacts> data ;

    @Override
    public String toJsonString() {
         return JSON.toJSONString(this);
    }
}
