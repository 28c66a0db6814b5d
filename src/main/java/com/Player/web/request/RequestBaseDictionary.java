package com.Player.web.request;

import java.io.Serializable;

/**
 * A legacy request whose body is free JSON, carried in the inherited untyped b.
 */
public class RequestBaseDictionary extends RequestCommon implements Serializable {
}
