/*
 * Plain public fields with no logic, so nothing here enforces what iRet means.
 */
package com.Player.Source;

/**
 * What the HLS decoder found in a stream: which tracks it has, the media time, and an error code
 * (iRet above 0 is an error).
 */
public class HlsMediaInfo {
	public boolean bHaveAudio;
	public boolean bHaveVideo;
	public int iMediaTime;
	public int iRet;
}
