/*
 * Legacy login reply, with the login details in a ResponseLoginBody b.
 */
package com.Player.web.response;

import java.io.Serializable;

public class ResponseLogin extends ResponseCommon implements Serializable {
    public ResponseLoginBody b;
}
