/*
 * Both values are plain ints; nothing here limits them to a range.
 */
package com.Player.Source;

/**
 * Motion detection setting of a channel: on (1) or off (0), and the sensitivity level.
 */
public class TAlarmMotionDetect {
	public int bIfEnable;
	public int iLevel;
}
