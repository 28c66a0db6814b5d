/*
 * Single callback carrying the int result; 0 falls in neither documented range.
 */
package app.camera.control;

/**
 * Result of a talk (push-to-talk or call) start: the core's result, 1 or more on success,
 * -1 or less on failure.
 */
public interface TalkCallback {
    void onResult(int result);
}
