/*
 * Legacy request envelope: the RequestCommon part plus a RequestModifyDevBodyNum in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestModifyDevNum extends RequestCommon implements Serializable {
    public RequestModifyDevBodyNum b;
}
