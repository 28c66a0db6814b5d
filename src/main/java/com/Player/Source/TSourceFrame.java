/*
 * Plain frame holder; the byte count travels in iLen beside iData, and nothing here ties the two
 * together.
 */
package com.Player.Source;

/**
 * One audio or video frame from a stream. Framekind 1 marks a key frame; dwPlayPos is the
 * playback position the frame belongs to.
 */
public class TSourceFrame {
	public byte[] iData;
	public int iLen;
	public int EncodeType;
	public int Framekind;
	public int iPTS;
	public int iVideoWidth;
	public int iVideoHeight;
	public int iVideoFrameRate;
	public int dwPlayPos;
}
