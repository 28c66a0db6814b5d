/*
 * Single callback passing the device's reported firmware version as an int.
 */
package app.camera.control;

/**
 * Told by the camera core what firmware version the connected device reports.
 */
public interface PlayerObserver {
    void onDeviceVersion(int version);
}
