// Stand-in for ViseBle 2.0.x (com.vise.baseble.ViseBle); that library is not served by any registry.
package com.vise.baseble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.callback.scan.ScanCallback;
import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * BLE entry point, without a radio: a scan finds the one FakeCamera, and connections go to it
 * (about 300 ms after connect; other addresses fail). Callbacks come on the main thread.
 */
public class ViseBle {

    private static final long CONNECT_DELAY = 300;
    private static final ViseBle INSTANCE = new ViseBle();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, DeviceMirror> mirrors = new HashMap<>();
    private Context context;

    private ViseBle() {
    }

    public static ViseBle getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void startScan(ScanCallback scanCallback) {
        scanCallback.scan(true);
    }

    public void stopScan(ScanCallback scanCallback) {
        scanCallback.scan(false);
    }

    public void connect(final BluetoothLeDevice device, final IConnectCallback connectCallback) {
        // The outcome is decided here after a fixed 300 ms on the main thread. A live mirror is
        // reused, only FakeCamera's address connects, and any other address fails at once.
        // ViseBle, by contrast, opens a GATT connection to the device.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceMirror mirror = mirrors.get(device.getAddress());
                if (mirror != null && mirror.isConnected()) {
                    connectCallback.onConnectSuccess(mirror);
                    return;
                }
                if (!FakeCamera.ADDRESS.equalsIgnoreCase(device.getAddress())) {
                    connectCallback.onConnectFailure(new BleException("device " + device.getAddress() + " not found"));
                    return;
                }
                mirror = new DeviceMirror(device, connectCallback);
                mirrors.put(device.getAddress(), mirror);
                connectCallback.onConnectSuccess(mirror);
            }
        }, CONNECT_DELAY);
    }

    public boolean isConnect(BluetoothLeDevice device) {
        DeviceMirror mirror = mirrors.get(device.getAddress());
        return mirror != null && mirror.isConnected();
    }

    public DeviceMirror getDeviceMirror(BluetoothLeDevice device) {
        return mirrors.get(device.getAddress());
    }

    public void disconnect(BluetoothLeDevice device) {
        DeviceMirror mirror = mirrors.remove(device.getAddress());
        if (mirror != null) {
            mirror.disconnect();
        }
    }
}
