package com.Player.web.response;

import java.io.Serializable;

/**
 * Only the header (status and session) of this reply is read; its body is not kept.
 */
public class ResponseDeleteDeviceCloudStorageMsg extends ResponseCommon implements Serializable {
}
