/*
 * Base of the typed legacy replies, holding header h and a flag the client sets.
 */
package com.Player.web.response;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * A legacy reply, {"h":{...},"b":{...}}; subclasses add their typed body b.
 */
public class ResponseCommon implements Serializable {
    public Header h;
    /**
     * Set by the client itself for a login answered locally without the server.
     */
    public boolean isLocalLogin;

    /**
     * Writes the runtime object, so a subclass's b and isLocalLogin appear in the text.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
