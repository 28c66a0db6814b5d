/*
 * Legacy request envelope: the RequestCommon part plus a cloud storage query body in b.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestGetDeviceCloudStorage extends RequestCommon implements Serializable {
    public RequestGetDeviceCloudStorageBody b;
}
