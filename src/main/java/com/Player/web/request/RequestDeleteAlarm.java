/*
 * Header plus a delete-alarm body, rendered through the inherited toJsonString.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestDeleteAlarm extends RequestCommon implements Serializable {
    public RequestDeleteAlarmBody b;
}
