// Stand-in for the JPush/JCore push SDK (cn.jpush.android.api.NotificationMessage); that SDK is not served by any registry.
package cn.jpush.android.api;

import java.io.Serializable;

/**
 * A push shown as a system notification; notificationExtras is the sender's JSON extras.
 */
public class NotificationMessage implements Serializable {
    public String msgId;
    public String appkey;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', appkey='" + appkey + "', notificationId=" + notificationId
                + ", notificationTitle='" + notificationTitle + "', notificationContent='" + notificationContent
                + "', notificationExtras='" + notificationExtras + "'}";
    }
}
