/*
 * Base of the legacy requests: h is the shared header, and toJsonString is the one place each
 * request becomes JSON text.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * A legacy request, {"h":{...},"b":{...}}. Subclasses that declare their own typed b hide this
 * one, and fastjson then writes theirs.
 */
public class RequestCommon implements Serializable {
    public Header h;
    public Object b;

    public String toJsonString() {
        // A null b is left out, so a header-only request is {"h":{...}}.
        return JSON.toJSONString(this);
    }
}
