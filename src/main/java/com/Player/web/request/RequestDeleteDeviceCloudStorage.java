/*
 * Header plus a body listing the cloud storage files to delete.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestDeleteDeviceCloudStorage extends RequestCommon implements Serializable {
    public RequestDeleteDeviceCloudStorageBody b;
}
