/*
 * A one-method callback the client holds to report an ended session.
 */
package app.client;

/**
 * Told when the server ends the session (reply code 405 or 451), with that code.
 */
public interface SessionListener {
    void onError(int code);
}
