/*
 * Shared envelope header that fastjson writes and reads through its public fields. Unset ints go
 * out as 0, while a null s is left out of the written JSON.
 */
package com.Player.web.websocket;

import java.io.Serializable;

/**
 * Envelope header "h" of every legacy request and reply: i is the command id, v the protocol
 * value the client sends, s the session, e the reply status (200 is success).
 */
public class Header implements Serializable {
    public int i;
    public int v;
    public String s;
    public int e;
    /**
     * Written as "m":1 in every request; HttpClient swaps it for 2 when it encrypts the body.
     */
    public int m = 1;
}
