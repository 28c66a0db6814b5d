/*
 * Producer thread of the playback pipeline. The loop reruns while the player's isRunning flag is
 * true and idles while paused. Each pass first drains audio frames into the recorder when audio is
 * on, then takes one video frame, hands it to the recorder and puts a copy into a bounded queue.
 * The frame worker consumes that queue through take, and whatever is left in it is dropped when
 * the loop ends.
 */
package app.video.render;

import com.Player.Source.TSourceFrame;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import app.player.VideoPlayer;

/**
 * Pulls the encoded frames from the player's source while the player runs, gives each to the
 * recorder (clip recording) and queues it for the frame worker to decode and show; while audio is
 * on, the audio frames go to the recorder's speaker output.
 */
public class FrameFeeder extends Thread {
    /**
     * Queue capacity; once it is full, the oldest frames give way to new ones.
     */
    private static final int QUEUE_SIZE = 50;

    /**
     * The player's flags (isRunning, paused, audioEnabled) are read again on every pass, so
     * another thread stops or pauses this loop by setting them.
     */
    private final VideoPlayer config;
    private final VideoRecorder recorder;
    private final BlockingQueue<TSourceFrame> frames = new ArrayBlockingQueue<>(QUEUE_SIZE);

    public FrameFeeder(VideoPlayer config, VideoRecorder recorder) {
        super("FrameFeeder");
        this.config = config;
        this.recorder = recorder;
    }

    @Override
    public void run() {
        while (config.isRunning) {
            try {
                if (config.paused) {
                    // The 20 ms sleep keeps a paused loop from spinning.
                    Thread.sleep(20);
                    continue;
                }
                if (config.audioEnabled) {
                    TSourceFrame audio;
                    // All waiting audio is drained before each video frame; draining stops at the
                    // first null or empty audio frame.
                    while ((audio = config.getSourceFrame()) != null && audio.iData != null && audio.iLen > 0) {
                        recorder.playAudio(audio);
                    }
                }
                TSourceFrame frame = config.getNextFrame();
                // No usable frame: wait 10 ms and poll again rather than block on the source.
                if (frame == null || frame.iData == null || frame.iLen <= 0) {
                    Thread.sleep(10);
                    continue;
                }
                // A frame rate of zero or less leaves the recorder's last rate as it was.
                if (frame.iVideoFrameRate > 0) {
                    recorder.setFrameRate(frame.iVideoFrameRate);
                }
                // The play position is used as the timestamp, and the PTS only when the position
                // is zero or less.
                recorder.setTimestamp(frame.dwPlayPos > 0 ? frame.dwPlayPos : frame.iPTS);
                recorder.onFrame(frame);
                // The source hands out the same frame object every time, so the worker gets a copy.
                TSourceFrame copy = new TSourceFrame();
                // Only the fields are copied; the byte array itself is shared with the source's
                // frame.
                copy.iData = frame.iData;
                copy.iLen = frame.iLen;
                copy.EncodeType = frame.EncodeType;
                copy.Framekind = frame.Framekind;
                copy.iPTS = frame.iPTS;
                copy.iVideoWidth = frame.iVideoWidth;
                copy.iVideoHeight = frame.iVideoHeight;
                copy.iVideoFrameRate = frame.iVideoFrameRate;
                copy.dwPlayPos = frame.dwPlayPos;
                // A full queue means the worker is behind: older frames are dropped so the picture
                // stays live.
                while (!frames.offer(copy)) {
                    // offer fails only when the queue is full; each poll removes the oldest frame
                    // and the offer is tried again until it succeeds.
                    frames.poll();
                }
            } catch (InterruptedException e) {
                // Interruption ends the loop; any other exception is printed and the loop goes on
                // to the next frame.
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Frames not yet taken by the worker are dropped once the player stops.
        frames.clear();
    }

    /** The next frame to show, or null when none came within the given time. */
    public TSourceFrame take(long timeoutMs) throws InterruptedException {
        // Returns null on timeout, which lets the worker check isRunning again instead of blocking
        // forever.
        return frames.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }
}
