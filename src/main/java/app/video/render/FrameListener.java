/*
 * PreviewFrame posts both calls to the main thread: first the new size, then a ready call after
 * each frame it shows.
 */
package app.video.render;

/**
 * Told by the preview when a decoded frame has been shown and when the picture size changes.
 */
public interface FrameListener {
    void onFrameReady();

    void onFrameSize(int width, int height);
}
