/*
 * Serializable audio and video parameters for a talk session, preset to 8000 sample rate, 16-bit
 * mono audio and 240 by 320 video at 15 frame rate.
 */
package com.Player.Source;

import java.io.Serializable;

@SuppressWarnings("serial")
public class MediaTalkInfo implements Serializable{
	public int iAudioCodecId = 30;
	public int iAudioSampleRate = 8000;
	public int iAudioSampleBit = 16;
	public int iAudioChNum = 1;
	public int iAudioBitRate;
	
	public int iVideoCodecId = 10;
	public int iVideoFrameType;
	public int iVideoWidth = 240;
	public int iVideoHeight = 320;
	public int iVideoBitRate;
	public int iVideoFrameRate = 15;
}
