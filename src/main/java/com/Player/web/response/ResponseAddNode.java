/*
 * Legacy reply to adding a node, with a body b that holds the dev_id.
 */
package com.Player.web.response;

import java.io.Serializable;

public class ResponseAddNode extends ResponseCommon implements Serializable {
    public ResponseAddNodeBody b;
}
