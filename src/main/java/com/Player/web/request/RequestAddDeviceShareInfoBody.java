/*
 * Request body for adding a device share; toJsonString serializes the public fields with fastjson,
 * using each field name as its JSON key.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class RequestAddDeviceShareInfoBody implements Serializable {
    public String to_userid;
    public int share_type;
    public int type;
    public int opcode;
    public int is_notify;
    public List<Integer> dev_rights;
    public List<String> node_ids;

    public String toJsonString()
    {
        return JSON.toJSONString(this);
    }
}
