/*
 * Header plus a file-list body, rendered through the inherited toJsonString.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestFileList extends RequestCommon implements Serializable {
    public RequestFileListBody b;
}
