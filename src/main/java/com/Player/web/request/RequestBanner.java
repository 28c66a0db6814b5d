/*
 * Header plus a banner body, rendered through the inherited toJsonString.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestBanner extends RequestCommon implements Serializable {
    public RequestBannerBody b;
}
