/*
 * Single no-argument callback that a player can keep and invoke later.
 */
package app.player;

/**
 * A deferred action a player keeps to run again later, e.g. reopening its stream.
 */
public interface TaskCallback {
    void execute();
}
