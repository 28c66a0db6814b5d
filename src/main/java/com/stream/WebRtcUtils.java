/*
 * Exposes static native methods backed by the library loaded in the static block, which runs
 * before any of them can be called.
 */
package com.stream;

public class WebRtcUtils {
    static {
        System.loadLibrary("HaiqLibRtc");
    }

    public static native void webRtcNsInit(int samplingFrequency);

    public static native short[] webRtcNsProcess(int channel, int moreReadBytes, short[] data);

    public static native int webRtcNsFree();
}
