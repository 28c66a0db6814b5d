/*
 * One-method callback that takes a decoder type and whether that decoder is available.
 */
package app.player.util.output;

/**
 * Told which decoder a player ended up with when hardware decoding was asked for
 * (VideoPlayer.setSnapshotSource): the decoder type and whether it is available.
 */
public interface StreamSink {
    void onDecoderSelected(int decodeType, boolean available);
}
