/*
 * Header plus a body describing the scene to add.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestAddSence extends RequestCommon implements Serializable {
    public RequestAddSenceBody b;
}
