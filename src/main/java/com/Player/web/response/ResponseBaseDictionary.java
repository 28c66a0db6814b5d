/*
 * Legacy reply for bodies without a fixed class, so callers must check the runtime type of b.
 */
package com.Player.web.response;

import java.io.Serializable;

/**
 * A legacy reply whose body is free JSON; b is whatever fastjson makes of it.
 */
public class ResponseBaseDictionary extends ResponseCommon implements Serializable {
    public Object b;
}
