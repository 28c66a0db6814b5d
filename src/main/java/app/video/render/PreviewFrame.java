/*
 * Holds one window's display bitmap and its pixel buffer. show runs on the decode thread: it
 * replaces both when the picture size changes, has the decoder write RGB565 into the buffer, and
 * copies that into the bitmap. It then posts the view update and listener calls to the main
 * thread. The buffer is locked while written, and the bitmap is locked both while written and
 * while set on the view, so a recycle elsewhere is seen through isRecycled.
 */
package app.video.render;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.nio.ByteBuffer;

import app.player.VideoPlayer;
import app.video.DecodedFrame;
import app.video.decoder.VideoDecoder;

/**
 * The picture of one window: the last decoded frame as an RGB565 bitmap, shown in the window's
 * ImageView. The frame worker fills it; snapshots are taken from it.
 */
public class PreviewFrame {
    /** RGB type asked of the decoder: RGB565, two bytes a pixel. */
    public static final int RGB565 = 0;

    /**
     * Replaced by a new bitmap whenever the decoded picture size changes.
     */
    public Bitmap bitmap;
    /** Pixels of the last frame as the decoder wrote them; dropped (null) when the window stops. */
    public ByteBuffer buffer;
    /**
     * Size the bitmap and buffer were made for; a frame of another size makes both be made again.
     */
    public int videoWidth;
    public int videoHeight;

    private final VideoPlayer config;
    private final ImageView previewView;
    private final ImageView overlayView;
    private FrameListener listener;
    /** Views are touched on the main thread; a window's view may not be attached yet. */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PreviewFrame(VideoPlayer config, ImageView previewView, ImageView overlayView) {
        this.config = config;
        this.previewView = previewView;
        this.overlayView = overlayView;
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    /**
     * Converts the picture the decoder holds into the bitmap and shows it in view (the window's
     * current ImageView, or the one given at construction when null). Runs on the worker thread.
     */
    public void show(VideoDecoder decoder, DecodedFrame decoded, ImageView view) {
        final int w = decoded.width;
        final int h = decoded.height;
        // A frame without a positive width and height is ignored.
        if (w <= 0 || h <= 0) {
            return;
        }
        if (bitmap == null || buffer == null || w != videoWidth || h != videoHeight) {
            // RGB565 uses two bytes a pixel: 640x480 needs 614,400 bytes, exactly what
            // copyPixelsFromBuffer reads for a bitmap of that size.
            buffer = ByteBuffer.allocate(w * h * 2);
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            videoWidth = w;
            videoHeight = h;
            final FrameListener l = listener;
            final ImageView target = view != null ? view : previewView;
            // onFrameSize is posted only when both a listener and a view to show in exist.
            if (l != null && target != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onFrameSize(w, h);
                    }
                });
            }
        }
        // Both fields are read once into locals, so the locks and copies below act on the same
        // objects even if another thread replaces or drops the fields meanwhile.
        ByteBuffer pixels = buffer;
        final Bitmap picture = bitmap;
        if (pixels == null) {
            return;
        }
        // Holding the buffer's lock keeps anything else that locks it from reading while the
        // decoder writes.
        synchronized (pixels) {
            pixels.clear();
            DecodedFrame rgb = decoder.convertToRgb(pixels, RGB565);
            if (rgb.length <= 0) {
                return;
            }
            // rewind puts the position back to 0 after the decoder's write, so
            // copyPixelsFromBuffer starts at the first pixel.
            pixels.rewind();
            synchronized (picture) {
                // Copying into a recycled bitmap would throw, so that frame is dropped.
                if (picture.isRecycled()) {
                    return;
                }
                picture.copyPixelsFromBuffer(pixels);
            }
        }
        final ImageView target = view != null ? view : previewView;
        // With renderEnabled false, the bitmap still gets the frame, but the view is not updated
        // and onFrameReady is not called.
        if (target == null || !config.renderEnabled) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the main thread, because the bitmap can be recycled between the
                // post and this run.
                synchronized (picture) {
                    if (!picture.isRecycled()) {
                        target.setImageBitmap(picture);
                    }
                }
                // The listener is read when the task runs, so the one set most recently is told.
                FrameListener l = listener;
                if (l != null) {
                    l.onFrameReady();
                }
            }
        });
    }
}
