/*
 * Plain ints with no range checks; a month or day out of range passes through unchanged.
 */
package com.Player.Source;

import java.io.Serializable;

/**
 * A date and time as the device SDK passes it; screens hand it between activities as an extra.
 */
@SuppressWarnings("serial")
public class TDateTime implements Serializable {
	public int iYear;
	public int iMonth;
	public int iDay;
	public int iHour;
	public int iMinute;
	public int iSecond;
}
