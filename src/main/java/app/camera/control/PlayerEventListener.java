/*
 * Two callbacks, each tagged with the window's index, for playback or audio turning on or off.
 */
package app.camera.control;

/**
 * Play and audio state of one playback window, reported to the playback screens.
 */
public interface PlayerEventListener {
    void onPlayStateChanged(int windowIndex, boolean playing);

    void onAudioStateChanged(int windowIndex, boolean audioOn);
}
