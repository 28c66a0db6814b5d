/*
 * Immutable pair holding the node whose playback started and the VideoCanvas it plays in.
 */
package app.model2;

import com.NorteNo.Realview.HaiqoraPlayNode;

/**
 * Reported when the playback of one node has been started in a window of the playback layout.
 */
public class PlaybackNodeEvent {
    public final HaiqoraPlayNode node;
    public final VideoCanvas canvas;

    public PlaybackNodeEvent(HaiqoraPlayNode node, VideoCanvas canvas) {
        this.node = node;
        this.canvas = canvas;
    }
}
