/*
 * One-method callback that receives a boolean flag and a message text for each event.
 */
package app.player.core;

/**
 * Receives the events the native client reports (HaiqLibProtocol.notifyEvent): a flag and a
 * message text.
 */
public interface ClientCallback {
    void onEvent(boolean flag, String message);
}
