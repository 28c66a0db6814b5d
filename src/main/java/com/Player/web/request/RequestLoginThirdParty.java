/*
 * Legacy request envelope: the RequestCommon part plus a third-party login body in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestLoginThirdParty extends RequestCommon implements Serializable {
    public RequestLoginThirdPartyBody b;
}
