/*
 * Bundles a target device, a GATT channel callback and the bytes to write, with setters that each
 * return this for chaining. setData keeps the caller's array itself, not a copy, so later edits to
 * it show through getData.
 */
package app.ble.request;

import com.vise.baseble.core.BluetoothGattChannel;
import com.vise.baseble.model.BluetoothLeDevice;

public class BleWriteRequest {
    private BluetoothLeDevice device;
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

    public BleWriteRequest setCallback(BluetoothGattChannel callback) {
        this.callback = callback;
        return this;
    }

    public BleWriteRequest setDevice(BluetoothLeDevice device) {
        this.device = device;
        return this;
    }

    public BleWriteRequest setData(byte[] data) {
        this.data = data;
        return this;
    }
}
