/*
 * Pairs a VideoPlayer with a playlist url for native decoding. Instances come only from the static
 * factory, and both native libraries load in the class initializer, Wjaffmpeg first.
 */
package com.video.hls;

import app.player.VideoPlayer;

import com.Player.Source.HlsMediaInfo;
import com.Player.Source.TSourceFrame;

/**
 * Native HLS demuxer for cloud recordings. g creates one for a player and a playlist url; a()
 * opens it (0 on failure), b() tells what it found, c() and e() give frames, f() the duration,
 * h() seeks.
 */
public class HlsDecode {
	static {
		System.loadLibrary("Wjaffmpeg");
		System.loadLibrary("HaiqLibHlsDecode");
	}

	/**
	 * Public and final, so the player and url stay fixed for the life of the instance.
	 */
	public final VideoPlayer listener;
	public final String url;

	/**
	 * Private, so g is the only way to create an instance.
	 */
	private HlsDecode(VideoPlayer listener, String url) {
		this.listener = listener;
		this.url = url;
	}

	public static HlsDecode g(VideoPlayer listener, String url) {
		return new HlsDecode(listener, url);
	}

	public native long a();

	public native HlsMediaInfo b();

	/** The next frame, or null. */
	public native TSourceFrame c();

	/** The next frame, or null; a frame may have iLen 0. */
	public native TSourceFrame e();

	public native int f();

	public native int h(int position);
}
