// Stand-in for ViseBle 2.0.x: the one BLE camera the stand-in finds (not part of ViseBle's API). ViseBle is not served by any registry.
package com.vise.baseble;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera a scan finds. It accepts connections, keeps every payload written to it (the app
 * writes the Wi-Fi credentials) and answers each write with a notification, {"ret":0}. A run can
 * read the writes, or be told of each through a listener.
 */
public final class FakeCamera {

    public static final String NAME = "IPC-BLE-0001";
    public static final String ADDRESS = "A4:C1:38:5B:00:01";

    public interface WriteListener {
        void onWrite(byte[] data);
    }

    private static final List<byte[]> WRITES = new ArrayList<>();
    private static WriteListener writeListener;

    private FakeCamera() {
    }

    public static synchronized void setWriteListener(WriteListener listener) {
        writeListener = listener;
    }

    /** Every payload written so far, oldest first. */
    public static synchronized List<byte[]> getWrites() {
        return new ArrayList<>(WRITES);
    }

    /** Takes a write and gives the camera's answer. */
    public static byte[] take(byte[] data) {
        WriteListener listener;
        synchronized (FakeCamera.class) {
            WRITES.add(data.clone());
            listener = writeListener;
        }
        if (listener != null) {
            listener.onWrite(data.clone());
        }
        return "{\"ret\":0}".getBytes(StandardCharsets.UTF_8);
    }
}
