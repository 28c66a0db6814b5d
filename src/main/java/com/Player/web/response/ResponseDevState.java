/*
 * Legacy reply that carries the device online states in body b.
 */
package com.Player.web.response;

import java.io.Serializable;

public class ResponseDevState extends ResponseCommon implements Serializable {
    public ResponseDevStateBody b;
}
