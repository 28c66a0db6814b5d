/*
 * The Java side of the HaiqLibProtocol native library, where every method is native. The library
 * loads once, when the class is initialized. Frames are read into a ByteBuffer the caller owns and
 * passes on each call, and the returned frame tells how much was written. getFileInfo and parse
 * take a file path rather than a prepared stream.
 */
package com.stream;

import com.Player.Source.Date_Time;
import com.Player.Source.TMp4FileInfo;
import com.Player.Source.TSourceFrame;

import java.nio.ByteBuffer;

/**
 * Native stream and mp4 file parser: prepare and play a stream source, read its frames into a
 * buffer, control the playback, and read the length of an mp4 file.
 */
public class Mp4StreamParser {
	static {
		// Loading in the static initializer binds the natives before any instance exists; if the
		// library is missing, the first use of the class throws UnsatisfiedLinkError.
		System.loadLibrary("HaiqLibProtocol");
	}

	/** Returns a value above 0 on success. */
	public native int prepare(String url, int port, String user, String password, int channel, int mode);

	/** Returns a value above 0 on success. */
	public native int play();

	public native int setSpeed(int speed);

	public native int getState();

	public native int getStatus();

	public native int getChannelNum();

	public native int getProgress();

	public native int seek(Date_Time time);

	public native int sendCommand(int mode, int param, int channel);

	public native int sendCommandArgs(int arg1, int arg2, int arg3);

	public native int stopStream();

	public native int stopPlayback();

	public native int stop();

	public native int release();

	/** Writes the frame data into buffer from position 0; iLen 0 means no frame is ready. */
	public native TSourceFrame readVideoFrame(ByteBuffer buffer);

	/** Writes the frame data into buffer from position 0; iLen 0 means no frame is ready. */
	public native TSourceFrame readAudioFrame(ByteBuffer buffer);

	public native TMp4FileInfo getFileInfo(String path);

	/** Reads an mp4 file's frame count; null when the file cannot be read. */
	public native TMp4FileInfo parse(String path);
}
