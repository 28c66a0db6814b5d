/*
 * Legacy reply that carries the device node list in body b.
 */
package com.Player.web.response;

import java.io.Serializable;

public class ResponseDevList extends ResponseCommon implements Serializable {
    public ResponseDevListBody b;
    /**
     * Set by the client when the list was asked for the top level.
     */
    public boolean isRootDir;
}
