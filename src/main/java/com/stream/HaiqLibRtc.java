/*
 * Lazily creates one shared instance that loads the native library and runs AcemInit with fixed
 * arguments before the instance is published. The two static flags are not read within this class.
 */
package com.stream;

public class HaiqLibRtc {

    private static volatile HaiqLibRtc instance = null;

    public static boolean aecmEnabled = false;

    public static boolean webRtcEnabled = false;

    private HaiqLibRtc() {
        System.loadLibrary("HaiqLibRtc");
    }

    /**
     * The volatile field is assigned only after AcemInit returns, so a thread that sees it
     * non-null gets an initialized instance.
     */
    public static HaiqLibRtc getInstance() {
        if (null == instance) {
            synchronized (HaiqLibRtc.class) {
                if (null == instance) {
                    HaiqLibRtc created = new HaiqLibRtc();
                    created.AcemInit(8000, 320, 30);
                    instance = created;
                }
            }
        }
        return instance;
    }

    public static void releaseInstance(HaiqLibRtc haiqLibRtc) {
    }

    public native int TestAcem();

    public native int AcemInit(int sampleRate, int channels, int echoDelayInms);

    public native int AecmProcess(byte[] nearbyBuf, byte[] outputBuf);

    public native int AcemDestory();

    public native int AcemCompareData(byte[] pcmBuf);
}
