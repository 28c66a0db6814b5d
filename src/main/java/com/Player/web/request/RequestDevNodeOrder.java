/*
 * Header plus a body that sets one node's order.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestDevNodeOrder extends RequestCommon implements Serializable {
    public RequestDevNodeOrderBody b;
}
