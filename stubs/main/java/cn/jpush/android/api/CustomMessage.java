// Stand-in for the JPush/JCore push SDK (cn.jpush.android.api.CustomMessage); that SDK is not served by any registry.
package cn.jpush.android.api;

import java.io.Serializable;

/**
 * A custom (in-app, not shown) push message.
 */
public class CustomMessage implements Serializable {
    public String messageId;
    public String appKey;
    public String message;
    public String contentType;
    public String title;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', appKey='" + appKey + "', message='" + message
                + "', contentType='" + contentType + "', title='" + title + "', extra='" + extra + "'}";
    }
}
