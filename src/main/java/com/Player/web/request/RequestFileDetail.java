/*
 * Header plus a body asking for one file's detail.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestFileDetail extends RequestCommon implements Serializable {
    public RequestFileDetailBody b;
}
