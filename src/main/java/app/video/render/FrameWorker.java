/*
 * Consumer thread of the playback pipeline. It takes frames from the feeder, creates the decoder
 * on the first frame and decodes into a reused YUV buffer. It then updates the recorder's size and
 * frame count, hands the decoder to the preview for RGB conversion and display, and checks for a
 * snapshot. setFeeder must be called before start, or the loop exits at once; the decoder is
 * released in finally however the loop ends.
 */
package app.video.render;

import android.os.Handler;
import android.os.Looper;

import com.Player.Source.TSourceFrame;
import com.video.h264.HaiqLibVideoDecode;

import java.nio.ByteBuffer;

import app.player.VideoPlayer;
import app.video.DecodedFrame;
import app.video.decoder.VideoDecoder;

/**
 * Decodes the frames the feeder queues and shows each picture in the recorder's preview; takes a
 * pending snapshot from the picture shown. The first picture marks the player's stream ready.
 */
public class FrameWorker extends Thread {
    /** Output room for a picture of unknown size: 1920x1088 YUV420. */
    private static final int DEFAULT_YUV_SIZE = 1920 * 1088 * 3 / 2;

    private final VideoRecorder recorder;
    /**
     * A null feeder ends the loop, so this must be set before the thread starts.
     */
    private FrameFeeder feeder;

    public FrameWorker(VideoRecorder recorder) {
        super("FrameWorker");
        this.recorder = recorder;
    }

    public void setFeeder(FrameFeeder feeder) {
        this.feeder = feeder;
    }

    @Override
    public void run() {
        VideoPlayer config = recorder.config;
        Handler handler = new Handler(Looper.getMainLooper());
        VideoDecoder decoder = null;
        // Input starts at 256 KiB and is replaced with a bigger buffer when a frame is larger; it
        // never shrinks.
        ByteBuffer in = ByteBuffer.allocate(256 * 1024);
        // Default output room is 1920*1088*3/2 = 3,133,440 bytes: one full luma plane plus two
        // quarter-size chroma planes.
        ByteBuffer yuv = ByteBuffer.allocate(DEFAULT_YUV_SIZE);
        try {
            while (config.isRunning && feeder != null) {
                // Waits at most 100 ms, so isRunning is checked again at least that often.
                TSourceFrame frame = feeder.take(100);
                if (frame == null) {
                    continue;
                }
                if (decoder == null) {
                    // The decoder is made on the first frame, with the player's decode mode; if
                    // none can be made, the thread ends.
                    decoder = HaiqLibVideoDecode.createDecoder(config, config.decodeMode, handler);
                    if (decoder == null) {
                        break;
                    }
                }
                if (in.capacity() < frame.iLen) {
                    in = ByteBuffer.allocate(frame.iLen);
                }
                // clear resets the position to 0, so each frame is written from the start of the
                // array the decoder reads.
                in.clear();
                in.put(frame.iData, 0, frame.iLen);
                // Room for this frame's YUV420 picture at the size the source reports: 1280x720
                // needs 921,600 * 3/2 = 1,382,400 bytes, which fits in the default buffer.
                int need = frame.iVideoWidth * frame.iVideoHeight * 3 / 2;
                if (need > yuv.capacity()) {
                    yuv = ByteBuffer.allocate(need);
                }
                DecodedFrame decoded = decoder.decodeFrame(in, frame.iLen, yuv, yuv.capacity());
                // No picture from this frame: nothing is shown or counted, and no snapshot is
                // taken.
                if (decoded.length <= 0) {
                    continue;
                }
                if (decoded.length > yuv.capacity()) {
                    // When the decoder reports more bytes than the buffer holds, the buffer grows
                    // for the next frame; this frame still goes on to be shown.
                    yuv = ByteBuffer.allocate(decoded.length);
                }
                recorder.width = decoded.width;
                recorder.height = decoded.height;
                recorder.encodeType2 = frame.EncodeType;
                recorder.frameIndex++;
                // The preview may be null, and then only the counters, the ready flag and the
                // snapshot check run.
                PreviewFrame preview = recorder.frame;
                if (preview != null) {
                    preview.show(decoder, decoded, recorder.previewView);
                }
                // The check means setStreamReady is called only while streamReady is false.
                if (!config.streamReady) {
                    config.setStreamReady();
                }
                // Runs after the preview has copied the new picture into its bitmap, so a snapshot
                // taken here shows this frame.
                recorder.takeScreenshot();
            }
        } catch (InterruptedException e) {
            // stopped
        } finally {
            if (decoder != null) {
                decoder.release();
            }
        }
    }
}
