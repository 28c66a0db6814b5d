/*
 * Body of the third-party login reply; fastjson fills user_id by name.
 */
package com.Player.web.response;

import java.io.Serializable;

public class ResponseLoginThirdPartyBody implements Serializable {
    /**
     * The account id the server assigned to the third-party user.
     */
    public String user_id;
}
