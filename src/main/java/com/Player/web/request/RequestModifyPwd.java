/*
 * Legacy request envelope: the RequestCommon part plus a RequestModifyPwdBody in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestModifyPwd extends RequestCommon implements Serializable {
    public RequestModifyPwdBody b;
}
