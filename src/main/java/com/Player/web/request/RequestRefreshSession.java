package com.Player.web.request;

import java.io.Serializable;

/**
 * Header-only request that renews the session.
 */
public class RequestRefreshSession extends RequestCommon implements Serializable {
}
