/*
 * Dictionary-API request that turns itself into JSON.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * Dictionary-API request, {"request":{...},"params":...}; it has no legacy header.
 */
public class RequestNewBaseDictionary implements Serializable {
    public HeaderNew request;
    public Object params;

    /**
     * fastjson omits null fields by default, so an unset params is left out of the text.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
