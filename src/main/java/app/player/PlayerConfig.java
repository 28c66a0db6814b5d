/*
 * Every public request takes the same path: connect() reuses the camera when the connection string
 * equals the last one that connected. Otherwise connect() drops the camera through reset(),
 * creates and connects a new one, and only then makes the native call. The protocol wrapper and
 * connParams are the shared state, and together they mean connected to that device; connParams is
 * set only after connectCamera succeeds. After release() the object can still be used, because
 * connect() creates a new wrapper when needed.
 */
package app.player;

import app.camera.control.FileLogger;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.DevInfo;
import com.Player.Source.TDateTime;
import com.Player.web.response.DevItemInfo;
import com.stream.HaiqLibProtocol;

/**
 * The app's SDK client for one-shot device requests (settings screens, restart, device info).
 * It keeps one camera of the native layer connected to the last connection string it was asked
 * for; a request for another device drops that camera and connects the new one. The calls block,
 * so they are made off the main thread, and they are synchronized because the client is shared
 * through the application.
 */
public class PlayerConfig {
    /** Vendor id used when a camera is addressed by id or address instead of a connection string. */
    private static final int VENDOR_ID = 1009;

    /**
     * Created lazily by connect() and kept when the client switches devices; only release() drops
     * it.
     */
    private HaiqLibProtocol protocol;
    /** Connection string of the connected camera; null when none is connected. */
    private String connParams;

    /**
     * Sends a JSON command to the device named by its connection string. Returns the device's
     * reply, or null when the device could not be connected.
     */
    public synchronized DevResponse callCustomFunc(String connParams, int event, byte[] data) {
        if (!connect(connParams)) {
            return null;
        }
        return protocol.callCustomFuncExEx(event, data);
    }

    /**
     * Sends a command to a device reached through the cloud by its id. Returns the raw reply, or
     * null when the device could not be connected.
     */
    public synchronized byte[] callCustomFunc(String devId, String user, String password, int event, byte[] data) {
        // The id and credentials are built into a connection string, so a repeat request reuses
        // the connected camera only when toConnectParams returns an equal string.
        if (!connect(DevItemInfo.toConnectParams(VENDOR_ID, devId, "", 0, user, password, 1, 0, 1))) {
            return null;
        }
        return protocol.callCustomFunc(event, data);
    }

    /**
     * Sends a command to a device reached directly by its address. Returns the raw reply, or null
     * when the device could not be connected.
     */
    public synchronized byte[] callCustomFuncDirect(int vendorId, String host, int port, String user, String password,
            int event, byte[] data) {
        // Follows the same path as the cloud variant, with the given vendor id, host and port in
        // place of a device id.
        if (!connect(DevItemInfo.toConnectParams(vendorId, "", host, port, user, password, 1, 0, 1))) {
            return null;
        }
        return protocol.callCustomFunc(event, data);
    }

    /**
     * Fills devInfo from the device. Returns 0 when the device answered, -1 when it could not be
     * connected, otherwise the native error.
     */
    public synchronized int getDevInfo(String connParams, DevInfo devInfo) {
        if (!connect(connParams)) {
            return -1;
        }
        return protocol.getDevInfo(devInfo);
    }

    /**
     * Changes the password of a device user. Returns the native result, 0 on success like the
     * device's other set calls, or -1 when the device could not be connected.
     */
    public synchronized int setDevPassword(String connParams, String user, String oldPwd, String newPwd) {
        if (!connect(connParams)) {
            return -1;
        }
        return protocol.setDevPassword(user, oldPwd, newPwd);
    }

    /** Reads the device clock, or null when the device could not be connected or answer. */
    public synchronized TDateTime getDevTime(String connParams) {
        if (!connect(connParams)) {
            return null;
        }
        return protocol.getDevTime();
    }

    /** Sets the device clock. Returns the native result (0 on success), or -1 when the device could not be connected. */
    public synchronized int syncTime(String connParams, TDateTime dateTime) {
        if (!connect(connParams)) {
            return -1;
        }
        return protocol.syncTime(dateTime);
    }

    /** Drops the connected camera, so the next request connects afresh. */
    public synchronized void reset() {
        // Guarded because protocol is null before the first connect and after release.
        if (protocol != null) {
            protocol.disconnectCamera();
            protocol.stopCamera();
            protocol.releaseCamera();
        }
        // Clearing this makes the next connect() build a new camera, even for the same string.
        connParams = null;
    }

    /** Drops the connected camera and the native wrapper. */
    public synchronized void release() {
        reset();
        protocol = null;
    }

    /**
     * Makes sure a camera for connParams is connected. A camera for other parameters, or one that
     * failed to connect, is dropped first.
     */
    private boolean connect(String connParams) {
        // A null string fails at once, before any connected camera is dropped.
        if (connParams == null) {
            return false;
        }
        // Reuse path: a camera is already connected with an identical string, so no native call is
        // needed.
        if (protocol != null && connParams.equals(this.connParams)) {
            return true;
        }
        // Tears down whatever camera exists, including one for another device, before creating the
        // new one.
        reset();
        if (protocol == null) {
            protocol = new HaiqLibProtocol();
        }
        // A return of 0 means the camera could not be created; the wrapper is kept for the next
        // attempt, and connParams stays null.
        if (protocol.createCameraByData(connParams) == 0) {
            FileLogger.logRed("PlayerConfig", "create camera failed: " + connParams);
            return false;
        }
        int ret = protocol.connectCamera();
        // A non-positive return is a failure: the half-built camera is stopped and released, and
        // because connParams stays null the next request retries.
        if (ret <= 0) {
            FileLogger.logRed("PlayerConfig", "connect camera failed, ret: " + ret);
            protocol.stopCamera();
            protocol.releaseCamera();
            return false;
        }
        // Recorded only after a successful connect, so a failed attempt is never taken for a live
        // connection.
        this.connParams = connParams;
        return true;
    }
}
