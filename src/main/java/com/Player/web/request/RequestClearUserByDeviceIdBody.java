/*
 * Two free strings, comp_id and data, with no checks here.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestClearUserByDeviceIdBody implements Serializable {
    public String comp_id;
    public String data;
}
