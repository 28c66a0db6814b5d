/*
 * Query contract that takes a path and a DeviceSnapshot and returns an int result.
 */
package app.camera.control;

public interface DeviceQuery {
	public int query(String path, DeviceSnapshot snapshot);
}
