/*
 * Legacy reply whose file list body b is a ResponseFileListBody.
 */
package com.Player.web.response;

import java.io.Serializable;

public class ResponseFileList extends ResponseCommon implements Serializable {
    public ResponseFileListBody b;
}
