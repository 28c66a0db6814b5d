/*
 * Base of the dictionary-API replies: a status code, tag and count, plus JSON output.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * A dictionary-API reply, {"code":...,"tag":...,"count":...}; code 200 is success. Subclasses add
 * their data.
 */
public class ResponseNewCommon implements Serializable {
    public int code;
    public String tag;
    public int count;

    /**
     * Writes the runtime object, so the data fields of a subclass appear too.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
