/*
 * Two no-argument callbacks: one when a file reaches its end, one when playback stops.
 */
package app.camera.player;

/**
 * Play events of a VideoPlayer (setEventListener): a played file reached its end, or the player stopped.
 */
public interface NodeInfo {
    void onPlayFinished();

    void onPlayStopped();
}
