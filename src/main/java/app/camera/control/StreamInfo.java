package app.camera.control;

/**
 * Description of the stream a player has open.
 */
public class StreamInfo {
}
