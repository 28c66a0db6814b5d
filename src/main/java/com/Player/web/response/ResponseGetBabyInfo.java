package com.Player.web.response;

import java.io.Serializable;

/**
 * Only the header (status and session) of this reply is read; its body is not kept.
 */
public class ResponseGetBabyInfo extends ResponseCommon implements Serializable {
}
