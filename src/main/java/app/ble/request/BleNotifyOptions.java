package app.ble.request;

/**
 * Notify and indicate flags plus a callback of the com.vise.baseble.model.BluetoothLeDeviceStore type; both flags default to false
 * and setters return this.
 */
public class BleNotifyOptions {
    private boolean indicate;
    private boolean notify;
    private com.vise.baseble.model.BluetoothLeDeviceStore callback;


    public com.vise.baseble.model.BluetoothLeDeviceStore getCallback() {
        return callback;
    }

    public boolean isIndicate() {
        return indicate;
    }

    public boolean isNotify() {
        return notify;
    }

    public BleNotifyOptions setCallback(com.vise.baseble.model.BluetoothLeDeviceStore callback) {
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
