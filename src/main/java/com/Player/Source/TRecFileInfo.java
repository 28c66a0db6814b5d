/*
 * Begin and end times are split into separate int fields, and nothing here checks that the end
 * falls after the begin.
 */
package com.Player.Source;

/**
 * A recording file handed to time-file playback.
 */
public class TRecFileInfo {
	public int iBeginYear;
	public int iBeginMonth;
	public int iBeginDay;
	public int iBeginHour;
	public int iBeginMinute;
	public int iBeginSecond;
	public int iEndYear;
	public int iEndMonth;
	public int iEndDay;
	public int iEndHour;
	public int iEndMinute;
	public int iEndSecond;
	public String sFileName;
	public int iFileSize;
	public int iFileType;
	public int iParam1;
	public int iParam2;
}
