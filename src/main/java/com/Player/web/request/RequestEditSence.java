/*
 * Header plus a body describing the scene to edit.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestEditSence extends RequestCommon implements Serializable {
    public RequestEditSenceBody b;
}
