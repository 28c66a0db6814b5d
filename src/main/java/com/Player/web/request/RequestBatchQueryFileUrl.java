/*
 * Header plus a body naming several files at once.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestBatchQueryFileUrl extends RequestCommon implements Serializable {
    public RequestBatchQueryFileUrlBody b;
}
