/*
 * Supplies a current time as a long from an implementation.
 */
package app.video.render;

public interface TimeProvider {
    long currentTime();
}
