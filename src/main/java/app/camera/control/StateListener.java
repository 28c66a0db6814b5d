/*
 * Callback that receives a player and its new int state.
 */
package app.camera.control;

import app.player.VideoPlayer;

public interface StateListener
{
	public void onStateChanged(VideoPlayer player, int state);
}
