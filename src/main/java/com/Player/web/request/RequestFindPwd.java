/*
 * Header plus a find-password body, rendered through the inherited toJsonString.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestFindPwd extends RequestCommon implements Serializable {
    public RequestFindPwdBody b;
}
