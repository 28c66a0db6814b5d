/*
 * Response that adds an unread count and an untyped data payload to ResponseNewCommon's fields.
 */
package com.Player.web.response;

public class ResponseNewBaseDictionary extends ResponseNewCommon {
    public int unread;
    public Object data;
}
