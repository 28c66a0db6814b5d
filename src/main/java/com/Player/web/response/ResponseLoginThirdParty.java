/*
 * Legacy third-party login reply, with the assigned account in body b.
 */
package com.Player.web.response;

import java.io.Serializable;

public class ResponseLoginThirdParty extends ResponseCommon implements Serializable {
    public ResponseLoginThirdPartyBody b;
}
