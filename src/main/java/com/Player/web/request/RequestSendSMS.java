/*
 * Legacy request envelope: the RequestCommon part plus a RequestSendSMSBody in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestSendSMS extends RequestCommon implements Serializable {
    public RequestSendSMSBody b;
}
