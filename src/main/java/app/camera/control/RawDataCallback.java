/*
 * Receives a block of raw bytes labelled with media type, data type and a parameter.
 */
package app.camera.control;

public interface RawDataCallback {
    void OnRawData(long mediaType,int dataType, long param, byte[] rawData, int dataSize);
}
