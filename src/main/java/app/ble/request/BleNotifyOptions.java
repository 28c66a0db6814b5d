package app.ble.request;

/**
 * Notify and indicate flags plus a callback of the f.b0.a.h.a type; both flags default to false
 * and setters return this.
 */
public class BleNotifyOptions {
    private boolean indicate;
    private boolean notify;
    private f.b0.a.h.a callback;


    public f.b0.a.h.a getCallback() {
        return callback;
    }

    public boolean isIndicate() {
        return indicate;
    }

    public boolean isNotify() {
        return notify;
    }

    public BleNotifyOptions setCallback(f.b0.a.h.a callback) {
        this.callback = callback;
        return this;
    }

    public BleNotifyOptions setIndicate(boolean indicate) {
        this.indicate = indicate;
        return this;
    }

    public BleNotifyOptions setNotify(boolean notify) {
        this.notify = notify;
        return this;
    }
}
