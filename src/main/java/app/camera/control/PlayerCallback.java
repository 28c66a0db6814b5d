/*
 * Callback with three hooks: a finish that receives a recorder, an event that receives a player
 * and a recorder, and an error that receives a player.
 */
package app.camera.control;

import app.player.VideoPlayer;
import app.video.render.VideoRecorder;

public interface PlayerCallback {
	void onFinish(VideoRecorder recorder);

	void onEvent(VideoPlayer player, VideoRecorder recorder);

	void onError(VideoPlayer player);
}
