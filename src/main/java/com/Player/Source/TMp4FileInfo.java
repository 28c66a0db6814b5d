/*
 * Three plain ints; nothing here keeps them consistent with each other.
 */
package com.Player.Source;

/**
 * Length of a local mp4 file: frame count, frame rate and duration in milliseconds.
 */
public class TMp4FileInfo {
	public int frameCount;
	public int fps;
	public int durationMs;
}
