package app.media;

/**
 * Receiver a player is given through VideoPlayer.setFrameCallback.
 */
public interface FrameCallback {
}
