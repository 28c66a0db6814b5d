package app.ble.request;

import com.vise.baseble.model.BluetoothLeDevice;

/**
 * Like BleRequest without the enabled flag: device, payload and callback, set by chained setters
 * that return this. The data array is stored as passed.
 */
public class BleWriteRequest {
    private BluetoothLeDevice device;
    private f.b0.a.f.a callback;
    private byte[] data;

    public f.b0.a.f.a getCallback() {
        return callback;
    }

    public BluetoothLeDevice getDevice() {
        return device;
    }

    public byte[] getData() {
        return data;
    }

    public BleWriteRequest setCallback(f.b0.a.f.a callback) {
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
