/*
 * Legacy request envelope: the RequestCommon part plus a RequestResetPasswordBody in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestResetPassword extends RequestCommon implements Serializable {
    public RequestResetPasswordBody b;
}
