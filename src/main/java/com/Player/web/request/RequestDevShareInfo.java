/*
 * Header plus a body naming the device whose share info is asked for.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestDevShareInfo extends RequestCommon implements Serializable {
    public RequestDevShareInfoBody b;
}
