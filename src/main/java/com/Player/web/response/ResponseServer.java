/*
 * Reply that fastjson fills with the server addresses in b; the other four fields stay null or 0
 * until the client sets them.
 */
package com.Player.web.response;

import java.io.Serializable;

/**
 * The server-selection reply. userName and the month, day and hour stamp are not sent by the
 * server: the client fills them in before caching the reply, to tell whose and how old it is.
 */
public class ResponseServer extends ResponseCommon implements Serializable {
    public ResponseServerBody b;
    public String userName;
    public int month;
    public int day;
    public int hour;
}
