// Stand-in for ViseBle 2.0.x (com.vise.baseble.callback.scan.ScanCallback); that library is not served by any registry.
package com.vise.baseble.callback.scan;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.vise.baseble.FakeCamera;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;

/**
 * One scan, started by ViseBle.startScan. About a second in it finds the camera (FakeCamera) and
 * reports it to the IScanCallback; when the scan time (20 s unless set) is up it reports the
 * devices found, or a timeout when none was (no Bluetooth adapter). stopScan ends it quietly.
 * Callbacks come on the main thread.
 */
public class ScanCallback {

    private static final long FIND_DELAY = 1000;

    private final IScanCallback scanCallback;
    private final BluetoothLeDeviceStore store = new BluetoothLeDeviceStore();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int scanTimeout = 20000;
    private boolean scanning;

    private final Runnable find = new Runnable() {
        @Override
        public void run() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (!scanning || adapter == null) {
                return;
            }
            // The device found always has a signal strength of -50 and the name FakeCamera.NAME,
            // where ViseBle takes both from what the radio picks up.
            BluetoothLeDevice device = new BluetoothLeDevice(adapter.getRemoteDevice(FakeCamera.ADDRESS),
                    FakeCamera.NAME, -50, SystemClock.elapsedRealtime());
            store.addDevice(device);
            scanCallback.onDeviceFound(device);
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (!scanning) {
                return;
            }
            scanning = false;
            handler.removeCallbacks(find);
            if (store.getDeviceMap().isEmpty()) {
                scanCallback.onScanTimeout();
            } else {
                scanCallback.onScanFinish(store);
            }
        }
    };

    public ScanCallback(IScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    public ScanCallback setScanTimeout(int scanTimeout) {
        this.scanTimeout = scanTimeout;
        return this;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void scan(boolean start) {
        handler.removeCallbacks(find);
        handler.removeCallbacks(timeout);
        scanning = start;
        if (start) {
            store.clear();
            handler.postDelayed(find, FIND_DELAY);
            handler.postDelayed(timeout, scanTimeout);
        }
    }
}
