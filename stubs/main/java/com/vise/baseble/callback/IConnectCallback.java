// Stand-in for ViseBle 2.0.x (com.vise.baseble.callback.IConnectCallback); that library is not served by any registry.
package com.vise.baseble.callback;

import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.exception.BleException;

/**
 * Outcome of ViseBle.connect; onDisconnect tells whether the app asked for it (isActive).
 */
public interface IConnectCallback {
    void onConnectSuccess(DeviceMirror deviceMirror);

    void onConnectFailure(BleException exception);

    void onDisconnect(boolean isActive);
}
