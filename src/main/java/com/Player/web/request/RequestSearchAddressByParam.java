/*
 * Legacy request envelope: the RequestCommon part plus an address search body in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestSearchAddressByParam extends RequestCommon implements Serializable {
    public RequestSearchAddressByParamBody b;
}
