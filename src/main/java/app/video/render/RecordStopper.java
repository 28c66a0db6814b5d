/*
 * Thread that runs resetRecording for one player's recorder away from the caller's thread. The
 * constructor captures config.player, and run calls it once; nothing happens if the player had no
 * recorder at that moment.
 */
package app.video.render;

import app.player.VideoPlayer;

/**
 * Stops a player's recorder off the caller's thread: the feeder and worker wind down, an open
 * clip is finished and the preview buffer dropped (VideoRecorder.resetRecording).
 */
public class RecordStopper extends Thread {
    private final VideoRecorder recorder;

    public RecordStopper(VideoPlayer config) {
        super("RecordStopper");
        // Taken now: the player drops its recorder right after asking it to stop.
        this.recorder = config.player;
    }

    @Override
    public void run() {
        if (recorder != null) {
            recorder.resetRecording();
        }
    }
}
