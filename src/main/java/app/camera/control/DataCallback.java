/*
 * Delivers byte ranges, and separately video width, height and four extra byte arrays.
 */
package app.camera.control;

public interface DataCallback {
    void onData(byte[] data, int offset, int length);
    void onInfo(int videoWidth, int videoHeight, byte[] extraData, byte[] extraData2, byte[] extraData3, byte[] extraData4);
}
