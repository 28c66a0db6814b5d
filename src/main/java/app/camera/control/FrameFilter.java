/*
 * One-method predicate that accepts or rejects a frame by its integer type.
 */
package app.camera.control;

public interface FrameFilter {
    boolean accept(int frameType);
}
