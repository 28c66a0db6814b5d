/*
 * Legacy alarm query reply, with the alarm records in body b.
 */
package com.Player.web.response;

import java.io.Serializable;

public class ResponseQueryAlarm extends ResponseCommon implements Serializable {
    public ResponseQueryAlarmBody b;
}
