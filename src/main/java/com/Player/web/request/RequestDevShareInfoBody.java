/*
 * Only the device id; null if unset, and then left out.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestDevShareInfoBody implements Serializable {
    public String dev_id;
}
