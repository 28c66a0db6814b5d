/*
 * Header plus the body naming the node to delete.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestDeleteDev extends RequestCommon implements Serializable {
    public RequestDeleteDevBody b;
}
