/*
 * Holds a DeviceMirror callback plus notify and indicate flags. Both flags start false and the
 * callback starts null. Each setter returns this, so calls can be chained, and no method here
 * checks the values.
 */
package app.ble.request;

public class BleNotifyRequest {
    private com.vise.baseble.core.DeviceMirror callback;
    private boolean indicate;
    private boolean notify;


    public com.vise.baseble.core.DeviceMirror getCallback() {
        return callback;
    }

    public boolean isIndicate() {
        return indicate;
    }

    public boolean isNotify() {
        return notify;
    }

    public BleNotifyRequest setCallback(com.vise.baseble.core.DeviceMirror callback) {
        this.callback = callback;
        return this;
    }

    public BleNotifyRequest setIndicate(boolean indicate) {
        this.indicate = indicate;
        return this;
    }

    public BleNotifyRequest setNotify(boolean notify) {
        this.notify = notify;
        return this;
    }
}
