/*
 * Callback that receives a single int holding total progress.
 */
package app.camera.control;

public interface ProgressListener {
	public void onProgress(int totalProgress);

}
