/*
 * Mutable result object with public fields and no behaviour; decoder calls return it and callers
 * read the fields directly.
 */
package app.video;

/**
 * Size of the picture a decoder produced: width and height in pixels, length in bytes of the
 * output buffer that holds it (0 when nothing was decoded).
 */
public class DecodedFrame {
    public int width;
    public int height;
    public int length;
}
