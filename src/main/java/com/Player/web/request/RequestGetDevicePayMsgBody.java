/*
 * Body carrying the list of device ids, devs, for the pay query.
 */
package com.Player.web.request;

import java.io.Serializable;
import java.util.List;

public class RequestGetDevicePayMsgBody implements Serializable {
    public List<String> devs;
}
