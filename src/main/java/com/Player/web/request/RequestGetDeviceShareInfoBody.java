/*
 * Body whose only field, share_type, selects the share information asked for.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestGetDeviceShareInfoBody implements Serializable {
    public int share_type;
}
