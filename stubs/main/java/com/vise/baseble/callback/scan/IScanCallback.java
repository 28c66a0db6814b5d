// Stand-in for ViseBle 2.0.x (com.vise.baseble.callback.scan.IScanCallback); that library is not served by any registry.
package com.vise.baseble.callback.scan;

import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;

/**
 * Scan events: each device found; at the end of the scan time, the devices found, or a timeout
 * when none was.
 */
public interface IScanCallback {
    void onDeviceFound(BluetoothLeDevice bluetoothLeDevice);

    void onScanFinish(BluetoothLeDeviceStore bluetoothLeDeviceStore);

    void onScanTimeout();
}
