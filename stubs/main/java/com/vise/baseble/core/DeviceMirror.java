// Stand-in for ViseBle 2.0.x (com.vise.baseble.core.DeviceMirror); that library is not served by any registry.
package com.vise.baseble.core;

import android.os.Handler;
import android.os.Looper;

import com.vise.baseble.FakeCamera;
import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.common.PropertyType;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A connection to a device. Bind a write channel (and its callback) before writeData; the write
 * callback gets the data written. Bind a notify (or indicate) channel, registerNotify, and
 * setNotifyListener with that channel's key to get what the device notifies (the camera answers
 * each write). Callbacks come on the main thread.
 */
public class DeviceMirror {

    private final BluetoothLeDevice bluetoothLeDevice;
    private final IConnectCallback connectCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, IBleCallback> notifyListeners = new LinkedHashMap<>();
    private BluetoothGattChannel writeChannel;
    private IBleCallback writeCallback;
    private BluetoothGattChannel notifyChannel;
    private boolean notifyRegistered;
    private boolean connected;

    public DeviceMirror(BluetoothLeDevice bluetoothLeDevice, IConnectCallback connectCallback) {
        this.bluetoothLeDevice = bluetoothLeDevice;
        this.connectCallback = connectCallback;
        this.connected = true;
    }

    public BluetoothLeDevice getBluetoothLeDevice() {
        return bluetoothLeDevice;
    }

    public boolean isConnected() {
        return connected;
    }

    public void bindChannel(IBleCallback bleCallback, BluetoothGattChannel channel) {
        if (channel.getPropertyType() == PropertyType.PROPERTY_WRITE) {
            writeChannel = channel;
            writeCallback = bleCallback;
        } else if (channel.getPropertyType() == PropertyType.PROPERTY_NOTIFY
                || channel.getPropertyType() == PropertyType.PROPERTY_INDICATE) {
            notifyChannel = channel;
        }
    }

    public void registerNotify(boolean isIndication) {
        // isIndication is ignored here: this only records whether a notify or indicate channel was
        // bound, where ViseBle turns on notification or indication for that channel according to
        // the flag.
        notifyRegistered = notifyChannel != null;
    }

    public void setNotifyListener(String key, IBleCallback listener) {
        notifyListeners.put(key, listener);
    }

    public void writeData(final byte[] data) {
        if (!connected) {
            if (writeCallback != null) {
                final IBleCallback callback = writeCallback;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(new BleException("not connected"));
                    }
                });
            }
            return;
        }
        final byte[] answer = FakeCamera.take(data);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (writeCallback != null) {
                    writeCallback.onSuccess(data, writeChannel, bluetoothLeDevice);
                }
                if (notifyRegistered && connected) {
                    IBleCallback listener = notifyListeners.get(notifyChannel.getGattInfoKey());
                    if (listener != null) {
                        listener.onSuccess(answer, notifyChannel, bluetoothLeDevice);
                    }
                }
            }
        });
    }

    /** Ends the connection at the app's request. */
    public void disconnect() {
        if (!connected) {
            return;
        }
        connected = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                connectCallback.onDisconnect(true);
            }
        });
    }
}
