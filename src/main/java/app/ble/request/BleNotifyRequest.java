package app.ble.request;

/**
 * Holds a callback plus separate notify and indicate flags; both default to false and nothing here
 * stops both being set.
 */
public class BleNotifyRequest {
    private f.b0.a.f.b_2 callback;
    private boolean indicate;
    private boolean notify;


    public f.b0.a.f.b_2 getCallback() {
        return callback;
    }

    public boolean isIndicate() {
        return indicate;
    }

    public boolean isNotify() {
        return notify;
    }

    public BleNotifyRequest setCallback(f.b0.a.f.b_2 callback) {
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
