/*
 * Legacy request envelope: the RequestCommon part plus a RequestSendEmailCodeBody in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestSendEmailCode extends RequestCommon implements Serializable {
    public RequestSendEmailCodeBody b;
}
