/*
 * Callbacks of the playback layout, each keyed by window index. Beside the raw state report,
 * separate boolean callbacks report changes to the stream, connection, play, audio and record
 * states, and a progress callback gives the position.
 */
package app.model2;

/**
 * State reports of the SD-card playback layout ({@link com.NorteNo.Realview.HaiqoraPlayBackLayout}),
 * per window.
 */
public interface PlayerEventListener {
    /** Raw player state of a window: state code, node name, state text, page size. */
    void onPlayerEvent(int window, int state, String name, String text, int onePageNum);

    /** Playback of the window started (true) or stopped (false). */
    void onStreamStateChanged(int window, boolean started);

    /** The window's device connection is up (true) or down (false). */
    void onConnectionChanged(int window, boolean connected);

    /** Playing (true) or paused (false). */
    void onPlayStateChanged(int window, boolean playing);

    void onAudioStateChanged(int window, boolean audio);

    void onRecordStateChanged(int window, boolean recording);

    /** Playing position, seconds since midnight. */
    void onProgressChanged(int window, int secondOfDay);
}
