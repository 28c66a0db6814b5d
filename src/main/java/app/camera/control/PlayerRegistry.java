package app.camera.control;

/**
 * Application-wide hook handed to every player through VideoPlayer.setRegistry.
 */
public interface PlayerRegistry {
}
