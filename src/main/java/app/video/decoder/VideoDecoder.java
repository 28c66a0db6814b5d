/*
 * The frame worker drives implementations: it creates one on the first frame and passes each
 * encoded frame through decodeFrame. The preview then asks for the picture as RGB, and release
 * runs when the worker ends. Input and output are passed as ByteBuffers, with a separate byte
 * count for each.
 */
package app.video.decoder;

import java.nio.ByteBuffer;

import app.video.DecodedFrame;

/**
 * A video decoder: initialised for a stream type, fed encoded frames, read back as YUV or RGB.
 * The buffers passed in must be array-backed.
 */
public interface VideoDecoder {
    int init();

    int initWithType(int type);

    void setThreadCount(int threads);

    void setLogEnabled(boolean enabled);

    /** Decodes one encoded frame of inCount bytes into out; the result's length is 0 when no picture came out. */
    DecodedFrame decodeFrame(ByteBuffer in, int inCount, ByteBuffer out, int outCount);

    int decodeFrameEx(ByteBuffer in, int inCount);

    /** Copies the last picture into buffer as YUV420. */
    DecodedFrame getYuv(ByteBuffer buffer);

    /** Copies the last picture into buffer converted to the given RGB type. */
    DecodedFrame convertToRgb(ByteBuffer buffer, int rgbType);

    /**
     * Size of the last decoded picture, in pixels.
     */
    int getWidth();

    int getHeight();

    void release();
}
