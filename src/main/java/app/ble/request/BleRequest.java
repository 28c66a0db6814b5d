/*
 * Carries a device, a GATT channel callback, a data byte array and an enabled flag through chained
 * setters that each return this. enabled starts false and the other fields start null until set.
 */
package app.ble.request;

import com.vise.baseble.core.BluetoothGattChannel;
import com.vise.baseble.model.BluetoothLeDevice;

public class BleRequest {
    private BluetoothLeDevice device;
    private boolean enabled;
    private BluetoothGattChannel callback;
    private byte[] data;

    public BluetoothGattChannel getCallback() {
        return callback;
    }
    public BluetoothLeDevice getDevice() {
        return device;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public BleRequest setCallback(BluetoothGattChannel callback) {
        this.callback = callback;
        return this;
    }

    public BleRequest setDevice(BluetoothLeDevice device) {
        this.device = device;
        return this;
    }

    /**
     * The array is stored by reference, so changing it after setData also changes what getData
     * returns.
     */
    public BleRequest setData(byte[] data) {
        this.data = data;
        return this;
    }

    public BleRequest setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
