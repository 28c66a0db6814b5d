/*
 * One-method test that returns whether a given integer type is selected.
 */
package app.camera.control;

public interface FrameSelector{
	public boolean select(int type);
}
